package com.syvovio.miwitracker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.widget.EditText;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.UserInfoModel;
import com.syvovio.miwitracker.present.PersonalInfoEditPresent;
import com.syvovio.miwitracker.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Edits one text field of the signed-in user's profile (name, e-mail or phone number, chosen by
 * the "title" string resource id), saves it through PersonalInfoEditPresent and hands the saved
 * text back to PersonalInfoActivity under "content".
 */
public class PersonalInfoEditActivity extends XActivity<PersonalInfoEditPresent> {
    @BindView(R.id.edt)
    EditText edt;
    private SharedPref sp;

    private int title;
    private String content;
    private String hint;
    private String saved;
    private ProgressView progressView;

    @Override
    protected void init() {
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);

        Intent intent = getIntent();
        title = intent.getIntExtra("title", -1);
        content = intent.getStringExtra("content");
        if (content == null) {
            content = "";
        }
        edt.setText(content);
        hint = getString(R.string.App_InputTips) + getString(title);
        edt.setHint(hint);
        edt.setSelection(content.length());

        if (title == R.string.UserInfoVC_MachineNumber) {
            edt.setInputType(InputType.TYPE_CLASS_PHONE);
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else if (title == R.string.UserInfoVC_BindingEmail) {
            edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (title == R.string.UserInfoVC_UserName) {
            edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public PersonalInfoEditPresent newP() {
        return new PersonalInfoEditPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.ChangeVC_Change) + getString(getIntent().getIntExtra("title", 0));
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        String s = edt.getText().toString().trim();
        if (s.isEmpty()) {
            getvDelegate().toastShort(hint);
            return;
        }
        // An unchanged value closes the screen without a request.
        if (s.equals(content)) {
            finish();
            return;
        }
        // Only the edited field is sent, next to the user id, as PersonalInfoActivity does for
        // the avatar.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.UserId = sp.getInt("UserId", -1);
        if (title == R.string.UserInfoVC_UserName) {
            userInfoModel.Username = s;
        } else if (title == R.string.UserInfoVC_BindingEmail) {
            userInfoModel.Email = s;
        } else if (title == R.string.UserInfoVC_MachineNumber) {
            userInfoModel.CellPhone = s;
        } else {
            finish();
            return;
        }
        saved = s;
        progressView.show();
        getP().saveUserInfo(userInfoModel, sp.getString("Access_Token", ""));
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /**
     * State 0 returns the saved text as "content" and closes the screen after the success message
     * has shown; any other state keeps the screen open with the server message.
     */
    public void showSaveData(StateModel stateModel) {
        if (stateModel.State == 0) {
            progressView.success(stateModel.Message);
            Intent intent = new Intent();
            intent.putExtra("content", saved);
            setResult(RESULT_OK, intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            progressView.failed(stateModel.Message);
        }
    }
}
