/*
 * Offers two ways to add a member. One row opens QrCodeActivity, and the other opens
 * MemberDetailActivity with an int extra "type" of 0. The activity itself is the click listener
 * for both rows, set in initView, so the row fields must be bound before that runs.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * <p>
 * 添加成员
 */
public class AddMemberActivity extends XActivity implements View.OnClickListener {
    @BindView(R.id.rv_add_family)
    RelativeLayout rvAddFamily;
    @BindView(R.id.rv_add_call)
    RelativeLayout rvAddCallMember;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        rvAddFamily.setOnClickListener(this);
        rvAddCallMember.setOnClickListener(this);

    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.add_new_member);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls to default and does nothing; the type value 0 is passed unchanged for
        // MemberDetailActivity to read.
        switch (v.getId()) {
            case R.id.rv_add_family:
                Router.newIntent(context)
                        .to(QrCodeActivity.class)
                        .launch();
                break;
            case R.id.rv_add_call:
                Router.newIntent(context)
                        .to(MemberDetailActivity.class)
                        .putInt("type", 0)
                        .launch();
                break;
            default:
                break;
        }
    }
}
