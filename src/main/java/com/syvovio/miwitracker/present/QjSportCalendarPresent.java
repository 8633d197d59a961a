/*
 * Loads sport calendar data for the sport report screen from two services. The two calendar calls
 * go through getQjServiceTest and pass their request as the map from getMap(). getRunForHour
 * instead posts a Gson JSON body to the main service. Each success callback hands the view a field
 * of its own request model, type, date or Date, next to the result, which lets the view pair
 * replies with requests when several are outstanding.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.HealthDayStepModel;
import com.syvovio.miwitracker.model.HealthDayStepRequestModel;
import com.syvovio.miwitracker.model.QjCalendarAbstractModel;
import com.syvovio.miwitracker.model.QjCalendarDataModel;
import com.syvovio.miwitracker.model.QjCalendarRequestModel;
import com.syvovio.miwitracker.model.QjSportAbstractModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.SportReportActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QjSportCalendarPresent extends XPresent<SportReportActivity> {

    /**
     * The request is sent as the map from getMap() rather than as a body. The type field is read
     * inside onNext, when the reply arrives, so if the same model object is changed before then,
     * the view receives the new value.
     */
    public void getQjSportCalendarAbstract(String loginToken, QjSportAbstractModel qjSportAbstractModel) {
        Api.getQjServiceTest().getQjSportCalendarAbstract(loginToken, qjSportAbstractModel.getMap())
                .compose(XApi.<QjCalendarAbstractModel>getApiTransformer())
                .compose(XApi.<QjCalendarAbstractModel>getScheduler())
                .compose(getV().<QjCalendarAbstractModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjCalendarAbstractModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(QjCalendarAbstractModel qjCalendarAbstractModel) {
                        getV().showData(qjCalendarAbstractModel, qjSportAbstractModel.type);
                    }
                });
    }

    public void getQjCalendarData(String loginToken, QjCalendarRequestModel qjCalendarRequestModel) {
        Api.getQjServiceTest().getQjCalendarData(loginToken, qjCalendarRequestModel.getMap())
                .compose(XApi.<QjCalendarDataModel>getApiTransformer())
                .compose(XApi.<QjCalendarDataModel>getScheduler())
                .compose(getV().<QjCalendarDataModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjCalendarDataModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Failures of the full calendar request go to showDataError, not
                        // showError, so the view handles them apart from the other two requests.
                        getV().showDataError(error);
                    }

                    @Override
                    public void onNext(QjCalendarDataModel qjCalendarDataModel) {
                        // The model's date is read when the reply arrives and passed with the
                        // data.
                        getV().showFullData(qjCalendarDataModel, qjCalendarRequestModel.date);
                    }
                });
    }

    /**
     * Uses the main service and a JSON body built by the shared Gson instance, unlike the two Qj
     * calendar calls above.
     */
    public void getRunForHour(String loginToken, HealthDayStepRequestModel healthDayStepRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(healthDayStepRequestModel));
        Api.getGankService().getRunForHour(loginToken, requestBody)
                .compose(XApi.<HealthDayStepModel>getApiTransformer())
                .compose(XApi.<HealthDayStepModel>getScheduler())
                .compose(getV().<HealthDayStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthDayStepModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthDayStepModel healthDayStepModel) {
                        // The request model's Date field is handed back with the hourly data and
                        // read at callback time, like type and date above.
                        getV().showDayDate(healthDayStepModel, healthDayStepRequestModel.Date);
                    }
                });
    }


}
