/*
 * Declares the app's HTTP endpoints as a Retrofit interface, whose generated proxy turns each
 * method into one request. The annotation gives the verb and a path, resolved against the base URL
 * of the Retrofit instance that built the proxy, and the parameters fill headers, path segments,
 * query strings or the body. Most methods take a caller-built RequestBody plus a "Token" header
 * and return an RxJava Observable, so nothing goes out until a caller subscribes. A second group
 * sends an "authorization" header with query maps, and a third sends only a body with no header.
 * The interface holds no state; callers build every body and pick every header value.
 */
package com.syvovio.miwitracker.net;

import com.syvovio.miwitracker.model.ANewresultModel;
import com.syvovio.miwitracker.model.AddressModel;
import com.syvovio.miwitracker.model.BaseMsgModel;
import com.syvovio.miwitracker.model.ChatSmsListModel;
import com.syvovio.miwitracker.model.ChatTypeListModel;
import com.syvovio.miwitracker.model.CheckDeviceResultModel;
import com.syvovio.miwitracker.model.CheckVersionReturnModel;
import com.syvovio.miwitracker.model.CommandListReturnModel;
import com.syvovio.miwitracker.model.DeleteAvatarRsModel;
import com.syvovio.miwitracker.model.DeleteUserRsModel;
import com.syvovio.miwitracker.model.DeviceInformationReturnModel;
import com.syvovio.miwitracker.model.DeviceListModel;
import com.syvovio.miwitracker.model.ExceptionMessageListModel;
import com.syvovio.miwitracker.model.GeofenceListModel;
import com.syvovio.miwitracker.model.GetCodeReturnModel;
import com.syvovio.miwitracker.model.GoogleAddressModel;
import com.syvovio.miwitracker.model.HealthCodeGetRsModel;
import com.syvovio.miwitracker.model.HealthCodeUpRsModel;
import com.syvovio.miwitracker.model.HealthDayStepModel;
import com.syvovio.miwitracker.model.HealthInfoModle;
import com.syvovio.miwitracker.model.HealthMySortModel;
import com.syvovio.miwitracker.model.HealthQ1TaskModel;
import com.syvovio.miwitracker.model.HealthQ1TodayModel;
import com.syvovio.miwitracker.model.HealthReportQ1Model;
import com.syvovio.miwitracker.model.HealthSleepModel;
import com.syvovio.miwitracker.model.HealthSortModel;
import com.syvovio.miwitracker.model.HealthSportModel;
import com.syvovio.miwitracker.model.HealthSportQ1Model;
import com.syvovio.miwitracker.model.HealthStepModel;
import com.syvovio.miwitracker.model.HealthTotalModel;
import com.syvovio.miwitracker.model.HeartrateAndBloodModel;
import com.syvovio.miwitracker.model.HistoryListModel;
import com.syvovio.miwitracker.model.HomeChatModel;
import com.syvovio.miwitracker.model.LanguageTimeZoneModel;
import com.syvovio.miwitracker.model.LoginUserInfoModel;
import com.syvovio.miwitracker.model.MKAddWhiteListModel;
import com.syvovio.miwitracker.model.MKDeleteModel;
import com.syvovio.miwitracker.model.MKNumberModel;
import com.syvovio.miwitracker.model.MKQueryWhiteListModel;
import com.syvovio.miwitracker.model.MKUpdateNameModel;
import com.syvovio.miwitracker.model.MKUrlListModel;
import com.syvovio.miwitracker.model.MKValidityModel;
import com.syvovio.miwitracker.model.MessageListModel;
import com.syvovio.miwitracker.model.PersonTrackingModel;
import com.syvovio.miwitracker.model.PhoneBookRsModel;
import com.syvovio.miwitracker.model.PhotoGroupListModel;
import com.syvovio.miwitracker.model.QjAbstractModel;
import com.syvovio.miwitracker.model.QjCalendarAbstractModel;
import com.syvovio.miwitracker.model.QjCalendarDataModel;
import com.syvovio.miwitracker.model.QjCodeRequestResultModel;
import com.syvovio.miwitracker.model.QjCodeVerifyModel;
import com.syvovio.miwitracker.model.QjEnableDecFitnessQueryModel;
import com.syvovio.miwitracker.model.QjLoginResultModel;
import com.syvovio.miwitracker.model.QjPersonalStatisticAbstractModel;
import com.syvovio.miwitracker.model.QjPersonalStatisticModel;
import com.syvovio.miwitracker.model.QjRefreshTokenResultModel;
import com.syvovio.miwitracker.model.QjSelectModel;
import com.syvovio.miwitracker.model.QjStartDateModel;
import com.syvovio.miwitracker.model.QjUserInfoModel;
import com.syvovio.miwitracker.model.RegisterReturnModel;
import com.syvovio.miwitracker.model.RequestListReturnModel;
import com.syvovio.miwitracker.model.ReturnSavePushSettingModel;
import com.syvovio.miwitracker.model.RunSportsModel;
import com.syvovio.miwitracker.model.ShareListModel;
import com.syvovio.miwitracker.model.SkipChallengeGetRsModel;
import com.syvovio.miwitracker.model.SkipChallengeUpRsModel;
import com.syvovio.miwitracker.model.SkipGetUserRsModel;
import com.syvovio.miwitracker.model.SkipRankListModel;
import com.syvovio.miwitracker.model.SkipTodayRsModel;
import com.syvovio.miwitracker.model.SkipUserRsModel;
import com.syvovio.miwitracker.model.SmallServiceStateModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.model.UpdateAvatarRsModel;
import com.syvovio.miwitracker.model.UpdateRelationRsModel;
import com.syvovio.miwitracker.model.UserInfoReturnModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * RetrofitService, defines the methods of network requests
 */
