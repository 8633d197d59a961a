/*
 * Shows a switchable list of watch apps for the current device and sends the user's on/off choices
 * back as command 9514. On setup, init_data picks a starting list from the stored device model,
 * using four parallel arrays of titles, icons, codes and default values. It then builds the
 * RecyclerView adapter over that list and starts an asynchronous request for the device's command
 * list. When the reply arrives, display_items replaces the list with the entries found in the
 * stored 9514 value, keeping their server order and saved states. Each toggle in the adapter calls
 * call_back, which updates that item and resends the whole list through DeviceListUtil.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.FunctionIAppManagerAdapter;
import com.syvovio.miwitracker.model.CommandListRequestModel;
import com.syvovio.miwitracker.model.CommandListReturnModel;
import com.syvovio.miwitracker.model.FunctionAppMgModel;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.ReportInfo;
import com.syvovio.miwitracker.view.ProgressView;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own click listener for the back icon and as the adapter's toggle listener.
 */
public class FunctionIAppManagerActivity extends XActivity implements View.OnClickListener, FunctionIAppManagerAdapter.AppManagerAdapterListener {
    @BindView(R.id.btn_function_app_manger_back)
    ImageView btn_function_app_manger_back;
    /**
     * Read from the "Model" preference in init_data, and -1 when absent; it selects which codes
     * are listed, and in display_items whether the last five codes may appear.
     */
    private int deviceModel;//设备型号
    @BindView(R.id.btn_submit_function_app_manager)
    Button btn_submit_function_app_manager;
    @BindView(R.id.recyclerView_app_manager)
    RecyclerView recyclerView_app_manager;
    /**
     * Created in init_app_data; display_items calls notifyDataSetChanged on it, so it must exist
     * before the command-list reply is handled.
     */
    private FunctionIAppManagerAdapter mFunctionAppManagerAdapter;

    /**
     * Parallel with first_part_title, first_part_code and first_part_code_value, all with 29
     * entries: getModel reads all four at one index, so an entry added or moved in one array must
     * be added or moved at the same position in the others.
     */
    private int[] first_part_icon = {
            R.mipmap.icon_function_app_mg_bhp,
            R.mipmap.icon_function_app_mg_tel_book,
            R.mipmap.icon_function_app_mg_tel_record,
            R.mipmap.icon_function_app_mg_video,
            R.mipmap.icon_function_app_mg_weiliao,
            R.mipmap.icon_function_app_mg_yuyin,
            R.mipmap.icon_function_app_mg_camera,
            R.mipmap.icon_function_app_mg_photo,
            R.mipmap.icon_function_app_mg_running,
            R.mipmap.icon_function_app_mg_paiming,
            R.mipmap.icon_function_app_mg_running,
            R.mipmap.icon_function_app_mg_pk,
            R.mipmap.icon_function_app_mg_eye_check,
            R.mipmap.icon_function_app_mg_add_friends,
            R.mipmap.icon_function_app_mg_weather,
            R.mipmap.icon_function_app_mg_mgmusic,
            R.mipmap.icon_function_app_mg_alipay,
            R.mipmap.icon_function_app_mg_ks_game,
            R.mipmap.icon_function_app_mg_tool,
            R.mipmap.icon_function_app_mg_setting,
            R.mipmap.icon_app_center,
            R.mipmap.icon_app_manage,
            R.mipmap.icon_app_ximalaya,
            R.mipmap.icon_health_code,
            R.mipmap.icon_fun_msg,
            R.mipmap.icon_fun_sport,
            R.mipmap.icon_fun_cast,
            R.mipmap.icon_fun_wx,
            R.mipmap.icon_fun_qq

    };
    private String[] first_part_title = {
            "拨号盘",
            "电话本",
            "通话记录",
            "视频通话",
            "微聊",
            "语音助手",
            "相机",
            "相册",
            "计步",
            "排名",
            "跑步",
            "跑步PK",
            "视力检测",
            "加好友",
            "天气",
            "咪咕音乐",
            "支付宝",
            "速算游戏",
            "工具箱",
            "设置",
            "应用商城",
            "应用中心",
            "喜马拉雅",
            "健康码",
            "短信",
            "运动",
            "看电视",
            "微信",
            "QQ儿童版"
    };
    /**
     * Codes sent to and read from the device; getCodeIndex maps a code back to its position,
     * taking the first match.
     */
    private String[] first_part_code = {
            "DP",
            "PB",
            "CG",
            "VH",
            "WH",
            "AI",
            "CA",
            "PI",
            "PO",
            "RK",
            "RN",
            "RP",
            "VT",
            "MF",
            "WT",
            "MG",
            "AP",
            "GM",
            "TL",
            "SE",
            "AC",
            "AM",
            "XY",
            "HY",
            "SM",
            "SP",
            "TV",
            "WK",
            "QQ"
    };

