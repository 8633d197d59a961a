/*
 * Shows one merged, sorted list of a device's messages built from two server sources: a request
 * list fetched in a single call and an exception list fetched page by page, inside a
 * pull-to-refresh container. getData and init_data_exception run side by side, and their replies
 * go to showData_request and showData_exception. Both of these append into the shared
 * notificationList, refresh the unread badge on the host activity and use the is_empty_request and
 * is_empty_exception flags so the empty screen appears only once both sources report nothing. An
 * edit mode wired to the host activity's edit and remove views sends the selected ids to the
 * presenter for deletion, and showDelResult then prunes the matching rows. Each exception page
 * received is posted back by id through process_exception, and a device-count check can replace
 * the list with a prompt to scan a code with the camera.
 */
package com.syvovio.miwitracker.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvovio.miwitracker.Constant;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.SmallBroadcastWatchAdapter;
import com.syvovio.miwitracker.model.DelMessageModel;
import com.syvovio.miwitracker.model.ExceptionMessageListModel;
import com.syvovio.miwitracker.model.ExceptionMessageListRequestModel;
import com.syvovio.miwitracker.model.ExceptionRequestModel;
import com.syvovio.miwitracker.model.RequestListRequestModel;
import com.syvovio.miwitracker.model.SmallBcWatchExceptionReturnModel;
import com.syvovio.miwitracker.model.SmallBcWatchReturnModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.net.JsonCallback;
import com.syvovio.miwitracker.net.NetApi;
import com.syvovio.miwitracker.present.SmallBcWatchFragmentPresent;
import com.syvovio.miwitracker.ui.activity.FunctionSmallBroadcastActivity;
import com.syvovio.miwitracker.ui.activity.NewScanActivity;
import com.syvovio.miwitracker.utils.DeviceListUtil;
import com.syvovio.miwitracker.utils.ToastUtils;
import com.syvovio.miwitracker.view.ProgressView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Implements SpringView.OnFreshListener so the container calls onRefresh when pulled down and
 * onLoadmore when pulled up.
 */
