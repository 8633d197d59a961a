/*
 * Shows the app's about screen. initData writes the installed version name into versionTv, and
 * initView wires three taps that open other screens through Router. The two agreement taps start
 * WebViewActivity with an address and a title read from string resources, under the keys "URL" and
 * "TitleStr". The map tap opens MapQuaActivity. versionTv and mapInc are assigned by
 * AboutActivity_ViewBinding, while the two agreement views are looked up by id in initView.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.xiaochao.lcrapiddeveloplibrary.kit.Kits;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class AboutActivity extends XActivity {

    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.tv_map)
    TextView mapInc;
    /**
     * Looked up by id in initView rather than bound, so this and privacyPolicyTv stay null until
     * initView has run.
     */
    TextView userAgreementTv;
    TextView privacyPolicyTv;
    /**
     * Both click listeners share this field, and each click overwrites it before launching, so it
     * only holds the address opened last.
     */
    private String urlStr = "";//用于保存web界面的地址

    @Override
    public void initView() {
        userAgreementTv = findViewById(R.id.yong);
        privacyPolicyTv = findViewById(R.id.yin);

        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address comes from a string resource, so it can differ by locale without a
                // code change here.
                urlStr = getString(R.string.user_agreement_URL);
                Router.newIntent(context).to(WebViewActivity.class)
                        .putString("URL", urlStr)
                        .putString("TitleStr", getString(R.string.UserAgreement)).launch();
            }
        });

        privacyPolicyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlStr = getString(R.string.privacy_policy_URL);
                Router.newIntent(context).to(WebViewActivity.class)
                        .putString("URL", urlStr)
                        .putString("TitleStr", getString(R.string.PrivacyPolicy)).launch();
            }
        });
        mapInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(context).to(MapQuaActivity.class).launch();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kits.Package.getVersionName reads the version name for context, and a colon and space
        // are put in front of it.
        versionTv.setText(": " + Kits.Package.getVersionName(context));
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public Object newP() {
        // Returning null means this screen runs without a presenter.
        return null;
    }
}
