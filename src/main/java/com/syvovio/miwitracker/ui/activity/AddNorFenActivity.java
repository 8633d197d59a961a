/*
 * Lets the user place and size a circular fence on a Baidu map, starting either from the device
 * position stored in SharedPref ("Add") or from a GeoFenceModel passed in the intent ("Edit").
 * initData creates the map view. initM then seeds geoFenceModel and moves the camera, and
 * initListenerM wires the seek bar and the map callbacks. After each pan the fence centre is the
 * map centre, and the radius follows the seek bar in ten-metre steps. Circle resizes an image view
 * to the radius in pixels at the current zoom. Create, edit, delete and address lookup go through
 * FencePresent, and results come back to showResult, showAddressData and showError.
 */
package com.syvovio.miwitracker.ui.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.model.AddressModel;
import com.syvovio.miwitracker.model.AddressRequestModel;
import com.syvovio.miwitracker.model.GeoFenceModel;
import com.syvovio.miwitracker.model.GeofenceRequestModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.present.FencePresent;
import com.syvovio.miwitracker.utils.ToolsClass;
import com.syvovio.miwitracker.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

public class AddNorFenActivity extends XActivity<FencePresent> {

    private static final String TAG = "AddFenceActivity";
    private BaiduMap aMap;
    @BindView(R.id.bmapView)
    MapView mapView;
    @BindView(R.id.AddFence_FenceAddress)
    TextView AddFenceFenceAddress;    //地址
    @BindView(R.id.AddFence_Lest)
    TextView AddFenceLest;             //半径
    @BindView(R.id.AddFence_SeekBar)
    SeekBar AddFenceSeekBar;          //拖动滑杆
    @BindView(R.id.CircleGrey_ImageView)
    ImageView CircleGreyImageView;  //画圆

    /**
     * Initial value only: initM replaces it with the stored device position before the map-loaded
     * callback can read it, and it is then used for the device marker and the first address
     * lookup.
     */
    private LatLng carLatLng = new LatLng(22.11, 113.33);

    private SharedPref globalVariablesp;

    private ProgressView progressView;
    private AddressRequestModel addressRequestModel;

    private GeofenceRequestModel geofenceRequestModel;
    private GeoFenceModel geoFenceModel;
    /**
     * Filled from the "FromMark" intent extra, which must be present since it is compared with
     * equals; the code tests for "Add" and "Edit".
     */
    private String FromMark = "";  //  Edit  Add

    /**
     * Mirrors the seek bar in metres, only for the radius label.
     */
    private int currentRadius = 0; // 默认半径

