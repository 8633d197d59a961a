/*
 * Feeds the Qj statistics screen from two services. getStatisticAbstract and getStatistic query
 * getQjServiceTest with a map from the request model and report failures through showQjError. The
 * six health methods post a Gson JSON body with the login token to the main service and report
 * failures through showError. Each method subscribes independently, so replies may reach the view
 * in any order. That is why several callbacks pass back request fields such as type, Type or Page
 * alongside the result.
 */
package com.syvovio.miwitracker.present;

import com.syvovio.miwitracker.model.HealthDayStepModel;
import com.syvovio.miwitracker.model.HealthDayStepRequestModel;
import com.syvovio.miwitracker.model.HealthStepModel;
import com.syvovio.miwitracker.model.HealthStepRequestModel;
import com.syvovio.miwitracker.model.HealthTotalModel;
import com.syvovio.miwitracker.model.HealthTotalRequestModel;
import com.syvovio.miwitracker.model.QjPersonalStatisticAbstractModel;
import com.syvovio.miwitracker.model.QjPersonalStatisticAbstractRequestModel;
import com.syvovio.miwitracker.model.QjPersonalStatisticModel;
import com.syvovio.miwitracker.model.QjPersonalStatisticRequestModel;
import com.syvovio.miwitracker.model.RunSportsModel;
import com.syvovio.miwitracker.model.RunSportsRequestModel;
import com.syvovio.miwitracker.net.Api;
import com.syvovio.miwitracker.net.GsonProvider;
import com.syvovio.miwitracker.ui.activity.QjStatisticsActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QjStatisticsPresent extends XPresent<QjStatisticsActivity> {

    /**
     * Sends the token and the model's map, with no body. The reply goes to showData together with
     * the model's type field, which is read when the reply arrives.
     */
    public void getStatisticAbstract(String token, QjPersonalStatisticAbstractRequestModel qjPersonalStatisticAbstractRequestModel) {
        Api.getQjServiceTest().getQjPersonalStatisticAbstract(token, qjPersonalStatisticAbstractRequestModel.getMap())
                .compose(XApi.<QjPersonalStatisticAbstractModel>getApiTransformer())
                .compose(XApi.<QjPersonalStatisticAbstractModel>getScheduler())
                .compose(getV().<QjPersonalStatisticAbstractModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjPersonalStatisticAbstractModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Only the two Qj statistic calls use showQjError, which keeps their
                        // failures apart from those of the health methods below.
                        getV().showQjError(error);
                    }

                    @Override
                    public void onNext(QjPersonalStatisticAbstractModel qjPersonalStatisticAbstractModel) {
                        getV().showData(qjPersonalStatisticAbstractModel, qjPersonalStatisticAbstractRequestModel.type);

                    }
                });
    }

    /**
     * Follows the same path as getStatisticAbstract but with the full statistic model. Both
     * replies go to methods named showData that differ by argument type, so Java's overload
     * resolution picks the view method from QjPersonalStatisticModel versus
     * QjPersonalStatisticAbstractModel.
     */
    public void getStatistic(String token, QjPersonalStatisticRequestModel qjPersonalStatisticRequestModel) {
        Api.getQjServiceTest().getQjPersonalStatistic(token, qjPersonalStatisticRequestModel.getMap())
                .compose(XApi.<QjPersonalStatisticModel>getApiTransformer())
                .compose(XApi.<QjPersonalStatisticModel>getScheduler())
                .compose(getV().<QjPersonalStatisticModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<QjPersonalStatisticModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showQjError(error);
                    }

                    @Override
                    public void onNext(QjPersonalStatisticModel qjPersonalStatisticModel) {
                        getV().showData(qjPersonalStatisticModel, qjPersonalStatisticRequestModel.type);
                    }
                });
    }

    /**
     * Posts a HealthDayStepRequestModel and passes the HealthDayStepModel to showStepDayDate. No
     * request field is passed back, so nothing in the call tells the view which day the reply is
     * for.
     */
    public void getStepsForHour(String loginToken, HealthDayStepRequestModel healthDayStepRequestModel) {
        // All six health methods build their body the same way: the whole request model is
        // serialized by the shared Gson instance with type "application/json; charset=utf-8", and
        // the token goes as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(healthDayStepRequestModel));
        Api.getGankService().getStepsForHour(loginToken, requestBody)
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
                        getV().showStepDayDate(healthDayStepModel);
                    }
                });
    }

    /**
     * Uses the same request and reply types as getStepsForHour. Only the service method and the
     * view callback differ, so step and run replies are told apart solely by showStepDayDate
     * versus showRunDayDate.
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
                        getV().showRunDayDate(healthDayStepModel);
                    }
                });
    }

    /**
     * Posts a HealthStepRequestModel to getStepsForDay and passes the HealthStepModel, with no
     * request fields, to showStepMonthDate.
     */
    public void getStepsForDay(String loginToken, HealthStepRequestModel healthStepRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(healthStepRequestModel));
        Api.getGankService().getStepsForDay(loginToken, requestBody)
                .compose(XApi.<HealthStepModel>getApiTransformer())
                .compose(XApi.<HealthStepModel>getScheduler())
                .compose(getV().<HealthStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthStepModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthStepModel healthStepModel) {
                        getV().showStepMonthDate(healthStepModel);
                    }
                });
    }

    /**
     * This is the run counterpart of getStepsForDay, with the same request and reply types. The
     * result goes to showRunMonthDate instead of showStepMonthDate.
     */
    public void getRunForDay(String loginToken, HealthStepRequestModel healthStepRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(healthStepRequestModel));
        Api.getGankService().getRunForDay(loginToken, requestBody)
                .compose(XApi.<HealthStepModel>getApiTransformer())
                .compose(XApi.<HealthStepModel>getScheduler())
                .compose(getV().<HealthStepModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthStepModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthStepModel healthStepModel) {
                        getV().showRunMonthDate(healthStepModel);
                    }
                });
    }

    /**
     * Posts a HealthTotalRequestModel. The reply goes to showTotalDate together with the model's
     * Type field, read when the reply arrives.
     */
    public void getTotal(String loginToken, HealthTotalRequestModel healthTotalRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(healthTotalRequestModel));
        Api.getGankService().getTotal(loginToken, requestBody)
                .compose(XApi.<HealthTotalModel>getApiTransformer())
                .compose(XApi.<HealthTotalModel>getScheduler())
                .compose(getV().<HealthTotalModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HealthTotalModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(HealthTotalModel healthTotalModel) {
                        // For example, two requests made with separate model objects whose Type
                        // values differ each get their own Type back, whichever reply arrives
                        // first.
                        getV().showTotalDate(healthTotalModel, healthTotalRequestModel.Type);
                    }
                });
    }

    /**
     * Posts a RunSportsRequestModel. The reply goes to showRunSports with both Type and Page from
     * the same model, each read inside onNext.
     */
    public void getRunSports(String loginToken, RunSportsRequestModel runSportsRequestModel) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(runSportsRequestModel));
        Api.getGankService().getRunSports(loginToken, requestBody)
                .compose(XApi.<RunSportsModel>getApiTransformer())
                .compose(XApi.<RunSportsModel>getScheduler())
                .compose(getV().<RunSportsModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<RunSportsModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(RunSportsModel runSportsModel) {
                        // For example, if page 1 and page 2 are requested with separate model
                        // objects and page 2 answers first, its reply still arrives labelled with
                        // Page 2. If one model object is reused and its Page changed before a
                        // reply arrives, that reply carries the changed value.
                        getV().showRunSports(runSportsModel, runSportsRequestModel.Type, runSportsRequestModel.Page);
                    }
                });
    }
}
