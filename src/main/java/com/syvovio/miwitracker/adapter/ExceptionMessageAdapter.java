/*
 * Binds exception messages into a list that can switch into a multi-select delete mode. The public
 * isShowDelete flag shows the selection icons and enables row clicks. The selection itself lives
 * in the fragment's deleteFilePositionList as ExceptionID strings, and every bind and click reads
 * and updates that list. The hosting FunctionSmallBroadcastActivity's edit button reads Cancel or
 * Delete depending on whether anything is selected.
 */
package com.syvovio.miwitracker.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.ExceptionMessageListModel;
import com.syvovio.miwitracker.ui.activity.FunctionSmallBroadcastActivity;
import com.syvovio.miwitracker.ui.fragment.SmallBroadcastWatchFragment;
import com.syvovio.miwitracker.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

public class ExceptionMessageAdapter extends BaseQuickAdapter<ExceptionMessageListModel.ItemsBean> {
    private SmallBroadcastWatchFragment fragment;
    /**
     * convert reads this only while binding, so the icons appear or hide only after rows are
     * rebound, while the click handler reads it live.
     */
    public boolean isShowDelete = false;
    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;

    public ExceptionMessageAdapter(int layoutResId, List<ExceptionMessageListModel.ItemsBean> list, SmallBroadcastWatchFragment fragment) {
        super(layoutResId, list);
        this.fragment = fragment;

    }

    @Override
    protected void convert(final com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder helper, final ExceptionMessageListModel.ItemsBean item) {
        // The image already in the view serves as placeholder, so a recycled row keeps its old
        // picture until the new avatar loads.
        Glide.with(mContext).load(item.Avatar).dontAnimate().placeholder((((ImageView) helper.getView(R.id.header_img))).getDrawable()).error(R.mipmap.head_default_icon).into((ImageView) helper.getView(R.id.header_img));
        if (item.Nickname.isEmpty()) {
            helper.setText(R.id.name_tv, item.SerialNumber);

        } else {
            helper.setText(R.id.name_tv, item.Nickname);

        }
        helper.setText(R.id.info_tv, item.Message);
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.CreateDate));
        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }
        // Selection is recomputed from the fragment's list on every bind, so a recycled row never
        // keeps the isDelete state of the item it showed before; for example, with "42" in the
        // list, ExceptionID 42 binds as circle_selected.
        if (fragment.deleteFilePositionList.contains(String.valueOf(item.ExceptionID))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }
        //        主点击事件
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isShowDelete) {
                    click(helper, item);
                }

            }
        });

    }

    /**
     * Toggles one item's selection and keeps the item flag, the icon and the fragment's id list in
     * step, with the list being what later binds read. For example, isDelete false becomes true,
     * "42" is added, and the button reads Delete. The cast requires the fragment to be hosted in
     * FunctionSmallBroadcastActivity.
     */
    private void click(com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder holder, ExceptionMessageListModel.ItemsBean itemsBean) {
        itemsBean.isDelete = !itemsBean.isDelete;
        if (itemsBean.isDelete) {
            holder.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            fragment.deleteFilePositionList.add(String.valueOf(itemsBean.ExceptionID));
        } else {
            holder.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            fragment.deleteFilePositionList.remove(String.valueOf(itemsBean.ExceptionID));
        }
        if (fragment.deleteFilePositionList.isEmpty()) {
            ((FunctionSmallBroadcastActivity) fragment.getActivity()).edit_tv.setText(R.string.App_Cancel);
        } else {

            ((FunctionSmallBroadcastActivity) fragment.getActivity()).edit_tv.setText(R.string.App_Delete);
        }


    }


}