    /**
     * Zoom used by changeCamera; set by initMapLevel in Edit mode and by every finished map move.
     */
    private float level = 15.5f;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence;
    }

    @Override
    protected String setToolbarTitle() {
        return gettitle();
    }

    /**
     * For "Add" returns the localised add title, otherwise the name of the GeoFenceModel extra,
     * which must then exist; it also sets FromMark and geoFenceModel.
     */
    private String gettitle() {
        FromMark = this.getIntent().getStringExtra("FromMark");
        Log.v("AddFenceActivityTAG", "onPrepareOptionsMenu--FromMark---" + FromMark);
        if (FromMark.equals("Add")) {
            return context.getResources().getString(R.string.SafetyAreaVC_addTitle);
        } else {
            geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
            return geoFenceModel.FenceName;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Needs at least three menu items; item 1 is hidden when adding and shown with a delete
        // icon when editing.
        menu.getItem(2).setIcon(R.mipmap.complete);
        //根据不同条件刷新menu
        Log.v("AddFenceActivityTAG", "onPrepareOptionsMenu--FromMark---" + FromMark);
        if (FromMark.equals("Add")) {
            menu.getItem(1).setVisible(false);

        } else {
            menu.getItem(1).setVisible(true);
            menu.getItem(1).setIcon(R.mipmap.delete_black);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Opens the dialog that collects the fence name and alarm type and then saves.
        DialogMenu();
        super.onRight2ItemClick();
    }

    @Override
    protected void onRight1ItemClick() {
        // Asks for confirmation before deleting the fence.
        deleteDialog();
        super.onRight1ItemClick();
    }

    /**
     * Requires the GeoFenceModel extra in both modes, because DeviceId is always written to it (-1
     * if "Id" is not stored); stored coordinates default to "0.0".
     */
    private void initM() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        FromMark = getIntent().getStringExtra("FromMark");
        carLatLng = new LatLng(Double.parseDouble(globalVariablesp.getString("Latitude", "0.0")),
                Double.parseDouble(globalVariablesp.getString("Longitude", "0.0")));
        geofenceRequestModel = new GeofenceRequestModel();
        addressRequestModel = new AddressRequestModel();
        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
        geoFenceModel.DeviceId = globalVariablesp.getInt("Id", -1);
        if (FromMark.equals("Add")) {
            geoFenceModel.Latitude = globalVariablesp.getString("Latitude", "0.0");
            geoFenceModel.Longitude = globalVariablesp.getString("Longitude", "0.0");
            // In Add mode the fence starts at the device position with 300 m, the seek bar
            // minimum, and the camera uses the default level 15.5.
            geoFenceModel.Radius = 300; // 默认半径=300m
            changeCamera(carLatLng.latitude, carLatLng.longitude);
        } else if (FromMark.equals("Edit")) {
            AddFenceFenceAddress.setText(geoFenceModel.Address);
            // Must run before changeCamera so the zoom fitted to the radius is used.
            initMapLevel(geoFenceModel.Radius);
            changeCamera(Double.parseDouble(geoFenceModel.Latitude), Double.parseDouble(geoFenceModel.Longitude));
        }
    }

    /**
     * Picks a base zoom by 1000 m band and adds radius/20000, then converts it; e.g. 500 m gives
     * 15.2 + 0.025 = 15.225, then 16.225; 2500 m gives 13.825, then 14.825. A radius below 0 or
     * 5000 m or more matches no band, so the previous level (15.5 by default) is converted
     * instead, giving 16.5.
     */
    private void initMapLevel(int radius) {
        if (radius >= 0 && radius < 1000) {
            level = 15.2f + radius * 1f / 20000;
        } else if (radius >= 1000 && radius < 2000) {
            level = 14.0f + radius * 1f / 20000;
        } else if (radius >= 2000 && radius < 3000) {
            level = 13.7f + radius * 1f / 20000;
        } else if (radius >= 3000 && radius < 4000) {
            level = 13.0f + radius * 1f / 20000;
        } else if (radius >= 4000 && radius < 5000) {
            level = 12.9f + radius * 1f / 20000;
        }
        level = convertZoomLevel(level);

    }

    /**
     * Animates to the given centre at the current level, so level must be set first.
     */
    private void changeCamera(double lat, double lon) {
        //改变地图的中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), level);
        aMap.animateMapStatus(mapStatusUpdate);
    }


    private void initListenerM() {
        // Each seek bar step is 10 m, e.g. progress 45 gives 450 m. Below 30 the bar snaps back to
        // 30; that setProgress call re-enters this listener with 30, so the radius stays 300 m.
        AddFenceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 30) {
                    AddFenceSeekBar.setProgress(30);
                    geoFenceModel.Radius = 300;
                    currentRadius = 300;
                } else {
                    geoFenceModel.Radius = progress * 10;
                    currentRadius = progress * 10;
                }
                AddFenceLest.setText(currentRadius + "m");
                Circle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        aMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // 清除地图操作,以避免重复添加
                aMap.clear();
                // Turns the radius back into a bar position, e.g. 300 m to 30; when this changes
                // the progress, the listener above redraws the circle.
                AddFenceSeekBar.setProgress(geoFenceModel.Radius / 10);
                // Address must not be null; an empty address triggers a lookup for the device
                // position, otherwise the saved one is shown.
                if (geoFenceModel.Address.equals("")) {
                    getAddress(carLatLng.latitude, carLatLng.longitude);  // 获取地址信息
                } else {
                    AddFenceFenceAddress.setText(geoFenceModel.Address);
                }
                int markerCarIconRes = R.mipmap.location_offline;
                // Status 1 or 2 selects the online marker icon; any other or missing value keeps
                // the offline icon.
                if (globalVariablesp.getInt("Status", -1) == 1 || globalVariablesp.getInt("Status", -1) == 2) {
                    markerCarIconRes = R.mipmap.location_online;
                }
                MarkerOptions ooA = new MarkerOptions()
                        .position(carLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), markerCarIconRes)));
                aMap.addOverlay(ooA);
            }
        });

        aMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The map centre after each pan or zoom becomes the fence centre, stored as
                // strings that Circle parses back.
                geoFenceModel.Latitude = mapStatus.target.latitude + "";
                geoFenceModel.Longitude = mapStatus.target.longitude + "";
                // Keeps the user's zoom so the circle's pixel size matches what is on screen; each
                // finished move also requests a new address.
                level = mapStatus.zoom;
                Circle();
                getAddress(mapStatus.target.latitude, mapStatus.target.longitude);
            }
        });
    }

    /**
     * Passes the coordinates through ToolsClass.G2Gps and sends index 0 as Lat and index 1 as Lng,
     * with the stored Access_Token, to the presenter's address request; showAddressData is the
     * method that takes an AddressModel back.
     */
    public void getAddress(Double lan, Double log) {
        double[] result;
        result = ToolsClass.G2Gps(lan, log);
        addressRequestModel.Lat = result[0];
        addressRequestModel.Lng = result[1];
        getP().address(globalVariablesp.getString("Access_Token", ""), addressRequestModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //必须要写
        mapView.onCreate(this, savedInstanceState);
        // Runs after mapView.onCreate so getMap and the listeners work on a created map.
        initMapParam();
    }

    /**
     * 地图参数
     */
    private void initMapParam() {

        // aMap must be set before initM, whose changeCamera calls use it.
        aMap = mapView.getMap();

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        //监听
        initM();
        initListenerM();
    }

    /**
     * 删除对话框
     */
    public void deleteDialog() {
        // Deletion starts only from the positive button; cancel just closes the dialog.
        new MaterialDialog.Builder(context)
                .content(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)
                .positiveText(R.string.App_Confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteGeofence();
                    }
                })
                .negativeText(R.string.App_Cancel)
                .show();

    }

    /**
     * 描述 读取.XML文件绘画视图
     */
    private void DialogMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_fence_view, null, true);
        RadioGroup radiogroup = (RadioGroup) dialogView.findViewById(R.id.AlarmType_RadioGroup);
        RadioButton AlarmTypeInRadioButton = (RadioButton) dialogView.findViewById(R.id.AlarmTypeIn_RadioButton);
        RadioButton AlarmTypeOutRadioButton = (RadioButton) dialogView.findViewById(R.id.AlarmTypeOut_RadioButton);
        RadioButton AlarmTypeInOutRadioButton = (RadioButton) dialogView.findViewById(R.id.AlarmTypeInOut_RadioButton);

        // Preselects the radio button for the current AlarmType; a value outside 1 to 3 leaves
        // none checked.
        switch (geoFenceModel.AlarmType) {
            case 1:
                geoFenceModel.AlarmType = 1;
                AlarmTypeInRadioButton.setChecked(true);
                break;
            case 2:
                geoFenceModel.AlarmType = 2;
                AlarmTypeOutRadioButton.setChecked(true);
                break;
            case 3:
                geoFenceModel.AlarmType = 3;
                AlarmTypeInOutRadioButton.setChecked(true);
                break;
        }

        // Maps each radio button id to AlarmType 1, 2 or 3 as soon as the choice changes, even if
        // the dialog is later cancelled.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.AlarmTypeIn_RadioButton:
                        geoFenceModel.AlarmType = 1;
                        break;
                    case R.id.AlarmTypeOut_RadioButton:
                        geoFenceModel.AlarmType = 2;
                        break;
                    case R.id.AlarmTypeInOut_RadioButton:
                        geoFenceModel.AlarmType = 3;
                        break;
                }
            }
        });

        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(dialogView, false)
                .show();
        // Applies the dialog background and a fixed width from resources, keeping the height the
        // window already has.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_mk_dialog_root);
        dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.dialog_width),
                dialog.getWindow().getAttributes().height);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText dialog_edt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_edt);
                // An empty name shows a toast and keeps the dialog open; otherwise the name and
                // the address currently on screen are copied into the model before saving. The
                // dialog is not dismissed here; a successful reply finishes the activity in
                // showResult.
                if (dialog_edt.getText().toString().equals("")) {
                    Toast.makeText(AddNorFenActivity.this.context,
                            context.getResources().getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_textFieldEmptytips), Toast.LENGTH_SHORT).show();
                } else {
                    geoFenceModel.FenceName = dialog_edt.getText().toString();
                    geoFenceModel.Address = AddFenceFenceAddress.getText().toString();
                    if (FromMark.equals("Add")) {
                        CreateGeofence();
                        progressView.show();
                    } else if (FromMark.equals("Edit")) {
                        EditGeofence();
                        progressView.show();
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Prefills the field with the current name and puts the cursor at its end.
        EditText dialog_edt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_edt);
        dialog_edt.setText(geoFenceModel.FenceName);
        dialog_edt.setSelection(dialog_edt.length());
    }

    /**
     * 画圆
     */
    public void Circle() {


        // The circle is a fixed image view whose width and height are set to the pixel diameter of
        // the fence at the current zoom; Latitude and Longitude must parse as numbers.
        LatLng latLng = new LatLng(Double.parseDouble(geoFenceModel.Latitude)
                , Double.parseDouble(geoFenceModel.Longitude));
        Log.d(TAG, "Circle: " + latLng.latitude + " " + latLng.longitude);

        int size = metersToRadius(geoFenceModel.Radius, aMap, latLng);
        Log.i("metersToRadius", "size=" + size);
        ViewGroup.LayoutParams layoutParams = CircleGreyImageView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        CircleGreyImageView.setLayoutParams(layoutParams);//把指定了宽高的LayoutParams设置给ImageView

    }

    /**
     * 半径(米)换算成屏幕上圆的直径(像素)
     */
    public int metersToRadius(double meters, BaiduMap map,LatLng latLng) {
        // Despite its name it returns the diameter: right.x - left.x is 2 × radiusPixels, whatever
        // the centre point. E.g. 300 m at 1.5 m per pixel gives 200 px, so 400 px.
        int radiusPixels = (int) Math.round(meters / calculateScalePerPixel(map,latLng));
        Point center = map.getProjection().toScreenLocation(latLng);
        Point right = new Point(center.x + radiusPixels, center.y);
        Point left = new Point(center.x - radiusPixels, center.y);
        return right.x - left.x;
    }

    /**
     * Measures a 0.0005° eastward step both in metres and in screen pixels and divides them to get
     * metres per pixel. If both points land on the same pixel column, the division gives infinity
     * and the circle size becomes 0.
     */
    public double calculateScalePerPixel(BaiduMap map,LatLng latLng) {
        LatLng ll1 = latLng;
        LatLng ll2 = new LatLng(latLng.latitude, latLng.longitude + 0.0005);
        double distance = DistanceUtil.getDistance(ll1, ll2);
        Projection proj = map.getProjection();
        Point p1 = proj.toScreenLocation(ll1);
        Point p2 = proj.toScreenLocation(ll2);
        int pixels = Math.abs(p2.x - p1.x);
        double scalePerPixel = distance / pixels;
        return scalePerPixel;
    }

    /**
     * Create and edit send the same request, with the edited model as Item; they differ only in
     * the presenter call.
     */
    private void CreateGeofence() {
        geofenceRequestModel.Item = geoFenceModel;
        getP().createGeofence(globalVariablesp.getString("Access_Token", ""), geofenceRequestModel);
    }

    private void EditGeofence() {
        geofenceRequestModel.Item = geoFenceModel;
        getP().editGeofence(globalVariablesp.getString("Access_Token", ""), geofenceRequestModel);
    }

    /**
     * Shows progress before the request; showResult or showError hides it again.
     */
    private void deleteGeofence() {
        progressView.show();
        getP().deleteGeofence(globalVariablesp.getString("Access_Token", ""), geoFenceModel);
    }

    public void showAddressData(AddressModel addressModel) {
        // Updates both the model and the label; on save the OK button copies the address from the
        // label.
        geoFenceModel.Address = addressModel.Address;
        AddFenceFenceAddress.setText(geoFenceModel.Address);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state together with the activity's state.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public FencePresent newP() {
        return new FencePresent();
    }


    public void showError(NetError error) {
        // Only hides the progress view; the screen stays open so the user can retry.
        progressView.hide();
    }



    public void showResult(StateModel desc) {
        // State 0 means success and closes the screen; any other state shows the server Message
        // and keeps the screen open.
        if (desc.State == 0) {
            finish();

        } else {
            Toast.makeText(context, desc.Message, Toast.LENGTH_SHORT).show();
        }
        progressView.hide();
    }


    /**
     * 描述:将Google地图Zoom转换成百度Zoom
     *
     * @param zoom 谷歌地图Zoom
     */
    private float convertZoomLevel(float zoom) {
        // Adds 1 for zooms from 3 to 18 and 2 above 18, e.g. 15.225 becomes 16.225 and 18.5
        // becomes 20.5; below 3 it returns 0.
        float baiduZoom = 0.0f;
        if (zoom >= 3 && zoom <= 18) {
            baiduZoom = zoom + 1.0f;
        } else if (zoom > 18) {
            baiduZoom = zoom + 2.0f;
        }

        return baiduZoom;
    }
}
