/*
 * Requests the parts of one sport by its id through SportDetailQ1Present and shows them in a
 * RecyclerView with the plan's row layout. initData sends the request, the presenter hands the
 * result to showSportDetail, and that refills the single list the adapter was built on, showing a
 * notice when it stays empty.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.HealthQ1TaskModel;
import com.syvovio.miwitracker.model.HealthSportQ1Model;
import com.syvovio.miwitracker.model.HealthSportQ1ReqModel;
import com.syvovio.miwitracker.present.SportDetailQ1Present;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sports that make up one combined sport of the sport plan ("Id" extra, titled with "Name"),
 * listed like the plan in SportTaskQ1Activity: icon, name, total time and count with unit.
 */
public class SportDetailQ1Activity extends XActivity<SportDetailQ1Present> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_plan_none)
    TextView mNoneView;

    private SharedPref sp;
    private final List<HealthQ1TaskModel.ItemDTO> mSportList = new ArrayList<>();
    private BaseQuickAdapter<HealthQ1TaskModel.ItemDTO> mAdapter;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<HealthQ1TaskModel.ItemDTO>(R.layout.item_sport_task, mSportList) {
            @Override
            protected void convert(BaseViewHolder helper, HealthQ1TaskModel.ItemDTO item) {
                // Rows are recycled, so every field, including the cleared group text and the
                // right tag's color and background, is set on each bind.
                helper.setImageResource(R.id.iv_icon, item.getIconId());
                helper.setText(R.id.tv_name, item.Title);
                helper.setText(R.id.tv_group, "");
                helper.setVisible(R.id.tv_time, true);
                // Total time is count times the seconds per unit: 3 × 40 gives 120, shown as 2
                // minutes and 0 seconds.
                helper.setText(R.id.tv_time, getDurationString(item.Num * item.Duration));
                helper.setTextColor(R.id.tv_right, getResources().getColor(R.color.color_black_deep));
                helper.setBackgroundRes(R.id.tv_right, R.drawable.rect_f4_c16);
                // Count followed by its unit.
                helper.setText(R.id.tv_right, item.Num + item.Unit);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        HealthSportQ1ReqModel.SportDetailReqModel model = new HealthSportQ1ReqModel.SportDetailReqModel();
        // -1 when the extra is absent.
        model.Id = getIntent().getIntExtra("Id", -1);
        // An empty token is sent when none is stored.
        getP().getSportDetail(sp.getString("Access_Token", ""), model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_detail_q1;
    }

    @Override
    public SportDetailQ1Present newP() {
        return new SportDetailQ1Present();
    }

    @Override
    protected String setToolbarTitle() {
        String name = getIntent().getStringExtra("Name");
        // Without a "Name" extra the generic sport task title is used.
        return name == null ? getString(R.string.sport_task) : name;
    }

    /**
     * Seconds as minutes and seconds, as in the sport plan: 125 gives "2 min" and "5 s".
     */
    private String getDurationString(int duration) {
        int m = duration / 60;
        int s = duration % 60;
        String sStr = String.format(getString(R.string.duo_second), s);
        // The seconds part is always added, even when 0; under a minute, as with 45, only the
        // seconds show.
        return m == 0 ? sStr : String.format(getString(R.string.duo_minute), m) + sStr;
    }

    /**
     * The presenter passes null when the request failed; the list then stays empty.
     */
    public void showSportDetail(HealthSportQ1Model model) {
        mSportList.clear();
        // State 0 is the only answer taken as success; anything else, or a null Item list, leaves
        // the list empty.
        if (model != null && model.State == 0 && model.Item != null) {
            mSportList.addAll(model.Item);
        }
        // The same list the adapter was created with is passed back, so the adapter keeps showing
        // mSportList.
        mAdapter.setNewData(mSportList);
        mNoneView.setVisibility(mSportList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
