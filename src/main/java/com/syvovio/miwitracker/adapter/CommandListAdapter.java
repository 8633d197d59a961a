/*
 * Binds command entries into quick-adapter rows, each one SuperTextView, setting its left icon
 * from the entry's Code through CaseData and its left text from Name.
 */
package com.syvovio.miwitracker.adapter;

import com.allen.library.SuperTextView;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.CommandListReturnModel;
import com.syvovio.miwitracker.utils.CaseData;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

public class CommandListAdapter extends BaseQuickAdapter<CommandListReturnModel.ItemsBean> {

    public CommandListAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder helper, CommandListReturnModel.ItemsBean item) {
        SuperTextView stv = helper.getView(R.id.BloodPreTest_stv);
        // A new CaseData is created for every bound row to look up the icon resource.
        stv.setLeftIcon(new CaseData().returnCommandIconID(item.Code));
        stv.setLeftString(item.Name);
    }
}
