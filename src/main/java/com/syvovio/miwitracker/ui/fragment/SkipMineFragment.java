/*
 * Shows and edits a profile (nickname, gender, height, weight, birthday) held in SharedPref under
 * Skip* keys and mirrored in skipUserModel. init must run before initView, because initView reads
 * the cache through sp. If any of gender, birthday, weight or height is missing from the cache,
 * initView asks the presenter for the user info; showUserInfo writes that reply to the cache and
 * passes it to setUserInfo, which fills the views and the model. Each edit from a picker or the
 * nickname dialog updates the view, the cache and the model, then sends the whole model through
 * getP().updateUserInfo.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.SkipGetUserRsModel;
import com.syvovio.miwitracker.model.SkipUserInfoRqModel;
import com.syvovio.miwitracker.model.SkipUserModel;
import com.syvovio.miwitracker.present.SkipMinePresent;
import com.syvovio.miwitracker.ui.activity.SkipUpgradeActivity;
import com.syvovio.miwitracker.view.MyPickerView;
import com.mnnyang.gzuclassschedule.custom.util.Utils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SkipMineFragment extends XFragment<SkipMinePresent> {

    /**
     * These views are assigned by SkipMineFragment_ViewBinding, which also sends clicks on the six
     * SuperTextView rows to onViewClicked.
     */
    @BindView(R.id.name)
    SuperTextView nickName_stv;
    @BindView(R.id.sex_stv)
    SuperTextView sex_stv;
    @BindView(R.id.height_stv)
    SuperTextView heightStv;
    @BindView(R.id.weight_stv)
    SuperTextView weightStv;
    @BindView(R.id.dev_battery_stv)
    SuperTextView batteryStv;
    @BindView(R.id.upgrade_stv)
    SuperTextView upgradeStv;

    @BindView(R.id.header_img)
    CircleImageView circleImageView;
    @BindView(R.id.name_tv)
    TextView topName;

    /**
     * Row 0 is the male label and row 1 the female label, so a picked row plus one gives the
     * gender code, 1 or 2.
     */
    private final ArrayList<String> sexList = new ArrayList<>();

    /**
     * Three wheels for the height picker: heightItems0 holds one empty entry, heightItems1 holds
     * "60" to "199" and heightItems2 holds "cm". All three are filled in initData.
     */
    private ArrayList<String> heightItems0 = new ArrayList<>();
    private ArrayList<String> heightItems1 = new ArrayList<>();
    private ArrayList<String> heightItems2 = new ArrayList<>();

    /**
     * Three wheels for the weight picker: the whole part "10" to "169", the decimal ".0" to ".9"
     * and the unit "kg". Together they cover 10.0 to 169.9.
     */
    private ArrayList<String> weightItems1 = new ArrayList<>();
    private ArrayList<String> weightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems3 = new ArrayList<>();

    /**
     * initData replaces these with today's date; Month follows Calendar and counts from 0.
     */
    private int Year = 1995;
    private int Month = 0;
    private int Day = 1;

    /**
     * Holds gender code 1 or 2 once setUserInfo or the gender picker has run, and 0 before that.
     */
    private int sexIndex;
    private String weight = "0.0";
    private String height = "0";
    /**
     * A new picker is built on every click of a picker row and replaces the previous one.
     */
    private MyPickerView singlePicker;
    /**
     * Holds the nickname dialog so that its confirm and cancel buttons can dismiss it.
     */
    private AlertDialog dialog;
    private SharedPref sp;
    /**
     * Holds the whole profile, because every update request sends all fields, not only the edited
     * one.
     */
    private SkipUserModel skipUserModel=new SkipUserModel();
    /** Set once setUserInfo has filled skipUserModel from the cache or the server. */
    private boolean isUserInfoSet;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skip_mine;
    }

    @Override
    public void init() {
        sp=SharedPref.getInstance(context);
    }

    @Override
    public void initView() {
        // Long.parseLong throws NumberFormatException if LoginName is not numeric; a missing key
        // gives uid 0.
        long uid = Long.parseLong(sp.getString("LoginName", "0"));
        skipUserModel.uid=uid;
        String userHeadImage = sp.getString("UserHeadImage", "");
        // The avatar is loaded only when a URL is cached; if loading fails, the default avatar is
        // shown.
        if (!TextUtils.isEmpty(userHeadImage))
            Glide.with(context).load(userHeadImage).error(R.mipmap.avator_skip_default).into(circleImageView);
        String skipUserName = sp.getString("SkipUserName", "");
        // A missing nickname is replaced by a default label, and that label is written back to the
        // cache.
        if (skipUserName.equals("")){
            skipUserName="宝贝";
            sp.putString("SkipUserName","宝贝");
        }
        String SkipGend = sp.getString("SkipGend", "");
        String SkipBirth = sp.getString("SkipBirth", "");
        String SkipWeight = sp.getString("SkipWeight", "");
        // The height key is spelled "SKipHeight" wherever it is read or written; changing only one
        // spelling would make the cached height never found.
        String SkipHeight = sp.getString("SKipHeight", "");
        Log.d("plq", "initView: "+ skipUserName + SkipGend + SkipBirth+SkipWeight+SkipHeight);
        // The nickname is left out of this check because it was defaulted above. If any one of the
        // four other values is missing, all of them are fetched again.
        if (SkipGend.equals("") || SkipBirth.equals("") || SkipWeight.equals("") || SkipHeight.equals("")) {
            getP().getUserInfo("", new SkipUserInfoRqModel(uid));
        } else {
            setUserInfo(skipUserName, SkipGend, SkipBirth, SkipWeight, SkipHeight);
        }
    }

    public void showUserInfo(SkipGetUserRsModel skipGetUserRsModel) {
        // The response is used only when msgCode is "1". A null reply or any other code leaves the
        // views and the cache as they were.
        if (skipGetUserRsModel != null && skipGetUserRsModel.msgCode.equals("1")) {
            SkipGetUserRsModel.DataDTO data = skipGetUserRsModel.data;
            if (data != null) {
                String nickname = data.nickname;
                // Code 1 becomes "男"; every other value becomes "女".
                String gender = data.gender == 1 ? "男" : "女";
                String birthday = data.birthday;
                String weight = data.weight + "";
                // setUserInfo parses height with Integer.parseInt, so this text must be a whole
                // number such as "120".
                String height = data.height + "";
                sp.putString("SkipUserName",nickname);
                sp.putString("SkipGend",gender);
                sp.putString("SKipHeight",height);
                sp.putString("SkipWeight",weight);
                sp.putString("SkipBirth",birthday);
                Log.d("plq", "showUserInfo: "+nickname + gender + birthday+weight+height);
                setUserInfo(nickname, gender, birthday, weight, height);
            }
        }
    }

    /**
     * The gender label is compared with the literal "男" and with the App_Sex_Male string that
     * the picker stores, so a cached label maps to 1 in any locale.
     */
    public void setUserInfo(String nickname, String gneder, String birthday, String weight, String height) {
        nickName_stv.setRightString(nickname);
        topName.setText(nickname);
        sex_stv.setRightString(gneder);
        weightStv.setRightString(weight);
        heightStv.setRightString(height);
        // "男" or the localized male label gives 1, and any other label gives 2. So a label cached
        // by the gender picker, such as the male entry of sexList, still maps back to the right
        // code.
        skipUserModel.gender=(gneder.equals("男") || gneder.equals(getString(R.string.App_Sex_Male)))?1:2;
        sexIndex=skipUserModel.gender;
        // Throws NumberFormatException for empty or fractional text such as "120.5".
        skipUserModel.height=Integer.parseInt(height);
        // The weight is cut to a whole number and then widened back: "25.7" becomes 25.0 in the
        // model, until the weight picker sets the exact value.
        skipUserModel.weight=(int)Float.parseFloat(weight);
        skipUserModel.birthday=birthday;
        skipUserModel.nickname=nickname;
        isUserInfoSet = true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The add order fixes row 0 as male and row 1 as female, which the gender codes 1 and 2
        // depend on.
        sexList.add(getString(R.string.App_Sex_Male));
        sexList.add(getString(R.string.App_Sex_Female));

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DATE);

        // Fills 140 entries, "60" to "199".
        for (int i = 60; i < 200; i++)
            heightItems1.add(String.valueOf(i));
        // The first height wheel has a single empty row, so only the middle wheel carries a value.
        heightItems0.add("");
        // Values 0 to 9 become the decimals ".0" to ".9", and 10 to 169 become the whole part of
        // the weight.
        for (int i = 0; i < 170; i++) {
            if (i < 10) {
                weightItems2.add("." + i);
            } else {
                weightItems1.add(String.valueOf(i));
            }
        }
        weightItems3.add("kg");
        heightItems2.add("cm");
    }

    @OnClick({R.id.name, R.id.sex_stv, R.id.height_stv, R.id.weight_stv, R.id.dev_battery_stv, R.id.upgrade_stv})
    public void onViewClicked(View view) {
        skipUserModel.avatar=sp.getString("UserHeadImage", "");
        // Every update sends the whole profile, so before it has loaded no field can be edited:
        // the unloaded height, weight and birthday would overwrite the server's.
        if (!isUserInfoSet && view.getId() != R.id.upgrade_stv && view.getId() != R.id.dev_battery_stv) {
            // Editing is refused until the profile has loaded, with a network-failure tip.
            Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.name:
                showEditDialog();
                break;
            case R.id.sex_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Gender));
                singlePicker.setPicker(sexList);
                singlePicker.setCyclic(false);
                // Turns the gender code into a row: 1 gives row 0, 2 gives row 1, and 0 (not yet
                // set) also gives row 0.
                singlePicker.setSelectOptions((sexIndex > 0) ? sexIndex - 1 : 0);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        sex_stv.setRightString(sexList.get(options1));
                        // The cache stores the localized label; setUserInfo maps it back to a code
                        // through the App_Sex_Male comparison.
                        sp.putString("SkipGend",sexList.get(options1));
                        sexIndex = options1 + 1;
                        skipUserModel.gender=sexIndex;//设置请求模型value
                        getP().updateUserInfo("",skipUserModel);
                    }
                });
                singlePicker.show();
                break;
            case R.id.height_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Height));
                singlePicker.setPicker(heightItems0, heightItems1, heightItems2, false);
                singlePicker.setCyclic(false);
                // Looks up the shown height. A value outside 60 to 199 falls back to "110", which
                // is at index 50.
                int i = heightItems1.indexOf(heightStv.getRightString());
                if (i == -1) {
                    i = heightItems1.indexOf("110");
                }
                // heightItems0 has one entry, so size()/2 is 0, its only row.
                singlePicker.setSelectOptions(heightItems0.size() / 2, i);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // option2 is the middle wheel, the one that holds the height values.
                        heightStv.setRightString(heightItems1.get(option2));
                        sp.putString("SKipHeight",heightItems1.get(option2));
                        skipUserModel.height=Integer.parseInt(heightItems1.get(option2));
                        getP().updateUserInfo("",skipUserModel);
                    }
                });
                singlePicker.show();
                break;
            case R.id.weight_stv:
                singlePicker = new MyPickerView(context);
                singlePicker.setPicker(weightItems1, weightItems2, weightItems3, false);
                singlePicker.setTitle(getString(R.string.WearerVC_Weight));
                singlePicker.setCyclic(false);
                if (weightStv.getRightString().contains(".")) {
                    // For example, "25.5" splits into "25" and "5", which select whole-part index
                    // 15 and decimal index 5. A whole part that is not in the list falls back to
                    // "18", at index 8.
                    String[] split = weightStv.getRightString().split("\\.");
                    int i1 = weightItems1.indexOf(split[0]);
                    if (i1 == -1) {
                        i1 = weightItems1.indexOf("18");
                    }
                    singlePicker.setSelectOptions(i1, weightItems2.indexOf("." + split[1]));
                } else {
                    // A weight without a dot, such as "0", opens at the middle rows, index 80 and
                    // index 5, which show 90.5.
                    singlePicker.setSelectOptions(weightItems1.size() / 2, weightItems2.size() / 2);
                }
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // Rows 15 and 5 give "25" + ".5" = "25.5".
                        String w = weightItems1.get(option1) + weightItems2.get(option2);
                        weightStv.setRightString(w);
                        sp.putString("SkipWeight",w);
                        skipUserModel.weight= Float.parseFloat(w);
                        getP().updateUserInfo("",skipUserModel);
                    }
                });
                singlePicker.show();
                break;
            // The battery row has no action, though it is allowed to pass the load check above.
            case R.id.dev_battery_stv:
                break;
            case R.id.upgrade_stv:
                Router.newIntent(context).to(SkipUpgradeActivity.class).launch();
                break;
        }
    }

    @Override
    public SkipMinePresent newP() {
        return new SkipMinePresent();
    }


    public void showEditDialog() {
        // Inflated without a parent, so the view is attached only by setView below.
        View inflate = LayoutInflater.from(context.getApplication()).inflate(R.layout.dialog_edit_nickname, null);
        Button btn_confirm = inflate.findViewById(R.id.btn_confirm);
        Button btn_cancel = inflate.findViewById(R.id.btn_cancel);
        EditText et_number = inflate.findViewById(R.id.et_number);
        ImageView iv_clear = inflate.findViewById(R.id.iv_clear);

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_number.setText("");
             }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is used exactly as entered, even when empty, and is sent with the
                // rest of the profile.
                String nickname = et_number.getText().toString();
                nickName_stv.setRightString(nickname);
                topName.setText(nickname);
                skipUserModel.nickname=nickname;
                sp.putString("SkipUserName",nickname);
                getP().updateUserInfo("",skipUserModel);
                // dialog is assigned at create below, before show, so it is set by the time a
                // button can be pressed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        //显示对话框
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setView(inflate);
        dialog = mDialog.create();
        // Taps outside do not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window background and size are set after show(), and the 310 by 200 dp size is first
        // converted to pixels.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_mk_dialog_root);
        dialog.getWindow().setLayout(Utils.dip2px(context, 310f), Utils.dip2px(context, 200f));
    }
}
