/*
 * Shows a vertical list of choices fetched with the stored access token. When the user taps one,
 * it saves that row's id and name to shared preferences and opens QjUserActivity in place of this
 * screen. init must run before initData, because getSelect reads the SharedPref that init obtains.
 * initView must run before any result arrives, because showData notifies the adapter built there.
 * selectList is the one list shared by the adapter and the click handler, so a tapped position
 * always indexes the rows on screen.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.QjSelectLIstAdapter;
import com.syvovio.miwitracker.model.QjSelectModel;
import com.syvovio.miwitracker.present.QjSelectPresent;
import com.syvovio.miwitracker.utils.EncodUtil;
import com.syvovio.miwitracker.utils.QjMainUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

public class QjSelectActivity extends XActivity<QjSelectPresent> {

    @BindView(R.id.ai_watch_select_recycler)
    RecyclerView recyclerView;

    /**
     * The same instance is handed to the adapter; it is only cleared and refilled, never replaced,
     * so the adapter always sees the current rows.
     */
    private List<QjSelectModel.DataDTO.DataListDTO> selectList = new ArrayList<>();
    private QjSelectLIstAdapter qjSelectLIstAdapter;
    private SharedPref globalVariablesp;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item changes never resize the RecyclerView itself, so it can skip a full relayout when
        // rows change.
        recyclerView.setHasFixedSize(true);
        qjSelectLIstAdapter = new QjSelectLIstAdapter(context, R.layout.item_ai_watch_select, selectList);
        recyclerView.setAdapter(qjSelectLIstAdapter);
        qjSelectLIstAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter over selectList, so get(position) returns the
                // tapped row; its id and name are kept under these two keys for the next screen.
                globalVariablesp.putString("QjExerciserId", selectList.get(position).getId());
                globalVariablesp.putString("QjExerciserName", selectList.get(position).getName());
                Router.newIntent(context).to(QjUserActivity.class).launch();
                // Finishing takes this picker off the back stack, so Back from QjUserActivity does
                // not return here.
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getSelect();
    }


    @Override
    public QjSelectPresent newP() {
        return new QjSelectPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_watch_select;
    }


    /**
     * The user is sent to QjLoginActivity only when showQjError returns true; otherwise this
     * activity stays open.
     */
    public void showError(NetError error) {
        if (QjMainUtil.getInstance().showQjError(context, error)) {
            Router.newIntent(context).to(QjLoginActivity.class).launch();
            finish();
        }
    }

    public void showData(QjSelectModel qjSelectResult) {
        // Clearing first makes a repeat fetch replace the rows rather than append to them;
        // getDataList must not be null, since addAll(null) throws.
        selectList.clear();
        selectList.addAll(qjSelectResult.getData().getDataList());
        qjSelectLIstAdapter.notifyDataSetChanged();
    }

    /**
     * Public so code outside the activity, such as the presenter from newP, can start a fetch.
     */
    public void getSelect() {
        // A missing token reads as the empty string before EncodUtil.getBearer wraps it.
        String Qjtoken = EncodUtil.getBearer(globalVariablesp.getString("QjAccess_Token", ""));
        getP().requestSelect(Qjtoken);
    }
}
