package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.QjCodeModel;
import com.syvovio.miwitracker.model.QjCodeRequestResultModel;
import com.syvovio.miwitracker.model.QjLoginModel;
import com.syvovio.miwitracker.model.QjLoginResultModel;
import com.syvovio.miwitracker.present.QjLoginPresent;
import com.syvovio.miwitracker.utils.QjMainUtil;
import com.syvovio.miwitracker.utils.SignUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.nio.charset.Charset;

/**
 * Sign-in to the AI-sport service with a phone number, by password or by SMS code. The password
 * sign-in sends the number and password as "pyd" (Base64 of "mobile:password") with the time, and
 * keeps the session as AiVerificationActivity does. The code sign-in asks for an SMS code (signed
 * with SignUtil.getSign, type 0), keeps the number as "QjMobile", and AiVerificationActivity takes
 * the code and finishes the sign-in.
 */
public class QjLoginActivity extends XActivity<QjLoginPresent> {

    @BindView(R.id.qj_phone_edt)
    EditText phoneEdt;
    @BindView(R.id.qj_pwd_edt)
    EditText pwdEdt;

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

    @OnClick({R.id.qj_code_btn, R.id.qj_login_btn})
    public void onViewClicked(View view) {
        phone = phoneEdt.getText().toString().trim();
        if (phone.isEmpty()) {
            getvDelegate().toastShort(getString(R.string.RegisterVC_PhoneNumberEmpty));
            return;
        }
        if (view.getId() == R.id.qj_login_btn) {
            String password = pwdEdt.getText().toString();
            if (password.isEmpty()) {
                getvDelegate().toastShort(getString(R.string.LoginVC_PasswordPlaceHolder));
                return;
            }
            QjLoginModel qjLoginModel = new QjLoginModel();
            qjLoginModel.pyd = Base64.encodeToString((phone + ":" + password).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            qjLoginModel.t = System.currentTimeMillis();
            getP().login(qjLoginModel);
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
     * The password sign-in succeeded (a refusal reaches showError): the session is kept as after
     * the code sign-in, and the child is chosen next.
     */
    public void showData(QjLoginResultModel qjLoginResultModel) {
        sp.putString("QjMobile", phone);
        sp.putString("QjAccess_Token", qjLoginResultModel.getData().getToken());
        sp.putString("QjRefresh_Token", qjLoginResultModel.getData().getRefreshToken());
        sp.putInt("QjExpires_In", qjLoginResultModel.getData().getExpired());
        sp.putLong("QJLogin_Time", System.currentTimeMillis());
        Router.newIntent(context).to(QjSelectActivity.class).launch();
        finish();
    }

    public void showError(NetError error) {
        QjMainUtil.getInstance().showQjError(context, error);
    }
}