public interface GankService {


    /**
     * The caller-built body goes out unchanged with the Token header, and the reply is parsed into
     * LoginUserInfoModel, the same type newLogin returns, so one consumer can handle both login
     * routes.
     */
    @POST("User/Login")
    Observable<LoginUserInfoModel> login(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * 获取所有联系人
     */
    @POST("Message/GetMessage")
    Observable<ChatTypeListModel> getAllMsgs(@Header("Token")String token, @Body RequestBody requestBody);

    //获取指定分类下的消息记录
    @POST("Sms/GetCategoryList")
    Observable<ChatSmsListModel> getSmsCategoryList(@Header("Token")String token, @Body RequestBody requestBody);

    //获取消息列表，不分类
    @POST("Sms/GetList")
    Observable<ChatSmsListModel> getSmsList(@Header("Token")String token, @Body RequestBody requestBody);

    //删除消息记录
    @POST("Sms/DeleteSms")
    Observable<StateModel> deleteSmsByIds(@Header("Token")String token, @Body RequestBody requestBody);

    //删除消息记录
    @POST("Sms/DeleteSmsByPhoneNum")
    Observable<StateModel> deleteSmsByPhoneNum(@Header("Token")String token, @Body RequestBody requestBody);

    //沟通记录标记为已读/未读
    @POST("Sms/ReadSms")
    Observable<StateModel> updateSmsForRead(@Header("Token")String token, @Body RequestBody requestBody);


    /**
     * Only the body is sent here, with no Token header, so the server has nothing but the body's
     * fields to identify the new account.
     */
    @POST("User/Register")
    Observable<RegisterReturnModel> register(@Body RequestBody requestBody);

    //手机端申请忘记密码接口
    @POST("User/ChangePasswordNeedSMSCode")
    Observable<StateModel> forgotPwd(@Body RequestBody requestBody);

    /**
     * Like register, this call sends no Token header, and its outcome comes back only as a
     * StateModel.
     */
    @POST("User/RegisterEmail")
    Observable<StateModel> registerEmail(@Body RequestBody requestBody);
    /**
     * This call sends no header, and the StateModel reply is the only sign that the code was
     * accepted.
     */
    @POST("User/SendCodeForEmail")
    Observable<StateModel> sendCodeForEmail(@Body RequestBody requestBody);
    /**
     * This call sends no header, so the code carried in the body is the only proof the server
     * receives.
     */
    @POST("User/ChangePasswordNeedEmailCode")
    Observable<StateModel> changePasswordNeedEmailCode(@Body RequestBody requestBody);

    //注销账号
    @POST("User/CancelAccount")
    Observable<BaseMsgModel> unregister(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * The body names what to activate; success or failure is read from the returned StateModel,
     * not from an exception.
     */
    @POST("Trunk/ActivationTrunk")
    Observable<StateModel> activationTrunk(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * The result is a CheckDeviceResultModel rather than a StateModel, so callers get device
     * details back, not just a status.
     */
    @POST("Device/CheckDevice")
    Observable<CheckDeviceResultModel> checkDevice(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * The request goes out with the Token header like the other session calls, and the
     * CheckVersionReturnModel reply is what callers inspect.
     */
    @POST("AppInfo/CheckVersion")
    Observable<CheckVersionReturnModel> checkVersion(@Header("Token")String token, @Body RequestBody requestBody);


    /**
     * Saves the edited fields in the body; getUserInfo is the matching read that returns
     * UserInfoReturnModel.
     */
    @POST("User/EditUserInfo")
    Observable<StateModel> saveUserInfo(@Header("Token")String token, @Body RequestBody requestBody);


    /**
     * The body carries both the device and the group data, and the result is only a StateModel.
     */
    @POST("Device/AddDeviceAndUserGroup")
    Observable<StateModel> addDevice(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * The geofence to remove is named in the body, not in the path.
     */
    @POST("Geofence/DeleteGeofence")
    Observable<StateModel> deleteGeofence(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * Both this and createNewGeofence post to different paths but parse the reply as a StateModel,
     * so callers handle them the same way.
     */
    @POST("Geofence/CreateGeofence")
    Observable<StateModel> createGeofence(@Header("Token")String token, @Body RequestBody requestBody);

    /**
     * This is a separate endpoint from CreateGeofence; which one is used is decided by the caller,
     * not here.
     */
    @POST("Geofence/NewCreateGeofence")
    Observable<StateModel> createNewGeofence(@Header("Token")String token, @Body RequestBody requestBody);


    /**
     * The filter comes from the body, and the list is parsed into GeofenceListModel.
     */
    @POST("Geofence/GeofenceList")
    Observable<GeofenceListModel> getGeofenceList(@Header("Token")String token, @Body RequestBody requestBody);


    @POST("Sport/GetSport")
    Observable<HealthSportQ1Model> sportGetSport(@Header("Token")String token);

    /**
     * The body selects the task data, and the reply is parsed into HealthQ1TaskModel.
     */
    @POST("Sport/GetTask")
    Observable<HealthQ1TaskModel> sportGetTask(@Header("Token")String token,@Body RequestBody requestBody);

    /**
     * Returns a HealthQ1TodayModel built from whatever the body specifies.
     */
    @POST("Sport/GetToday")
    Observable<HealthQ1TodayModel> sportGetToday(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The capitalised method name is the one callers must use; the reply parses into
     * HealthReportQ1Model.
     */
    @POST("Sport/GetWeekReport")
    Observable<HealthReportQ1Model> GetWeekReport(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Shares its response type, HealthSportQ1Model, with sportGetSport, but this one takes a body
     * to narrow the query.
     */
    @POST("Sport/GetSportDetail")
    Observable<HealthSportQ1Model> getSportDetail(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * This is the write that matches sportGetTask; only a StateModel comes back, so callers must
     * re-read to see the stored task.
     */
    @POST("Sport/SetTask")
    Observable<StateModel> sportSetTask(@Header("Token") String token,@Body RequestBody requestBody);



    /**
     * 用户列表
     */
    @POST("Device/PhoneBook")
    Observable<PhoneBookRsModel> getPhoneBook(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Read half of the profile pair; savePersonProfile writes it back.
     */
    @POST("Person/GetPersonProfile")
    Observable<DeviceInformationReturnModel> getPersonProfile(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Only a StateModel is returned, so the saved profile has to be fetched again through
     * getPersonProfile.
     */
    @POST("Person/SavePersonProfile")
    Observable<StateModel> savePersonProfile(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Despite the POST verb, this only reads; the body selects what to return.
     */
    @POST("User/UserInfo")
    Observable<UserInfoReturnModel> getUserInfo(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The reply has its own type, UpdateRelationRsModel, not the shared StateModel.
     */
    @POST("Device/SaveUserGroupRelation")
    Observable<UpdateRelationRsModel> updateRelation(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The avatar data travels inside the caller-built body; this interface does not encode it.
     */
    @POST("Device/SavePhoneBookAvatar")
    Observable<UpdateAvatarRsModel> updateAvatar(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Counterpart of updateAvatar, with its own DeleteAvatarRsModel result.
     */
    @POST("Device/DelPhoneBookAvatar")
    Observable<DeleteAvatarRsModel> deleteAvatar(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The reply is parsed into ANewresultModel, with the body selecting the device.
     */
    @POST("Device/DeviceFriendList")
    Observable<ANewresultModel> getNewList(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Pictures come back grouped, parsed into PhotoGroupListModel.
     */
    @POST("Files/GetPicture")
    Observable<PhotoGroupListModel> getPicture(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Same path as getSmsList but parsed into MessageListModel, so one server reply can feed two
     * model shapes depending on the caller.
     */
    @POST("Sms/GetList")
    Observable<MessageListModel> getMessageList(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The reply holds both language and time-zone choices in one LanguageTimeZoneModel.
     */
    @POST("DataList/LanguageZoneList")
    Observable<LanguageTimeZoneModel> languageZoneList(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Read half of the push-setting pair; the reply type is named for saving but is used here for
     * loading.
     */
    @POST("Push/GetPushSetting")
    Observable<ReturnSavePushSettingModel> getPushSetting(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Writes settings back; only a StateModel is returned.
     */
    @POST("Push/SavePushSetting")
    Observable<StateModel> savePushSetting(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * 根据经纬度获取地址
     */
    @GET("json?")
    Call<GoogleAddressModel> getAddress(@Query("latlng") String location, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

    /**
     * The command and its target travel in the body, and the StateModel reply reports the outcome
     * of the request.
     */
    @POST("Command/SendCommand")
    Observable<StateModel> sendCommand(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Removes one alert message, chosen by the body, under the AuthShare path.
     */
    @POST("AuthShare/DelMessage")
    Observable<StateModel> delAlertException(@Header("Token") String token, @Body RequestBody requestBody);

    @HTTP(method = "DELETE", path = "OperationMessage/Delete/{id}", hasBody = true)
    Observable<SmallServiceStateModel> delServiceException(@Header("Token") String token,
                                                    @Path("id") String id);

    /**
     * 获取google地址
     */
    @GET("json?")
    Observable<GoogleAddressModel> getGoogleAddress(@Query("latlng") String location, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);


    /**
     * The reply is parsed into GetCodeReturnModel rather than StateModel, so callers can read
     * fields beyond a status.
     */
    @POST("User/YctbSmsGet")
    Observable<GetCodeReturnModel> getCode(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Editing is separate from both create endpoints; the body must identify the existing
     * geofence.
     */
    @POST("Geofence/EditGeofence")
    Observable<StateModel> editGeofence(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Despite the method name, this posts to the RemoveShare endpoint.
     */
    @POST("AuthShare/RemoveShare")
    Observable<StateModel> unBindDevice(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The ShareListModel reply lists shares for whatever the body selects.
     */
    @POST("AuthShare/ShareList")
    Observable<ShareListModel> getShareList(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * This posts to RemoveShareOther, and the reply has its own DeleteUserRsModel type.
     */
    @POST("AuthShare/RemoveShareOther")
    Observable<DeleteUserRsModel> deleteUser(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The GetSportView reply is parsed into HealthSportModel.
     */
    @POST("Health/GetSportView")
    Observable<HealthSportModel> getSport(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The day and hour calls are paired: this one returns HealthStepModel, and getStepsForHour
     * returns HealthDayStepModel for the breakdown within one day.
     */
    @POST("Health/GetStepsForDay")
    Observable<HealthStepModel> getStepsForDay(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The period to cover comes from the body.
     */
    @POST("Health/GetStepsForHour")
    Observable<HealthDayStepModel> getStepsForHour(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The ranking reply shares HealthSortModel with getRunSort.
     */
    @POST("Health/GetStepSort")
    Observable<HealthSortModel> getStepSort(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The parameter is named model but is still a raw RequestBody sent as is.
     */
    @POST("Health/Sports")
    Observable<RunSportsModel> getRunSports(@Header("Token") String token, @Body RequestBody model);


    /**
     * Mirrors getStepsForDay for running, with the same HealthStepModel reply type.
     */
    @POST("Health/GetRunForDay")
    Observable<HealthStepModel> getRunForDay(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Mirrors getStepsForHour for running, with the same HealthDayStepModel reply type.
     */
    @POST("Health/GetRunForHour")
    Observable<HealthDayStepModel> getRunForHour(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Same shape as getStepSort, so one ranking screen can parse either reply.
     */
    @POST("Health/GetRunSort")
    Observable<HealthSortModel> getRunSort(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * 获取健康锻炼列表
     */

    @POST("Health/GetTotal")
    Observable<HealthTotalModel> getTotal(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Returns the caller's own rank as HealthMySortModel, unlike the full lists from the sort
     * calls.
     */
    @POST("Health/GetMySort")
    Observable<HealthMySortModel> getMySort(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The endpoint is GetHealth, but the reply is parsed as HealthSleepModel.
     */
    @POST("Health/GetHealth")
    Observable<HealthSleepModel> getHealthSleep(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * This lives under Device, not Health, and its reply type is spelled HealthInfoModle.
     */
    @POST("Device/HealthInfo")
    Observable<HealthInfoModle> healthInfo(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The type to fetch is chosen in the body, and one model covers both heart-rate and blood
     * readings.
     */
    @POST("Health/GetHealthByType")
    Observable<HeartrateAndBloodModel> getHealthByType(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * This is the pending-request list that process later accepts or rejects.
     */
    @POST("AuthShare/RequestList")
    Observable<RequestListReturnModel> requestList(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Lists the commands that sendCommand can send, parsed into CommandListReturnModel.
     */
    @POST("Command/CommandList")
    Observable<CommandListReturnModel> getCommandList(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The time range and device come from the body, and points return as HistoryListModel.
     */
    @POST("Location/History")
    Observable<HistoryListModel> getHistory(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Returns DeviceListModel for the account in the Token header.
     */
    @POST("Device/PersonDeviceList")
    Observable<DeviceListModel> personDeviceList(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The method name is spelled personTriking; callers must use that spelling.
     */
    @POST("Device/PersonTracking")
    Observable<PersonTrackingModel> personTriking(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * This is the server-side address lookup, unlike getAddress and getGoogleAddress, which call
     * the json endpoint with query parameters.
     */
    @POST("Location/Address")
    Observable<AddressModel> address(@Header("Token") String token, @Body RequestBody requestBody);

    //更新新的请求状态
    @POST("AuthShare/Process")
    Observable<StateModel> process(@Header("Token") String token, @Body RequestBody requestBody);

    //更新新的请求状态
    @POST("ExceptionMessage/ProcessMessage")
    Observable<StateModel> process_exception(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Toggles following for the device named in the body; upFollowDis is a separate call.
     */
    @POST("Geofence/SwitchDeviceFollow")
    Observable<StateModel> switchFollow(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Switches a fence's status on or off; the fence and the new status travel in the body.
     */
    @POST("Geofence/ChangeFenceStatus")
    Observable<StateModel> geofenceSwitch(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Posts the phone's own position to TrackFence; the coordinates are built into the body by the
     * caller.
     */
    @POST("Geofence/TrackFence")
    Observable<StateModel> upSelfLocation(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Sends the follow distance to DeviceFollow, which is a different path from
     * SwitchDeviceFollow.
     */
    @POST("Geofence/DeviceFollow")
    Observable<StateModel> upFollowDis(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Files/VoiceUpload")
    Observable<StateModel> upLoadRecordVoice(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Text messages go to ChatTextUpload, separate from the voice upload.
     */
    @POST("Files/ChatTextUpload")
    Observable<StateModel> sendText(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Fetches the chat history for a time window, as HomeChatModel, covering both voice and text.
     */
    @POST("Files/VoiceFileListByTime")
    Observable<HomeChatModel> getHomeChat(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Deletes every chat file for the device named in the body, as opposed to deleteFileByIds.
     */
    @POST("Files/DelFileAllByImei")
    Observable<StateModel> clearChatLog(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * Deletes only the listed ids; clearChatLog removes everything instead.
     */
    @POST("Files/DeleteFileByIds")
    Observable<StateModel> deleteFileByIds(@Header("Token") String token, @Body RequestBody requestBody);


    //编辑关联人备注信息
    @POST("AuthShare/UpdateRelationName")
    Observable<StateModel> updateRelationName(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Marks files read; the Sms equivalent is updateSmsForRead.
     */
    @POST("Files/UpdateFileForRead")
    Observable<StateModel> updateFileForRead(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * The path spelling ExcdeptionListWhitoutCode is sent literally and must match the server's
     * spelling exactly.
     */
    @POST("ExceptionMessage/ExcdeptionListWhitoutCode")
    Observable<ExceptionMessageListModel> getAlertExceptionList(@Header("Token") String token, @Body RequestBody model);

    /**
     * Each entry in the map becomes a query parameter using the value's toString; Retrofit throws
     * on a null key or a null value.
     */
    @GET("shanks-sports-service/statistic/exerciser/personalStatisticAbstract")
    Observable<QjPersonalStatisticAbstractModel> getQjPersonalStatisticAbstract(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * Uses the same authorization header and query map as the other calls in this group, under the
     * sports-core path.
     */
    @GET("sports-core/record/exerciser/getAllExerciseDaysAndTimes")
    Observable<QjAbstractModel> getQjAbstract(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * Full statistics, as opposed to the summary from getQjPersonalStatisticAbstract.
     */
    @GET("shanks-sports-service/statistic/exerciser/personalStatistic")
    Observable<QjPersonalStatisticModel> getQjPersonalStatistic(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * The method says StarDate, matching the path; the reply type is QjStartDateModel.
     */
    @GET("shanks-sports-service/statistic/exerciser/getStarDate")
    Observable<QjStartDateModel> getQjStarDate(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * The calendar summary; getQjCalendarData then loads a single day.
     */
    @GET("sports-core/exerciser/calendar/abstract")
    Observable<QjCalendarAbstractModel> getQjSportCalendarAbstract(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * The day to load is passed as a query-map entry.
     */
    @GET("sports-core/exerciser/calendar/payloadOfDay")
    Observable<QjCalendarDataModel> getQjCalendarData(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * Takes no query map at all; the authorization header alone selects the list.
     */
    @GET("authorization/exerciser/getRelateExerciserList")
    Observable<QjSelectModel> qjSelect(@Header("authorization") String authorization);

    /**
     * The map chooses which exerciser to describe.
     */
    @GET("authorization/exerciser/getExerciserInfo")
    Observable<QjUserInfoModel> getQjUserInfo(@Header("authorization") String authorization, @QueryMap Map<String, Object> map);

    /**
     * 发送验证码的接口使用
     *
     * @param requestBody
     * @return
     */
    @POST("authorization/user/getMobileCode")
    Observable<QjCodeRequestResultModel> qjRequestCode(@Body RequestBody requestBody);

    /**
     * 手机端登录接口
     *
     * @param requestBody
     * @return
     */
    @POST("authorization/open/pwdLogin")
    Observable<QjLoginResultModel> qjLogin(@Body RequestBody requestBody);

    /**
     * Despite the path ending in login, this call is used to verify a code and returns
     * QjCodeVerifyModel.
     */
    @POST("authorization/user/login")
    Observable<QjCodeVerifyModel> qjValidationCode(@Body RequestBody requestBody);

    /**
     * refresh token
     *
     * @return
     */
    @Multipart
    @POST("authorization/oauth/token")
    Observable<QjRefreshTokenResultModel> qjRefreshToken(@Header("authorization") String accessToken, @PartMap Map<String, RequestBody> tokenParams);

    /**
     * Returns LoginUserInfoModel like login, but sends the body to a different path.
     */
    @POST("User/YctbSmsLoginGetUserInfo")
    Observable<LoginUserInfoModel> newLogin(@Header("Token") String token, @Body RequestBody requestBody);


    /**
     * The api/v2 calls send no header, so each body must carry whatever the server needs to check
     * the caller.
     */
    @POST("api/v2/findDeviceInfo")
    Observable<MKNumberModel> queryMKNumber(@Body RequestBody requestBody);

    /**
     * The reply returns the voice whitelist as MKQueryWhiteListModel.
     */
    @POST("api/v2/queryVoiceWhiteList")
    Observable<MKQueryWhiteListModel> getMKWhiteList(@Body RequestBody requestBody);

    /**
     * Only renames an entry; adding and removing use other endpoints.
     */
    @POST("api/v2/updateWhiteUserName")
    Observable<MKUpdateNameModel> updateMKWhiteList(@Body RequestBody requestBody);

    /**
     * One endpoint both adds and removes managers, so the body must state which.
     */
    @POST("api/v2/addOrDelVoiceWhiteManager")
    Observable<MKAddWhiteListModel> addMKWhiteList(@Body RequestBody requestBody);

    /**
     * Removes whitelist entries; each call here has its own reply type.
     */
    @POST("api/v2/deleteVoiceWhiteList")
    Observable<MKDeleteModel> deleteMKWhiteList(@Body RequestBody requestBody);

    /**
     * The findDefDeviceInfo path returns validity data, unlike findDeviceInfo.
     */
    @POST("api/v2/findDefDeviceInfo")
    Observable<MKValidityModel> queryMKValidity(@Body RequestBody requestBody);

    //更换关联设备试用用户
    @POST("User/ChangeMasterUser")
    Observable<StateModel> changeMasterUser(@Header("Token") String token, @Body RequestBody requestBody);

    //单独修改密码
    @POST("User/ChangePassword")
    Observable<StateModel> changePassword(@Header("Token") String token, @Body RequestBody requestBody);

    //错误日志上传
    @POST("AppRemoteLog/Upload")
    Call<String> uploadLog(@Body RequestBody log);

    /**
     * This is a GET with no parameters at all, so every call sends the same request.
     */
    @GET("api/v2/getUrlList")
    Observable<MKUrlListModel> getMkUrlList();

    /**
     * 获取后台的权限设置字段
     *
     * @return
     */
    @POST("fitness/fitness/query/isEnableDcFitnessQuery")
    Observable<QjEnableDecFitnessQueryModel> getEnableDcFitnessQuery();

    /**
     * 上传健康码
     * @param requestBody
     * @return
     */
    @POST("Device/UploadCode")
    Observable<HealthCodeUpRsModel> upHealthCode(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * 获取健康码
     * @param requestBody
     * @return
     */
    @POST("Device/GetUploadCode")
    Observable<HealthCodeGetRsModel> getHealthCode(@Header("Token") String token,@Body RequestBody requestBody);

    /**
     * 获取校园王者数据
     * @param map
     * @return
     */
    @GET("skip/jumprope/queryByDay")
    Observable<SkipTodayRsModel> getSkipTodayData(@Header("authorization") String authorization,@QueryMap Map<String, Object> map);

    /**
     * 上传运动数据
     * @param requestBody
     * @return
     */
    @POST("skip/jumprope/save")
    Observable<SkipUserRsModel> upSkipData(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * 获取个人校园王者用户数据
     * @param map
     * @return
     */
    @GET("skip/jumprope/queryUserInfo")
    Observable<SkipGetUserRsModel> getSkipUser(@Header("authorization") String authorization,@QueryMap Map<String, Object> map);

    /**
     * 补充用户信息
     * @param requestBody
     */
    @POST("skip/jumprope/saveUserInfo")
    Observable<SkipUserRsModel> updateSkipUser(@Header("Token") String token,@Body RequestBody requestBody);

    /**
     * 获取可以加入挑战的次数
     * @param map
     * @return
     */
    @GET("skip/jumprope/queryChallenge")
    Observable<SkipChallengeGetRsModel> getSkipChallenge(@Header("authorization") String authorization,@QueryMap Map<String, Object> map);


    /**
     * 获取所在班级排行榜
     * @param map
     * @return
     */
    @GET("skip/jumprope/rank")
    Observable<SkipRankListModel> getSkipRankTraining(@Header("authorization") String authorization,@QueryMap Map<String, Object> map);

    /**
     * The skip/jumprope writes send a Token header while its reads send authorization, so callers
     * of this group need both credentials.
     */
    @POST("skip/jumprope/saveChallenge")
    Observable<SkipChallengeUpRsModel> upSkipChallenge(@Header("Token") String token,@Body RequestBody requestBody);
}
