package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.QjCodeModel;
import com.syvovio.miwitracker.model.QjCodeRequestResultModel;
import com.syvovio.miwitracker.model.QjLoginResultModel;
import com.syvovio.miwitracker.present.QjLoginPresent;
import com.syvovio.miwitracker.utils.QjMainUtil;
import com.syvovio.miwitracker.utils.SignUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * Sign-in to the AI-sport service with a phone number: the number asks for an SMS code (signed
 * with SignUtil.getSign, type 0), is kept as "QjMobile", and AiVerificationActivity takes the code
 * and finishes the sign-in.
 */
public class QjLoginActivity extends XActivity<QjLoginPresent> {

    @BindView(R.id.qj_phone_edt)
    EditText phoneEdt;

    private SharedPref sp;
    private QjCodeModel qjCodeModel;
    private String phone;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        qjCodeModel = new QjCodeModel();
        phoneEdt.setText(sp.getString("QjMobile", ""));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qj_login;
    }

    @Override
    public QjLoginPresent newP() {
        return new QjLoginPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.screens_qj_login_title);
    }

    @OnClick({R.id.qj_code_btn})
    public void onViewClicked(View view) {
        phone = phoneEdt.getText().toString().trim();
        if (phone.isEmpty()) {
            getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneNumberEmpty));
            return;
        }
        qjCodeModel.mobile = phone;
        qjCodeModel.type = 0;
        qjCodeModel.sign = SignUtil.getSign(phone, 0);
        getP().getCode(qjCodeModel);
    }

    /**
     * Code 0 means the SMS code is on its way; the number is stored for AiVerificationActivity.
     */
    public void showCode(QjCodeRequestResultModel qjCodeRequestResultModel) {
        if (qjCodeRequestResultModel != null && qjCodeRequestResultModel.getCode() == 0) {
            sp.putString("QjMobile", phone);
            Router.newIntent(context).to(AiVerificationActivity.class).launch();
            finish();
        } else {
            getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneMessageError));
        }
    }

    /**
     * Reply of QjLoginPresent.login, the password sign-in; this screen signs in with an SMS code
     * only, so it never asks for it.
     */
    public void showData(QjLoginResultModel qjLoginResultModel) {
    }

    public void showError(NetError error) {
        QjMainUtil.getInstance().showQjError(context, error);
    }
}