    /**
     * Current state per code, where 1 means checked in getModel; all start at 1, and display_items
     * overwrites an entry with the value parsed from the device reply.
     */
    private int[] first_part_code_value = {
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1
    };


    /**
     * Passed to the adapter in init_app_data and afterwards only cleared and refilled in place,
     * never reassigned; setAppManager turns it into the command payload.
     */
    private List<FunctionAppMgModel> mFunctionMainModel_first_part = new ArrayList<>();

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    private DeviceListUtil deviceListUtil;
    private SharedPref sp;
    private final String TAG = "AppManagerTAG";

    @Override
    public void initView() {
        init_view();
    }


    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function_app_manager;
    }


    private void init_view() {
        init_data();
    }

    /**
     * Command code of the app-manager setting; display_items looks it up in the command list and
     * setAppManager sends it.
     */
    private String CmdCode = "9514";
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();
    private ProgressView progressView;

    private Integer ThirdType = -1;

    private String homeFx = "";

    @Override
    public void initData(Bundle bundle) {
        // sp is assigned again in init_data; progressView, created here, is used by the getData
        // callbacks.
        sp = SharedPref.getInstance(context);
        ThirdType = sp.getInt("ThirdType", -1);
        progressView = new ProgressView(context);
    }

    /**
     * Raw CmdValue of the 9514 entry; while it stays empty, display_items leaves the model-based
     * list as it is.
     */
    private String app_init_str_value = "";

    // 获取设备的指令列表，取出应用管理指令的当前值
    private void getData() {
        LogUtils.e("getData---");
        // Shows the content view at once; the reply only updates the list, and an error only shows
        // a ProgressView message.
        progressActivity.showContent();
        commandListRequestModel = new CommandListRequestModel();
        // Token and device id come from preferences; an absent id is sent as -1.
        commandListRequestModel.Token = sp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = sp.getInt("Id", -1);
        NetApi.CommandList(commandListRequestModel, new JsonCallback<CommandListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // On a network failure display_items is not called, so the list built from the
                // device model stays.
                progressView.failed(R.string.App_Tips_NetWorkFailed);
            }

            @Override
            public void onResponse(CommandListReturnModel commandListReturnModel, int id) {
                // State 0 is success: an empty item list shows the no-data message and clears
                // commandList. Any other state hides the progress view and keeps the previous
                // commandList.
                if (commandListReturnModel.State == 0) {
                    if (commandListReturnModel.Items.size() == 0) {
                        progressView.failed(R.string.App_NoData);
                        commandList.clear();
                    } else {
                        commandList.clear();
                        commandList.addAll(commandListReturnModel.Items);
                    }
                } else {
                    progressView.hide();
                }
                // Runs for every response, whatever its state.
                display_items();
            }
        });
    }

    private void getHomeFx() {
        homeFx = sp.getString("HomeFx", "");
        if (homeFx.contains("107")) {//相册
            CommandListReturnModel.ItemsBean modelLook = new CommandListReturnModel.ItemsBean();
            modelLook.Code = "107";
            modelLook.Name = getString(R.string.App_Album);
            commandList.add(modelLook);
        }
        if (homeFx.contains("114")) {//视频通话
            CommandListReturnModel.ItemsBean modelLook = new CommandListReturnModel.ItemsBean();
            modelLook.Code = "114";
            modelLook.Name = getString(R.string.App_VideoChat);
            commandList.add(modelLook);
        }
        if (homeFx.contains("115")) {//语音通话
            CommandListReturnModel.ItemsBean modelLook = new CommandListReturnModel.ItemsBean();
            modelLook.Code = "115";
            modelLook.Name = getString(R.string.App_VoiceCalls);
            commandList.add(modelLook);
        }
    }

    private void display_items() {
        Log.v(TAG, "display_items---" + new Gson().toJson(commandList));
        // There is no break, so if several entries carry CmdCode the last one's value wins; if
        // none does, the value from an earlier reply is kept.
        for (CommandListReturnModel.ItemsBean bean : commandList) {
            if (bean.Code.equals(CmdCode)) {
                app_init_str_value = bean.CmdValue;
            }
        }
        // Example: "DP:1,PB:0,ZZ:1" gives two items, DP checked and PB unchecked, in that order.
        // ZZ is dropped because getCodeIndex returns -1, and a part without a colon fails the
        // length check. A non-numeric value after the colon makes Integer.parseInt throw
        // NumberFormatException.
        if (!app_init_str_value.equals("")) {
            String[] arr_models = app_init_str_value.split(",");
            // The list is cleared only once a value exists, so the device reply fully replaces the
            // model-based list, and can bring back codes that the model switch in init_data left
            // out.
            mFunctionMainModel_first_part.clear();
            for (int i = 0; i < arr_models.length; i++) {
                if (arr_models[i] != null && arr_models[i].length() > 0) {
                    String[] t_arr = arr_models[i].split(":");
                    if (t_arr.length > 1) {
                        int index = getCodeIndex(t_arr[0]);
                        if (index >= 0 && index < first_part_code.length) {
                            // This first getModel only supplies the code for the filter; the item
                            // added below is built again after first_part_code_value is updated,
                            // so it carries the device state.
                            FunctionAppMgModel model = getModel(index);
                            String AppCode = model.getCmd_code();
                            // Outside model 1108 the last five codes are skipped even when the
                            // device reports them, as in the default branch of init_data.
                            if (deviceModel != 1108 && (AppCode.equals("SP")
                                    || AppCode.equals("SM") || AppCode.equals("TV")
                                    || AppCode.equals("WK") || AppCode.equals("QQ"))) {
                                continue;
                            }
                            // The value stays in the array, so later getModel calls for this index
                            // reflect it.
                            first_part_code_value[index] = Integer.parseInt(t_arr[1]);
                            mFunctionMainModel_first_part.add(getModel(index));
                        }
                    }
                }
            }
        }
        // Called even when no 9514 value was found and the list is unchanged.
        mFunctionAppManagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh model from the four arrays at index; checked is true only when the value is
     * exactly 1.
     */
    private FunctionAppMgModel getModel(int index) {
        FunctionAppMgModel mFunctionAppMgModel = new FunctionAppMgModel();
        mFunctionAppMgModel.setItem_name(first_part_title[index]);
        mFunctionAppMgModel.setItem_icon(first_part_icon[index]);
        mFunctionAppMgModel.setCmd_code(first_part_code[index]);
        mFunctionAppMgModel.setCmd_value(first_part_code_value[index]);
        mFunctionAppMgModel.setItem_checkecker(first_part_code_value[index] == 1);
        return mFunctionAppMgModel;
    }

    private int getCodeIndex(String Code) {
        // Linear search with equals; returns the first matching index, or -1 when the code is not
        // in first_part_code.
        int result = -1;
        for (int i = 0; i < first_part_code.length; i++) {
            if (first_part_code[i].equals(Code)) {
                result = i;
                break;
            }
        }
        return result;
    }

    private void init_data() {
        // 创建DeviceListUtil实例（用于接口操作）
        deviceListUtil = new DeviceListUtil(context);
        sp = SharedPref.getInstance(context);
        // -1 when no model is stored, which falls through to the default branch.
        deviceModel = sp.getInt("Model", -1);
        // The request starts before the adapter exists; its reply is handled later and needs the
        // adapter that init_app_data creates at the end of this method.
        getData();
        switch (deviceModel) {
            // Whitelist: only the 13 listed codes, in array order.
            case 1110:
                for (int i = 0; i < first_part_code.length; i++) {
                    String code = first_part_code[i];
                    if (code.equals("DP") || code.equals("PB") || code.equals("CG")
                            || code.equals("VH") || code.equals("WH") || code.equals("AI")
                            || code.equals("CA") || code.equals("PI") || code.equals("MF")
                            || code.equals("WT") || code.equals("AP") || code.equals("TL")
                            || code.equals("SE")) {
                        mFunctionMainModel_first_part.add(getModel(i));
                    }
                }
                break;
            // Same whitelist as 1110, plus XY.
            case 1111:
                for (int i = 0; i < first_part_code.length; i++) {
                    String code = first_part_code[i];
                    if (code.equals("DP") || code.equals("PB") || code.equals("CG")
                            || code.equals("VH") || code.equals("WH") || code.equals("AI")
                            || code.equals("CA") || code.equals("PI") || code.equals("MF")
                            || code.equals("WT") || code.equals("AP") || code.equals("TL")
                            || code.equals("SE") || code.equals("XY")) {
                        mFunctionMainModel_first_part.add(getModel(i));
                    }
                }
                break;
            // Blacklist: every code except the ten listed, leaving 19 items, including SP, SM, TV,
            // WK and QQ.
            case 1108:
                for (int i = 0; i < first_part_code.length; i++) {
                    String code = first_part_code[i];
                    if (code.equals("CG") || code.equals("PO")
                            || code.equals("RN") || code.equals("RP")
                            || code.equals("RK") || code.equals("MG")
                            || code.equals("GM") || code.equals("AM")
                            || code.equals("XY") || code.equals("HY")) {

                    } else {
                        mFunctionMainModel_first_part.add(getModel(i));
                    }
                }
                break;
            // Starts from all codes and removes them by rule. With no stored model (-1), SP, SM,
            // TV, WK, QQ, AC, AM, XY, HY and PO are removed and no later rule matches, leaving 19
            // items.
            default:
                for (int i = 0; i < first_part_code.length; i++) {
                    String code = first_part_code[i];
                    if (code.equals("SP") || code.equals("SM")
                            || code.equals("TV") || code.equals("WK")
                            || code.equals("QQ")) {
                        continue;
                    }
                    // An empty branch means the code is kept. AC and AM are kept only for 1096,
                    // 1103, 1107 and 1113, XY only for those plus 1106, HY only for 1098, and PO
                    // only for 1102, 1104, 1106 and 1109.
                    if (deviceModel == 1096 || deviceModel == 1103 || deviceModel == 1107 || deviceModel == 1113) {
                    } else if (code.equals("AC") || code.equals("AM")) {
                        continue;
                    }

                    if ((deviceModel == 1096 || deviceModel == 1103 || deviceModel == 1106 || deviceModel == 1107 || deviceModel == 1113)
                    ) {
                    } else if (code.equals("XY")) {
                        continue;
                    }

                    if ((deviceModel == 1098)
                    ) {
                    } else if (code.equals("HY")) {
                        continue;
                    }

                    if (deviceModel == 1102 || deviceModel == 1104
                            || deviceModel == 1106 || deviceModel == 1109) {
                    } else if (code.equals("PO")) {
                        continue;
                    }
                    // From here on, each rule only removes the listed codes for the listed models.
                    if ((deviceModel == 1098 || deviceModel == 1100 || deviceModel == 1101
                            || deviceModel == 1102 || deviceModel == 1104 || deviceModel == 1106)
                            && (code.equals("RK") || code.equals("RN")
                            || code.equals("RP") || code.equals("VT") || code.equals("GM"))
                    ) {
                        continue;
                    }
                    if (deviceModel == 1102 && code.equals("MG")) {
                        continue;
                    }
                    if (deviceModel == 1106 && code.equals("AP")) {
                        continue;
                    }
                    if (deviceModel == 1104 && (code.equals("VH") || code.equals("AI") || code.equals("CA") || code.equals("PI")
                            || code.equals("MG") || code.equals("AP"))) {
                        continue;
                    }
                    if (deviceModel == 1103 && (code.equals("RK") || code.equals("RN") || code.equals("RP")
                            || code.equals("VT") || code.equals("AP"))) {
                        continue;
                    }
                    if (deviceModel == 1107 && (code.equals("RK") || code.equals("RN") || code.equals("RP")
                            || code.equals("GM") || code.equals("AP"))) {
                        continue;
                    }
                    if (deviceModel == 1109 && (code.equals("RK") || code.equals("RN") || code.equals("RP")
                            || code.equals("GM") || code.equals("MG") || code.equals("VT"))) {
                        continue;
                    }
                    mFunctionMainModel_first_part.add(getModel(i));
                }
                break;

        }
        // Builds the adapter on the list just filled.
        init_app_data();
    }

    String parames_str = "";

    @Override
    public void call_back(int pos, boolean isChecked) {
        // pos indexes mFunctionMainModel_first_part as shown by the adapter; the item is changed
        // in place, and first_part_code_value is left untouched.
        Log.v(TAG, "call_back---" + mFunctionMainModel_first_part.get(pos).getItem_name());
        ReportInfo.ClickFunctionApp(mFunctionMainModel_first_part.get(pos).getCmd_code());
        if (isChecked) {
            mFunctionMainModel_first_part.get(pos).setCmd_value(1);
            mFunctionMainModel_first_part.get(pos).setItem_checkecker(true);
        } else {
            mFunctionMainModel_first_part.get(pos).setCmd_value(0);
            mFunctionMainModel_first_part.get(pos).setItem_checkecker(false);
        }
        // Every toggle sends the whole list at once; the adapter is not notified here.
        setAppManager();
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled; its listener is set in init_app_data.
        switch (v.getId()) {
            case R.id.btn_function_app_manger_back:
                finish();
                break;
        }
    }

    private void init_app_data() {
        Log.v(TAG, "mFunctionMainModel_first_part---" + mFunctionMainModel_first_part);
        // The context-only constructor gives a vertical layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mFunctionAppManagerAdapter = new FunctionIAppManagerAdapter(this, mFunctionMainModel_first_part);
        mFunctionAppManagerAdapter.setonAppManagerAdapterListener(this);
        recyclerView_app_manager.setLayoutManager(linearLayoutManager);
        recyclerView_app_manager.setAdapter(mFunctionAppManagerAdapter);
        btn_function_app_manger_back.setOnClickListener(this);
    }

    @Override
    public Object newP() {
        return null;
    }

    private void setAppManager() {
        Log.v(TAG, "setAppManager---" + new Gson().toJson(mFunctionMainModel_first_part));
        // Concatenation uses the list's toString, "[a, b]", where each element's text comes from
        // FunctionAppMgModel's toString. Removing the brackets and all spaces gives "a,b", and
        // spaces inside an element's own text are removed too.
        parames_str = "" + mFunctionMainModel_first_part;
        parames_str = parames_str.replace("[", "").replace("]", "").replace(" ", "");
        Log.v(TAG, "setAppManager---parames_str" + parames_str);

        // The send result is only logged; a failed send leaves the toggled item as it is.
        deviceListUtil.sendCommand(CmdCode, parames_str).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int State) {
                Log.v(TAG, "SendState---state" + State);
            }
        });
    }
}