public class SmallBroadcastWatchFragment extends XFragment<SmallBcWatchFragmentPresent> implements
        SpringView.OnFreshListener {
    /**
     * Selected ids as strings: request ids carry an "r" prefix (for example "r12") and exception
     * ids are bare (for example "34"). It is public so code outside this class can fill it, and
     * both the remove listener and showDelResult parse it in this form.
     */
    public List<String> deleteFilePositionList = new ArrayList<>();
    /**
     * Backing list of quickAdapter, shared by both sources; changes appear only after
     * notifyDataSetChanged, and Collections.sort relies on the item model's natural ordering.
     */
    public List<SmallBcWatchExceptionReturnModel> notificationList = new ArrayList<>();
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.recyclerView_small_broadcast_watch)
    RecyclerView recyclerView_small_broadcast_watch;
    @BindView(R.id.springview)
    SpringView springview;
    private SharedPref sp;
    private ProgressView progressView;
    /**
     * Built once in init and reused by every getData call.
     */
    private RequestListRequestModel requestListRequestModel;
    /**
     * Reused for request-type deletions only; exception deletions build a fresh model with TypeId
     * 1 inside the remove listener.
     */
    private DelMessageModel delMessageModel;
    /**
     * Edit-mode flag, flipped by the edit click listener and copied into quickAdapter.isShowDelete
     * so the rows can show their delete controls.
     */
    private boolean isShowDelete = false;
    /**
     * Rebuilt by each init_data_exception call. PageNo is set per fetch, rolled back on failures
     * and read by showData_exception to tell the first page from later ones.
     */
    private ExceptionMessageListRequestModel exceptionMessageListRequestModel;
    private SmallBroadcastWatchAdapter quickAdapter;
    private final String TAG = "SmallBroadcastWatchFrag";
    // 消息列表页数
    private int m_page_no = 1;
    private DeviceListUtil deviceListUtil;
    // 标识是否拉取了空请求表
    private boolean is_empty_request = false;
    // 标识是否拉取了空异常表
    private boolean is_empty_exception = false;
    private List<SmallBcWatchExceptionReturnModel> exceptionList = new ArrayList<>();
    // 当前异常表未读数据条数
    private int exception_unread = 0;
    // 当前请求表未读数据条数
    private int request_unread = 0;
    /**
     * A single instance reused for every read report; its Ids are rewritten for each page
     * received.
     */
    private ExceptionRequestModel exceptionRequestModel = new ExceptionRequestModel();

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        requestListRequestModel = new RequestListRequestModel();
        // -1 when no user id has been stored.
        requestListRequestModel.UserId = sp.getInt("UserId", -1);
        // The host activity is cast to FunctionSmallBroadcastActivity throughout; when no activity
        // is attached, the stored serial number is used instead.
        if (getActivity() != null)
            requestListRequestModel.Imei = ((FunctionSmallBroadcastActivity) getActivity()).imei;
        else
            requestListRequestModel.Imei = sp.getString("SerialNumber", "");
        delMessageModel = new DelMessageModel();
        // TypeId 2 marks request deletions, while exception deletions use 1.
        delMessageModel.TypeId = 2;
        m_page_no = 1;
    }

    @Override
    public void initView() {
        // Pull-down then reaches onRefresh and pull-up reaches onLoadmore.
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));
        recyclerView_small_broadcast_watch.setLayoutManager(new LinearLayoutManager(context));// 布局管理器。
        recyclerView_small_broadcast_watch.setHasFixedSize(true);// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        // The adapter receives notificationList itself, not a copy, so every add, clear or remove
        // here changes what it shows.
        quickAdapter = new SmallBroadcastWatchAdapter(R.layout.item_small_broadst_watch, notificationList, this);
        recyclerView_small_broadcast_watch.setAdapter(quickAdapter);

        // The remove button starts hidden; listener() shows it only in edit mode.
        if (getActivity() != null)
            ((FunctionSmallBroadcastActivity) getActivity()).layout_remove.setVisibility(View.GONE);
    }


    // 注册编辑与删除按钮监听
    public void listener() {

        // Runs after each reply while this tab is checked. setOnClickListener replaces any earlier
        // listener, so calling this repeatedly does not stack click handlers.
        if (!isAdded()) return;
        //判断是否处于编辑状态，如果处于编辑状态，则设置参数，设置编辑按钮
        if (isShowDelete) {
            // Brings the host's edit label and remove button in line with the current mode before
            // the listeners are attached.
            if (getActivity() != null) {
                ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
                ((FunctionSmallBroadcastActivity) getActivity()).layout_remove.setVisibility(View.VISIBLE);
            }
        } else {
            if (getActivity() != null) {
                ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                ((FunctionSmallBroadcastActivity) getActivity()).layout_remove.setVisibility(View.GONE);
            }
        }
        // 顶部布局,编辑功能监听
        ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    if (!isShowDelete) {
                        ((FunctionSmallBroadcastActivity) getActivity()).layout_remove.setVisibility(View.VISIBLE);
                    } else {
                        ((FunctionSmallBroadcastActivity) getActivity()).layout_remove.setVisibility(View.GONE);
                    }
                }
                // The flag flips only after the visibility branch above, which tested the old
                // value. Entering edit mode therefore shows the remove button, and leaving it
                // hides the button.
                isShowDelete = !isShowDelete;
                if (isShowDelete) {
                    ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
                    quickAdapter.isShowDelete = true;

                } else {
                    ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                    quickAdapter.isShowDelete = false;
                    // Leaving edit mode drops the selection, so a later delete cannot send ids
                    // picked in an earlier session.
                    deleteFilePositionList.clear();
                }
                quickAdapter.notifyDataSetChanged();
            }
        });
        // 删除功能监听
        ((FunctionSmallBroadcastActivity) getActivity()).layout_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Ids_exception = "";
                String ids_request = "";
                // Splits the selection into two comma lists; for example ["r5","12","r7"] gives
                // ids_request "5,7," and Ids_exception "12,".
                for (int i = 0; i < deleteFilePositionList.size(); i++) {

                    if (deleteFilePositionList.get(i).startsWith("r")) {
                        ids_request = ids_request + deleteFilePositionList.get(i).substring(1) + ",";
                    } else {
                        Ids_exception = Ids_exception + deleteFilePositionList.get(i) + ",";
                    }

                }

                if (!Ids_exception.equals("")) {
                    DelMessageModel delMessageModel_exception = new DelMessageModel();
                    delMessageModel_exception.TypeId = 1;
                    // Drops the trailing comma, so "12," becomes "12".
                    delMessageModel_exception.Ids = Ids_exception.substring(0, Ids_exception.length() - 1);
                    Log.v(TAG, "delMessageModel_exception---" + delMessageModel_exception.Ids);
                    delete_message(delMessageModel_exception);
                }

                // One tap can send both deletions, each showing the progress view; showDelResult
                // then runs once for each reply.
                if (!ids_request.equals("")) {
                    delMessageModel.Ids = ids_request.substring(0, ids_request.length() - 1);
                    Log.v(TAG, "delMessageModel---" + delMessageModel.Ids);
                    delete_message(delMessageModel);
                }
            }
        });
    }

    // 删除消息
    private void delete_message(DelMessageModel delMessageModel_exception) {
        // The token is read from preferences on each call and is empty if none is stored; the
        // progress view shown here is hidden by showDelResult on success.
        getP().delAlertExceptionListNew(sp.getString("Access_Token", ""), delMessageModel_exception);
        progressView.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Starts both fetches together. Their replies can arrive in either order, which is why
        // each show method checks the other source's empty flag.
        deviceListUtil = new DeviceListUtil(context);
        getData();
        init_data_exception(m_page_no);
    }

    //请求列表
    public void getData() {
        // Skips the request while the fragment is not attached, since the reply handlers use its
        // views and context.
        if (!isAdded()) return;
        NetApi.NewRequestList(requestListRequestModel, new JsonCallback<SmallBcWatchReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // Stops when the bound view or context is gone, so a late failure after the view
                // is torn down touches nothing.
                if (progressActivity == null || context == null) return;
                progressView.failed(R.string.App_Tips_NetWorkFailed);
                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(SmallBcWatchReturnModel results, int id) {
                Log.v(TAG, "onResponse  " + "SmallBroadcastWatchFragment");
                Log.v(TAG, "showData_request  results.Items" + results);
                // A successful reply goes straight to showData_request with its State unchecked
                // here.
                showData_request(results);
            }
        });
    }

    @Override
    public SmallBcWatchFragmentPresent newP() {
        return new SmallBcWatchFragmentPresent();
    }

    /**
     * Error page whose retry button refetches only the request list, not the exception pages.
     */
    public void showError_request(NetError error) {

        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        springview.onFinishFreshAndLoad();
    }

    public void showData_request(SmallBcWatchReturnModel results) {
        //如果设备列表为空，就去添加设备
        int DeviceCount = sp.getInt("DeviceCount", -1);
        int checkAddDevice = sp.getInt("checkAddDevice", 0);
        Log.i("DeviceCount", "DeviceCount=" + DeviceCount);
        Log.i("DeviceCount", "checkAddDevice=" + checkAddDevice);
        // Setting checkAddDevice to 1 makes the prompt show once. showData_exception runs the same
        // check, so whichever reply arrives first shows the prompt and the other continues
        // normally.
        if (DeviceCount == 0 && checkAddDevice == 0) {
            sp.putInt("checkAddDevice", 1);
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.ic_ai_not_open), context.getString(R.string.App_NoBinding), context.getString(R.string.HealthVC_PlaceAdd), context.getString(R.string.DeviceListVC_AddDevice), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanDev();
                }
            });
            springview.onFinishFreshAndLoad();
            return;
        }
        springview.onFinishFreshAndLoad();
        // By the checks here, State 0 carries items and State 100 means the source is empty; other
        // states only update the controls below.
        if (results.State == 0) {
            // Each unread counter keeps its last value until its own source next returns State 0.
            request_unread = results.Unread;
            progressActivity.showContent();
            if (results.State == 0 || results.State == 100) {
                if (is_empty_exception) {
                    notificationList.clear();
                }
                Log.v(TAG, "showData_request  results.Items" + results.Items);
                notificationList.addAll(results.Items);
                // Sorting interleaves the request items with any exception items already in the
                // list.
                Collections.sort(notificationList);
                quickAdapter.notifyDataSetChanged();
            }

        } else if (results.State == 100) {
            // Marks the request side empty. The empty screen appears now only if exceptions were
            // already empty; otherwise showData_exception shows it when its first page comes back
            // empty.
            is_empty_request = true;
            Log.v(TAG, "showData_request  is_empty_request==" + is_empty_request + "is_empty_exception==" + is_empty_exception);
            if (is_empty_exception) {
                progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.ic_ai_not_open), "", context.getString(R.string.App_NoData));
            }
        }
        // Only while this tab is checked are the edit control and listeners synced: the edit
        // control is hidden for an empty list and shown otherwise.
        if (getActivity() != null && ((FunctionSmallBroadcastActivity) getActivity()).small_broadcast_watch_radio_btn.isChecked()) {
            if (notificationList != null && notificationList.isEmpty()) {
                ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setVisibility(View.INVISIBLE);
            } else
                ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setVisibility(View.VISIBLE);
            listener();
        }
        Log.v(TAG, "onResponse  " + "showData_request--" + notificationList.size());
        // The badge shows the sum of both counters; for example request_unread 2 and
        // exception_unread 3 shows "5", and a sum of 0 hides it.
        if (getActivity() != null && request_unread + exception_unread > 0) {
            ((FunctionSmallBroadcastActivity) getActivity()).small_broadcast_watch_radio_btn_tv.setVisibility(View.VISIBLE);
            ((FunctionSmallBroadcastActivity) getActivity()).setSmall_broadcast_watch_radio_btn_tv(request_unread + exception_unread + "");
        } else if (getActivity() != null) {
            ((FunctionSmallBroadcastActivity) getActivity()).small_broadcast_watch_radio_btn_tv.setVisibility(View.GONE);
        }

    }


    @Override
    public void onRefresh() {
        // The list and flags are reset before reloading; otherwise the refreshed items would be
        // appended after the old ones and stale empty flags would change what is shown.
        m_page_no = 1;
        init_status_data();
        getData();
        init_data_exception(1);
    }

    // 供外部调用的刷新
    public void Refresh_Outler() {
        // Like onRefresh(), this resets the list and empty flags before reloading from page 1.
        m_page_no = 1;
        init_status_data();
        getData();
        init_data_exception(1);
    }

    // 重置状态标识信息
    private void init_status_data() {
        // Clearing here is what lets a refresh replace the list rather than add to it.
        if (!notificationList.isEmpty()) {
            notificationList.clear();
        }
        is_empty_exception = false;
        is_empty_request = false;
    }

    @Override
    public void onLoadmore() {
        // Only the exception list is paged; the request list always arrives whole from getData.
        // The counter steps back if the page fails or comes back unusable.
        m_page_no += 1;
        init_data_exception(m_page_no);
    }

    public void showDelResult(StateModel results) {
        Log.v(TAG, "showDelResult  " + "deleteFilePositionList--" + deleteFilePositionList);
        Log.v(TAG, "showDelResult  " + "notificationList--" + notificationList);
        // The progress view is hidden only on success; a failure shows the server's message
        // instead.
        if (results.State == 0) {
            progressView.hide();
            // Each selected id is matched only against list entries of its own kind, walking the
            // list from the end so a removal does not skip the next entry.
            for (int i = 0; i < deleteFilePositionList.size(); i++) {
                for (int j = notificationList.size() - 1; j >= 0; j--) {
                    String id = deleteFilePositionList.get(i);
                    boolean isRequest = id.startsWith("r");
                    if (isRequest) {
                        id = id.substring(1);
                    }
                    // A row matches only through the id field of its own kind, and -1 never
                    // matches. For example, "r5" removes the row with RequestId 5 but not a row
                    // whose ExceptionID is 5.
                    if (isRequest && notificationList.get(j).RequestId != -1 && Integer.parseInt(id) == notificationList.get(j).RequestId || !isRequest && notificationList.get(j).ExceptionID != -1 && Integer.parseInt(id) == notificationList.get(j).ExceptionID) {
                        notificationList.remove(j);
                    }
                }
            }
            // Edit mode stays on after a successful delete; only the selection is emptied.
            deleteFilePositionList.clear();
            quickAdapter.notifyDataSetChanged();
        } else {
            // On failure the selection is kept, so the user can tap remove again.
            progressView.failed(results.Message);
        }
    }

    /**
     * Builds a fresh query each time, using the host activity's mDeviceId, or the stored Id when
     * no activity is attached.
     */
    private void init_data_exception(int page) {
        exceptionMessageListRequestModel = new ExceptionMessageListRequestModel();
        exceptionMessageListRequestModel.TypeID = Constant.LoginType_Device;
        if (getActivity() != null) exceptionMessageListRequestModel.Id = ((FunctionSmallBroadcastActivity) getActivity()).mDeviceId;
        else  exceptionMessageListRequestModel.Id = sp.getInt("Id", -1);
       exceptionMessageListRequestModel.UserID = sp.getInt("UserId", -1);
        getData_exception(page);
    }

    public void getData_exception(int pageNo) {
        if (!isAdded()) return;
        // The page is written into the shared model, so showData_exception later reads which page
        // this reply belongs to.
        exceptionMessageListRequestModel.PageNo = pageNo;
        NetApi.NewExcdeptionListWhitoutCode(exceptionMessageListRequestModel, new JsonCallback<SmallBcWatchReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failed(R.string.App_Tips_NetWorkFailed);
                springview.onFinishFreshAndLoad();
                // A failed page fetch rolls PageNo and the page counter back by one to undo the
                // increment made for this request.
                exceptionMessageListRequestModel.PageNo -= 1;
                // m_page_no steps back only if it still equals this page. If a refresh reset it to
                // 1 while page 3 was loading, a late failure for page 3 leaves it at 1.
                if (m_page_no == pageNo) m_page_no -= 1;
            }

            @Override
            public void onResponse(SmallBcWatchReturnModel results, int id) {
                Log.v(TAG, "showData_exception  results.Items" + results);
                // As with requests, a successful reply is passed on without checking State here.
                showData_exception(results);
            }
        });
    }

    public void showData_exception(SmallBcWatchReturnModel results) {
        //如果设备列表为空，就去添加设备
        int DeviceCount = sp.getInt("DeviceCount", -1);
        int checkAddDevice = sp.getInt("checkAddDevice", 0);
        Log.i("DeviceCount", "DeviceCount=" + DeviceCount);
        Log.i("DeviceCount", "checkAddDevice=" + checkAddDevice);
        // Same one-time add-device prompt as in showData_request, sharing the checkAddDevice flag.
        if (DeviceCount == 0 && checkAddDevice == 0) {
            sp.putInt("checkAddDevice", 1);
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.ic_ai_not_open), context.getString(R.string.App_NoBinding), context.getString(R.string.HealthVC_PlaceAdd), context.getString(R.string.DeviceListVC_AddDevice), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanDev();
                }
            });
            springview.onFinishFreshAndLoad();
            return;
        }
        springview.onFinishFreshAndLoad();
        Log.v(TAG, "showData_exception  results.State==" + results.State + "exceptionMessageListRequestModel.PageNo==" + exceptionMessageListRequestModel.PageNo);
        Log.v(TAG, "showData_exception  results.State==" + results.Items);
        if (results.State == 0) {
            exception_unread = results.Unread;
            progressActivity.showContent();
            // The first page is sorted together with any request items already present; later
            // pages are appended unsorted at the end, after earlier pages.
            if (exceptionMessageListRequestModel.PageNo == 1) {
                notificationList.addAll(results.Items);
                Collections.sort(notificationList);
                quickAdapter.notifyDataSetChanged();
            } else {
                notificationList.addAll(results.Items);
                quickAdapter.notifyDataSetChanged();
            }
            // 收集本页异常项的ID
            exceptionRequestModel.Ids = "";
            // Collects this page's ids in reply order; for example items with ExceptionID 4 and 9
            // give "4,9" once the trailing comma is dropped.
            for (SmallBcWatchExceptionReturnModel dto : results.Items) {
                exceptionRequestModel.Ids = exceptionRequestModel.Ids + dto.ExceptionID + ",";
            }
            exceptionRequestModel.Ids = exceptionRequestModel.Ids.substring(0, exceptionRequestModel.Ids.length() - 1);
            // The page shown is marked read.
            process_exception_control();


        } else if (results.State == 100 && exceptionMessageListRequestModel.PageNo == 1) {
            Log.v(TAG, "showData_exception  is_empty_request==" + is_empty_request + "is_empty_exception==" + is_empty_exception);
            is_empty_exception = true;
            if (is_empty_request) {
                progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.ic_ai_not_open), "", context.getString(R.string.App_NoData));
            }
        } else {
            // Any other reply steps both page counters back, so the next load-more asks for the
            // same page again. For example, with both at 3 and State 100, both become 2 and the
            // next pull asks for page 3.
            if (m_page_no == exceptionMessageListRequestModel.PageNo) m_page_no -= 1;
            exceptionMessageListRequestModel.PageNo -= 1;
            quickAdapter.notifyDataSetChanged();
        }
        // Same edit-control and badge sync as at the end of showData_request.
        if (getActivity() != null && ((FunctionSmallBroadcastActivity) getActivity()).small_broadcast_watch_radio_btn.isChecked()) {
            if (notificationList != null && notificationList.size() == 0) {

                ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setVisibility(View.INVISIBLE);
            } else
                ((FunctionSmallBroadcastActivity) getActivity()).edit_tv.setVisibility(View.VISIBLE);
            listener();
        }

        if (getActivity() != null && request_unread + exception_unread > 0) {
            ((FunctionSmallBroadcastActivity) getActivity()).small_broadcast_watch_radio_btn_tv.setVisibility(View.VISIBLE);
            ((FunctionSmallBroadcastActivity) getActivity()).setSmall_broadcast_watch_radio_btn_tv(request_unread + exception_unread + "");
        } else if (getActivity() != null) {
            ((FunctionSmallBroadcastActivity) getActivity()).small_broadcast_watch_radio_btn_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Reply of InfoFragmentPresent.getAlertExceptionList, the same alert list read as
     * ExceptionMessageListModel; its items are shown like those of getData_exception.
     */
    public void showData(ExceptionMessageListModel model) {
        // Copies six fields of each item into the row type the adapter shows; a null Items becomes
        // an empty list rather than null.
        SmallBcWatchReturnModel results = new SmallBcWatchReturnModel();
        results.State = model.State;
        results.Items = new ArrayList<>();
        if (model.Items != null) {
            for (ExceptionMessageListModel.ItemsBean item : model.Items) {
                SmallBcWatchExceptionReturnModel row = new SmallBcWatchExceptionReturnModel();
                row.ExceptionID = item.ExceptionID;
                row.Message = item.Message;
                row.SerialNumber = item.SerialNumber;
                row.CreateDate = item.CreateDate;
                row.Avatar = item.Avatar;
                row.Nickname = item.Nickname;
                results.Items.add(row);
            }
        }
        // From here the converted list goes through the same path as a fetched exception page,
        // including the page check on exceptionMessageListRequestModel.PageNo.
        showData_exception(results);
    }

    /**
     * Finishes the refresh or load animation and steps PageNo back by one, as the onFail of
     * getData_exception does.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springview.onFinishFreshAndLoad();
        exceptionMessageListRequestModel.PageNo -= 1;
    }

    /**
     * Callback that receives a single list entry from init_watch_data.
     */
    interface get_latest_smwatch_info {
        public void get_last_info(SmallBcWatchExceptionReturnModel model);
    }

    public void init_watch_data(get_latest_smwatch_info info) {
        // Both fetches restart without resetting the list or flags, so their items are appended to
        // the current entries.
        getData();
        init_data_exception(1);
        // The callback gets the last list entry right away, before either fetch has returned, so
        // it sees the list as it was; an empty list gives it nothing.
        if (!notificationList.isEmpty()) {
            info.get_last_info(notificationList.get(notificationList.size() - 1));
        }
    }

    private void process_exception_control() {
        // The read report is sent with TypeId 0 and the Ids collected in showData_exception.
        exceptionRequestModel.TypeId = 0;
        process_exception(sp.getString("Access_Token", ""), exceptionRequestModel);
    }


    public void process_exception(String Access_Token, ExceptionRequestModel exceptionRequestModel) {
        Log.v(TAG, "process_exception  " + "model.Ids==" + exceptionRequestModel.Ids);
        // The model is serialized with the shared Gson instance into a JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(exceptionRequestModel));
        // The result is only logged and the failure handler is empty, so neither outcome changes
        // the list or the badge.
        Api.getGankService()
                .process_exception(Access_Token, body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    public void onNext(StateModel updateModel) {
                        Log.v("SmallBroadcastWatchFragment_TAG","process_exception---"+updateModel.State);
                    }
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }


    /*******************************扫一扫**************************************************/
    private void scanDev() {
        // Asks for camera permission first; a denial only shows a toast.
        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // forSupportFragment routes the scan result back to this fragment's
                    // onActivityResult rather than to the host activity's.
                    IntentIntegrator integrator = IntentIntegrator.forSupportFragment(SmallBroadcastWatchFragment.this);
                    integrator.setCaptureActivity(NewScanActivity.class);
                    integrator.setOrientationLocked(false);
                    integrator.setPrompt("");//自定义扫码框下文字信息
                    integrator.initiateScan();
                } else {
                    ToastUtils.makeText(context, R.string.App_Tips_NoPermission_C, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取解析结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request code is not the scanner's, so the base class handles it.
        if (result != null) {
            String contents = result.getContents();
            // When the scanner returns no text, the code read from an image is taken from the
            // "album_content" extra, if present.
            if (contents == null && data != null && data.hasExtra("album_content")) {
                contents = data.getStringExtra("album_content");
            }
            if (contents != null) {
                try {
                    // The scanned text is only logged here; nothing else uses it.
                    Log.i("ScanIMEI", contents);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds progress_activity, springview and the recycler view bound above.
        return R.layout.fragment_small_broadcast_watch;
    }
}
