package com.syvovio.miwitracker.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.MKQueryRequestModel;
import com.syvovio.miwitracker.model.MKQueryWhiteListModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.present.MKFragmentPresent;
import com.syvovio.miwitracker.ui.activity.MainActivity;
import com.syvovio.miwitracker.utils.AppUtils;
import com.syvovio.miwitracker.utils.SignUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Main tab 2, the "Miao-card" (MK) SIM-card service of the selected watch: the MK service page
 * for the watch's card (its IMSI, from SharedPref) in a WebView, and the card's voice white list,
 * which MainActivity.synchronizePhonebook sends on to the watch. A watch without an MK card
 * ("IllegalSim" false or no IMSI) gets a notice instead. setData reloads both after the device
 * changes; Back first steps back in the page.
 */
public class MKFragment extends XFragment<MKFragmentPresent> {

    /**
     * The MK service page; the card is named by openId "ch" + IMSI, as in the validity query.
     */
    public static final String MK_PAGE_URL = Api.API_MK_URL + "h5/index.html";

    @BindView(R.id.mk_web_view)
    WebView webView;
    @BindView(R.id.mk_empty_tv)
    TextView emptyTv;

    private SharedPref sp;
    private String appId = "YOUR_APP_ID";
    private String secret = "YOUR_APP_SECRET";
    private String nonceStr = "123456";
    private String type = "4";

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    public void initView() {
        initWebview(webView, context);
        // Links open inside the tab, so Back can step through them.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mk;
    }

    @Override
    public MKFragmentPresent newP() {
        return new MKFragmentPresent();
    }

    /**
     * Loads the page and the white list of the selected watch's card. MainActivity calls it on
     * tab and device changes, which can come before this page's views exist; initData loads then.
     */
    public void setData() {
        if (webView == null || sp == null) {
            return;
        }
        String iccid = sp.getString("IMSI", "");
        if (!sp.getBoolean("IllegalSim", false) || iccid.isEmpty()) {
            webView.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            return;
        }
        emptyTv.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(MK_PAGE_URL + "?openId=ch" + iccid);
        getP().getMKWhiteList(initRequest(iccid));
    }

    /**
     * Builds the signed white-list query; the signature covers exactly the values sent.
     */
    private MKQueryRequestModel initRequest(String msisdn) {
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("timestamp", timestamp);
        params.put("nonceStr", nonceStr);
        params.put("type", type);
        params.put("msisdn", msisdn);
        String signature = SignUtil.genSignature(secret, params);
        return new MKQueryRequestModel(appId, timestamp, signature, nonceStr, type, msisdn);
    }

    /**
     * @return true when the page went back one step, so the Back key is used up
     */
    public boolean onBackPressed() {
        if (webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Settings shared by the WebViews that show MK and H5 pages: scripts and DOM storage on,
     * pages fitted to the screen, and the cache used first while there is no network.
     */
    public static void initWebview(WebView webview, Context context) {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(AppUtils.isNetworkConnected(context)
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public void showData(MKQueryWhiteListModel model) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).synchronizePhonebook(model);
        }
    }

    public void showError(NetError error) {
        LogUtils.d("MK white list: " + error.getMessage());
    }
}
