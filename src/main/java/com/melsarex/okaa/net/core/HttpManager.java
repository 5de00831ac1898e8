/*
 * Turns each app-level call into a request and response pair and runs it as a background task
 * whose result reaches the caller's Observer. Most calls go through doPostRequest, which builds a
 * header table from device, login, network and location state. It then starts an HttpTask that
 * posts the request, parses the reply into the response object, and falls back to a cache or local
 * database when the network is absent or the request asks for it. Uploads run as MultiDataTask,
 * which posts multipart data and reports progress. Every started task is held in mHttpTasks until
 * it finishes or is cancelled, and cancel or deleteObserver use that list to stop the work of one
 * observer.
 */
package com.melsarex.okaa.net.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.request.AddCommentRequest;
import com.melsarex.okaa.net.request.AddOrDelAdmireRequest;
import com.melsarex.okaa.net.request.AddOrDelAttentionRequest;
import com.melsarex.okaa.net.request.AddOrDelCollectRequest;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.AddScoreRecordRequest;
import com.melsarex.okaa.net.request.BaseMultiDataRequest;
import com.melsarex.okaa.net.request.BaseRequest;
import com.melsarex.okaa.net.request.BindMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.BindOtherAppRequest;
import com.melsarex.okaa.net.request.CheckedSmsCodeOrEmailCodeRequest;
import com.melsarex.okaa.net.request.CollectTagsRequest;
import com.melsarex.okaa.net.request.DelCommentRequest;
import com.melsarex.okaa.net.request.DeleteRequest;
import com.melsarex.okaa.net.request.EditBaseInfoNewRequest;
import com.melsarex.okaa.net.request.EditDeviceTokenRequest;
import com.melsarex.okaa.net.request.EditUserPasswordRequest;
import com.melsarex.okaa.net.request.FetchEmailCodeRequest;
import com.melsarex.okaa.net.request.FetchSendEmailCodeRequest;
import com.melsarex.okaa.net.request.GetATUsersRequest;
import com.melsarex.okaa.net.request.GetAllCountryRequest;
import com.melsarex.okaa.net.request.GetAttentionInfoRequest;
import com.melsarex.okaa.net.request.GetAttentionUserToWorkByPageRequest;
import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.request.GetChannelWorkOrderRequest;
import com.melsarex.okaa.net.request.GetChoiceWorksRequest;
import com.melsarex.okaa.net.request.GetCodePostReqeust;
import com.melsarex.okaa.net.request.GetCollectTagRequest;
import com.melsarex.okaa.net.request.GetCollectTagToWorkByPageRequest;
import com.melsarex.okaa.net.request.GetCommentByWorkIdRequest;
import com.melsarex.okaa.net.request.GetCooperationCompanyRequest;
import com.melsarex.okaa.net.request.GetEveryDayWorksRequest;
import com.melsarex.okaa.net.request.GetFeedbackByUserIdRequest;
import com.melsarex.okaa.net.request.GetFocusRequest;
import com.melsarex.okaa.net.request.GetHotKeywordRequest;
import com.melsarex.okaa.net.request.GetHotTagByPageRequest;
import com.melsarex.okaa.net.request.GetHotWorkRequest;
import com.melsarex.okaa.net.request.GetIndexDataRequest;
import com.melsarex.okaa.net.request.GetLikePeopleRequest;
import com.melsarex.okaa.net.request.GetLikeTagInAttentionUserRequest;
import com.melsarex.okaa.net.request.GetLikeTagRequest;
import com.melsarex.okaa.net.request.GetMeAttentionUsersRequest;
import com.melsarex.okaa.net.request.GetNameAndHeadRequest;
import com.melsarex.okaa.net.request.GetNearbyWorkRequest;
import com.melsarex.okaa.net.request.GetOperationRecordVoRequest;
import com.melsarex.okaa.net.request.GetProvinceCityRequest;
import com.melsarex.okaa.net.request.GetProvinceListRequest;
import com.melsarex.okaa.net.request.GetPublishCallbackUploadTokenRequest;
import com.melsarex.okaa.net.request.GetPublishUploadTokenNewRequest;
import com.melsarex.okaa.net.request.GetSearchResultRequest;
import com.melsarex.okaa.net.request.GetTagByTagIdRequest;
import com.melsarex.okaa.net.request.GetTagRequest;
import com.melsarex.okaa.net.request.GetUploadStatusByUUIDRequest;
import com.melsarex.okaa.net.request.GetUserByUserIdRequest;
import com.melsarex.okaa.net.request.GetUserInfoRequest;
import com.melsarex.okaa.net.request.GetUsersByTagIdRequest;
import com.melsarex.okaa.net.request.GetWorkByAddressNameOrCityNameRequest;
import com.melsarex.okaa.net.request.GetWorkByChannelIdRequest;
import com.melsarex.okaa.net.request.GetWorkByUserCollectTagRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.request.GetWorksByTagIdRequest;
import com.melsarex.okaa.net.request.GetWorksByTagNameRequest;
import com.melsarex.okaa.net.request.GetWorksRequest;
import com.melsarex.okaa.net.request.ImageRequest;
import com.melsarex.okaa.net.request.LoginByEmailRequest;
import com.melsarex.okaa.net.request.LoginByMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.LoginByOtherAppRequest;
import com.melsarex.okaa.net.request.LoginByWechatRequest;
import com.melsarex.okaa.net.request.LoginByWeiboRequest;
import com.melsarex.okaa.net.request.LoginRequest;
import com.melsarex.okaa.net.request.LogoutReqeust;
import com.melsarex.okaa.net.request.ProvinceAndCityRequest;
import com.melsarex.okaa.net.request.PublishAndUploadRequest;
import com.melsarex.okaa.net.request.PublishWorkRequest;
import com.melsarex.okaa.net.request.RegisterByMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.RetrieveUserPasswordByMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.SaveFeebackInfoRequest;
import com.melsarex.okaa.net.request.UpdateBaseInfoRequest;
import com.melsarex.okaa.net.request.UpdateOtherAppRequest;
import com.melsarex.okaa.net.request.UploadBackgroundUrlRequest;
import com.melsarex.okaa.net.request.VersionRequest;
import com.melsarex.okaa.net.response.AddCommentResponse;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.AddScoreRecordResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.BindMoblieOrEmaiResponse;
import com.melsarex.okaa.net.response.BindOtherAppResponse;
import com.melsarex.okaa.net.response.CheckedSmsCodeOrEmailCodeResponse;
import com.melsarex.okaa.net.response.CollectTagsResponse;
import com.melsarex.okaa.net.response.DelCommentResponse;
import com.melsarex.okaa.net.response.DeleteResponse;
import com.melsarex.okaa.net.response.EditBaseInfoNewResponse;
import com.melsarex.okaa.net.response.EditDeviceTokenResponse;
import com.melsarex.okaa.net.response.EditUserPasswordResponse;
import com.melsarex.okaa.net.response.FetchEmailCodeResponse;
import com.melsarex.okaa.net.response.FetchSendEmailCodeResponse;
import com.melsarex.okaa.net.response.GetATUsersResponse;
import com.melsarex.okaa.net.response.GetAllCountryResponse;
import com.melsarex.okaa.net.response.GetAttentionInfoResponse;
import com.melsarex.okaa.net.response.GetAttentionUserToWorkByPageResponse;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.GetChannelWorkOrderResponse;
import com.melsarex.okaa.net.response.GetChoiceWorksResponse;
import com.melsarex.okaa.net.response.GetCityResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.net.response.GetCollectTagResponse;
import com.melsarex.okaa.net.response.GetCollectTagToWorkByPageResponse;
import com.melsarex.okaa.net.response.GetCommentByWorkIdResponse;
import com.melsarex.okaa.net.response.GetCooperationCompanyResponse;
import com.melsarex.okaa.net.response.GetEveryDayWorksResponse;
import com.melsarex.okaa.net.response.GetFeedbackByUserIdResponse;
import com.melsarex.okaa.net.response.GetFocusResponse;
import com.melsarex.okaa.net.response.GetHotKeywordResponse;
import com.melsarex.okaa.net.response.GetHotTagByPageResponse;
import com.melsarex.okaa.net.response.GetIndexDataResponse;
import com.melsarex.okaa.net.response.GetLikePeopleResponse;
import com.melsarex.okaa.net.response.GetLikeTagInAttentionUserResponse;
import com.melsarex.okaa.net.response.GetLikeTagResponse;
import com.melsarex.okaa.net.response.GetMeAttentionUsersResponse;
import com.melsarex.okaa.net.response.GetNameAndHeadResponse;
import com.melsarex.okaa.net.response.GetNearbyWorkResponse;
import com.melsarex.okaa.net.response.GetOperationRecordVoResponse;
import com.melsarex.okaa.net.response.GetProvinceCityResponse;
import com.melsarex.okaa.net.response.GetPublishCallbackUploadTokenResponse;
import com.melsarex.okaa.net.response.GetSearchResultResponse;
import com.melsarex.okaa.net.response.GetTagByTagIdResponse;
import com.melsarex.okaa.net.response.GetTagResponse;
import com.melsarex.okaa.net.response.GetUploadStatusByUUIDResponse;
import com.melsarex.okaa.net.response.GetUserByUserIdResponse;
import com.melsarex.okaa.net.response.GetUserInfoResponse;
import com.melsarex.okaa.net.response.GetUsersByTagIdResponse;
import com.melsarex.okaa.net.response.GetWorkByUserCollectTagResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.net.response.GetWorksByTagIdResponse;
import com.melsarex.okaa.net.response.GetWorksByTagNameResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.net.response.ImageResponse;
import com.melsarex.okaa.net.response.LoginByEmailResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.LoginByOtherAppResponse;
import com.melsarex.okaa.net.response.LoginByWechatResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.melsarex.okaa.net.response.LogoutResponse;
import com.melsarex.okaa.net.response.ProvinceAndCityResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.net.response.PublishWorkResponse;
import com.melsarex.okaa.net.response.RegisterByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.RetrieveUserPasswordByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.SaveFeebackInfoResponse;
import com.melsarex.okaa.net.response.UpdateBaseInfoResponse;
import com.melsarex.okaa.net.response.UpdateOtherAppResponse;
import com.melsarex.okaa.net.response.UploadBackgroundUrlResponse;
import com.melsarex.okaa.net.response.VersionResponse;
import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.MD5Util;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.util.net.NetUtil;
import com.melsarex.okaa.util.net.PublicCons;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;
import okaa.com.baselibrary.httpcore.net.CustomMultipartEntity;
import okaa.com.baselibrary.httpcore.net.HttpConnectWrapper;
import okaa.com.baselibrary.httpcore.utils.DeviceUtil;
import okaa.com.baselibrary.httpcore.utils.FileUtils;
import okaa.com.baselibrary.httpcore.utils.LogUtils;
import okaa.com.baselibrary.httpcore.utils.ToolUtils;

/**
 * One shared instance serves all callers. BaseManager supplies the observer handling and the base
 * task that every inner task class here extends, so this class only adds request building, headers
 * and the network, cache and database flow.
 */
public class HttpManager extends BaseManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and never builds a
     * second manager.
     */
    private static HttpManager mManager = new HttpManager();
    /**
     * Tasks that were started and are not yet removed. Each entry is added right after execute()
     * starts it and leaves in onPostExecute or through cancel(Observer). Cancellation finds a task
     * by comparing its observer by identity.
     */
    private LinkedList<HttpTask> mHttpTasks = new LinkedList<>();
    /**
     * Static, so one setCompress call affects every MultiDataTask that runs its header step
     * afterwards, not only tasks created by this instance.
     */
    private static boolean isCompress = false;

    /**
     * Returns the instance built at class load; every public request method below is reached
     * through it.
     */
    public synchronized static HttpManager getInstance() {
        return mManager;
    }

    /**
     * Writes the static flag through an instance method. The new value applies only to tasks whose
     * doInBackground reaches the header step after this call; tasks already past that point keep
     * the old value.
     */
    public synchronized void setCompress(boolean compress) {
        isCompress = compress;
    }
    /**
     * Stops every tracked task that belongs to the given observer and drops it from mHttpTasks, so
     * none of those tasks reaches its onPostExecute delivery.
     */
    @Override
    public void cancel(Observer observer) {
        // Matches are gathered in a separate list and removed after the loop, because removing
        // from mHttpTasks while its iterator walks it would make the iterator throw
        // ConcurrentModificationException.
        ArrayList<HttpTask> removeTasks = new ArrayList<>();
        Iterator<HttpTask> iter = mHttpTasks.iterator();
        while (iter.hasNext()) {
            HttpTask task = iter.next();
            // Identity comparison: only tasks created with this exact observer object are stopped.
            // A distinct observer that merely equals it does not match.
            if (task.mObserver == observer) {
                // Sets the task's cancelled flag and disconnects its open connection, so its
                // doInBackground skips later stages and its onPostExecute skips delivery.
                task.cancel();
                removeTasks.add(task);
            }
        }
        // removeAll matches elements through HttpTask.equals, which compares context, request and
        // response by identity plus mInit by equals.
        mHttpTasks.removeAll(removeTasks);
    }

    /**
     * Unregisters the observer through the base class first and then stops its pending tasks. Both
     * steps are needed, because removing the observer alone would leave its running requests in
     * mHttpTasks.
     */
    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        cancel(o);
    }

    /**
     * Counts tasks that were started and not yet removed, which tells a caller whether any request
     * is still in flight.
     */
    public int getTasksSize() {
        return mHttpTasks.size();
    }

    /**
     * Reads the whole response body into one String. A Content-Encoding ending in gzip is
     * unwrapped first; any other encoding is read as plain text. Returns null for a null stream or
     * when reading fails.
     */
    private static String getStreamString(HttpConnectWrapper wrapper,
                                          InputStream inputStream) {
        BufferedReader in = null;
        GZIPInputStream gin = null;
        if (inputStream != null) {
            try {
                String encoding = wrapper.getContentEncoding();
                // Compared case-insensitively by suffix: "gzip", "GZIP" and "x-gzip" all select
                // the gzip reader, while "deflate" or an empty header read the raw stream.
                if (!TextUtils.isEmpty(encoding)
                        && encoding.toLowerCase().endsWith("gzip")) {
                    gin = new GZIPInputStream(inputStream);
                    in = new BufferedReader(new InputStreamReader(gin));
                } else {
                    in = new BufferedReader(new InputStreamReader(inputStream));
                }
                String line;
                StringBuffer buffer = new StringBuffer();
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab". Line
                // breaks between JSON tokens carry no meaning, so a JSON reply still parses.
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                return buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Closing the BufferedReader also closes the stream it wraps. The callers still
                // close the raw stream again in their own finally blocks.
                try {
                    if (in != null) {
                        in.close();
                    }

                    if (gin != null) {
                        gin.close();
                    }
                } catch (IOException exp) {
                    exp.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Starts a plain HttpTask with no extra headers. It is bound to the application context, so
     * the task keeps a reference to the long-lived application rather than to the caller's
     * component.
     */
    public void addTask(Context context, BaseRequest request,
                        BaseResponse response, Observer observer) {
        HttpTask task = new HttpTask(context.getApplicationContext(), request,
                response, observer);
        // execute() returns the task itself, so the instance that was just started is the one
        // tracked for cancellation.
        mHttpTasks.add(task.execute());
    }
    private void doGetRequest(Context context, Observer observer,
                              BaseRequest request, BaseResponse response) {
        HttpGetTask task = new HttpGetTask(context, request, response, observer);
        mHttpTasks.add(task.execute());
    }
    /**
     * Every POST endpoint below funnels through here. It collects per-request headers from device,
     * login, network and location state and hands them to an HttpTask, which sends them with the
     * posted body.
     */
    private void doPostRequest(Context context, Observer observer,
                               BaseRequest request, BaseResponse response) {
        // The device id comes from DeviceUtil on each call rather than being stored, and is sent
        // as the deviceCode header.
        String uuid = DeviceUtil.getDeviceID(context);
        Hashtable<String, String> mheads = new Hashtable<>();
        mheads.put("deviceCode", uuid);
        mheads.put("sourceType", "ANDROID");
        mheads.put("languageType", Util.getCurrentLanguage(context));
        Log.i("Language",Util.getCurrentLanguage(context));
        // The application object must be a GlobalInfo, or this cast throws ClassCastException.
        // uniqueCode is sent only when the stored login info holds a non-empty code, so requests
        // made before login carry no such header.
        if (!TextUtils.isEmpty(((GlobalInfo)context.getApplicationContext()).getApplicationLoginInfo().getUniqueCode())) {
            mheads.put("uniqueCode", ((GlobalInfo)context.getApplicationContext()).getApplicationLoginInfo().getUniqueCode());
        }
        // The network type from NetUtil is turned into a header value by PublicCons before it is
        // sent as operationEnvironment.
        mheads.put("operationEnvironment", PublicCons.getNetType(NetUtil.getNetWorkType(context)));
        // Location headers are added only when GlobalInfo holds a location; otherwise gpsAddress,
        // locationX and locationY are all absent.
        if (((GlobalInfo)context.getApplicationContext()).getBdLocation() != null) {
            try {
                // The address is URL-encoded as UTF-8 so non-ASCII text fits in a header value.
                // The "" + prefix turns a null address into the text "null" instead of throwing
                // from URLEncoder.encode.
                mheads.put("gpsAddress", URLEncoder.encode("" + ((GlobalInfo)context.getApplicationContext()).getBdLocation().getAddrStr(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Latitude is sent as locationY and longitude as locationX, each as its decimal text,
            // so a latitude of 31.25 becomes "31.25".
            mheads.put("locationY", "" + ((GlobalInfo)context.getApplicationContext()).getBdLocation().getLatitude());
            mheads.put("locationX", "" + ((GlobalInfo)context.getApplicationContext()).getBdLocation().getLongitude());
        }
        // Uses the passed context directly, unlike addTask, which switches to the application
        // context. The task reads resources and checks the network through it.
        HttpTask task = new HttpTask(context, request, response, mheads, observer);
        mHttpTasks.add(task.execute());
    }
    private void doMultiDataRequest(Context context, Observer observer,
                                    BaseMultiDataRequest request, BaseResponse response) {
        mHttpTasks.add(new MultiDataTask(context, request, response,
                observer).execute());
    }
    private void doMultiDataRequest(Context context, Observer observer,
                                    BaseMultiDataRequest request, BaseResponse response, UploadProgressListener mProgressListener) {
        mHttpTasks.add(new MultiDataTask(context, request, response,
                observer, mProgressListener).execute());
    }

    /**
     * Records a "refresh" analytics event through MobclickAgent before posting. getUserByUserId
     * records the same event name, so the two calls share one counter.
     */
    @Override
    public void getWorks(Context context, int type, int otherUserId, int pageNo, Observer observer) {
        BaseRequest mBaseRequest = new GetWorksRequest(type, otherUserId, pageNo);
        BaseResponse mBaseResponse = new GetWorksResponse();
        MobclickAgent.onEvent(context, "refresh");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Reuses GetWorksResponse, so the reply is parsed in the same shape as getWorks. Changing that
     * class affects all three works-list calls that use it.
     */
    @Override
    public void getWorkByChannelId(Context context, int channelId, int pageNo, int pageSize, Observer observer) {
        GetWorkByChannelIdRequest mBaseRequest = new GetWorkByChannelIdRequest(channelId, pageNo, pageSize);
        GetWorksResponse mBaseResponse = new GetWorksResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Parsed with GetWorksResponse like getWorkByChannelId. The name string goes to the request
     * unchanged, so an empty name is posted as is.
     */
    @Override
    public void getWorkByAddressNameOrCityName(Context context, String name, int pageNo, int pageSize, Observer observer) {
        GetWorkByAddressNameOrCityNameRequest mBaseRequest = new GetWorkByAddressNameOrCityNameRequest(name, pageNo, pageSize);
        GetWorksResponse mBaseResponse = new GetWorksResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Only the page number is sent here; other filters come from the request class and the
     * uniqueCode header that doPostRequest attaches.
     */
    @Override
    public void getWorkByUserCollectTag(Context context, int pageNo, Observer observer) {
        GetWorkByUserCollectTagRequest mBaseRequest = new GetWorkByUserCollectTagRequest(pageNo);
        GetWorkByUserCollectTagResponse mBaseResponse = new GetWorkByUserCollectTagResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Logs a "workDetail" event and then posts; the event is recorded even if the request later
     * fails.
     */
    @Override
    public void getWorkDetail(Context context, int workId, Observer observer) {
        BaseRequest mBaseRequest = new GetWorkDetailRequest(workId);
        BaseResponse mBaseResponse = new GetWorkDetailResponse();
        MobclickAgent.onEvent(context, "workDetail");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * type goes to the request unchanged. Which value adds and which removes is decided by
     * AddOrDelAdmireRequest and the server, not here. Logs its own analytics event first.
     */
    @Override
    public void addOrDelAdmire(Context context, int type, int workId, Observer observer) {
        BaseRequest mBaseRequest = new AddOrDelAdmireRequest(type, workId);
        BaseResponse mBaseResponse = new AddOrDelAdmireResponse();
        MobclickAgent.onEvent(context, "dianzan");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Same add-or-remove pattern as addOrDelAdmire, keyed on userSlaveId, but with no analytics
     * event.
     */
    @Override
    public void addOrDelAttention(Context context, int type, int userSlaveId, Observer observer) {
        BaseRequest mBaseRequest = new AddOrDelAttentionRequest(type, userSlaveId);
        BaseResponse mBaseResponse = new AddOrDelAttentionResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Shares the "collect" event name with addOrDelCollectTag, so analytics cannot tell the two
     * calls apart by name.
     */
    @Override
    public void addOrDelCollect(Context context, int type, int workId, Observer observer) {
        BaseRequest mBaseRequest = new AddOrDelCollectRequest(type, workId);
        BaseResponse mBaseResponse = new AddOrDelCollectResponse();
        MobclickAgent.onEvent(context, "collect");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Sends only the mobile number. No format check happens here, so an empty string is posted
     * unchanged.
     */
    @Override
    public void getVerificationCode(Context context, String mobile, Observer observer) {
        BaseRequest getCodePostRequest = new GetCodePostReqeust(mobile);
        BaseResponse baseResponse = new GetCodeResponse();
        doPostRequest(context, observer, getCodePostRequest, baseResponse);
    }

    /**
     * smsCode is forwarded unchanged; compare LoginByEmail, which hashes its secret before
     * building the request.
     */
    @Override
    public void login(Context context, String mobile, String smsCode, Observer observer) {
        BaseRequest mLoginRequest = new LoginRequest(mobile, smsCode);
        BaseResponse mLoginResponse = new LoginResponse();
        doPostRequest(context, observer, mLoginRequest, mLoginResponse);
    }

    /**
     * Posts through doPostRequest, so a stored uniqueCode is still sent with the logout. Stored
     * login info is not cleared in this method.
     */
    @Override
    public void logout(Context context, Observer observer) {
        BaseRequest mLogoutRequest = new LogoutReqeust();
        BaseResponse mLogoutResponse = new LogoutResponse();
        doPostRequest(context, observer, mLogoutRequest, mLogoutResponse);
    }



    @Override
    public void getNameAndHead(Context context, Observer observer) {
        BaseRequest mGetNameAndHeadRequest = new GetNameAndHeadRequest();
        BaseResponse mGetNameAndHeadResponse = new GetNameAndHeadResponse();
        doPostRequest(context, observer, mGetNameAndHeadRequest, mGetNameAndHeadResponse);
    }



    @Override
    public void getFocus(Context context, Observer observer) {
        BaseRequest mGetFocusRequest = new GetFocusRequest();
        BaseResponse mGetFocusResponse = new GetFocusResponse();
        doPostRequest(context, observer, mGetFocusRequest, mGetFocusResponse);
    }

    /**
     * Logs the same "refresh" event as getWorks before posting the user page request.
     */
    @Override
    public void getUserByUserId(Context context, int userId, int pageNo, Observer observer) {
        BaseRequest mBaseRequest = new GetUserByUserIdRequest(userId, pageNo);
        BaseResponse mBaseResponse = new GetUserByUserIdResponse();
        MobclickAgent.onEvent(context, "refresh");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getUserInfo(Context context, Observer observer) {
        BaseRequest mBaseRequest = new GetUserInfoRequest();
        BaseResponse mBaseResponse = new GetUserInfoResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * tagType goes to GetTagRequest unchanged and a "label" analytics event is recorded first.
     */
    @Override
    public void getHotTagOrWeekTag(Context context, int tagType, Observer observer) {
        BaseRequest mBaseRequest = new GetTagRequest(tagType);
        BaseResponse mBaseResponse = new GetTagResponse();
        MobclickAgent.onEvent(context, "label");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * The whole list goes in one CollectTagsRequest rather than one request per tag; a null or
     * empty list is handed to the request unchanged.
     */
    @Override
    public void addOrDelCollectTag(Context context, List<Integer> tagNames, Observer observer) {
        BaseRequest mBaseRequest = new CollectTagsRequest(tagNames);
        BaseResponse mBaseResponse = new CollectTagsResponse();
        MobclickAgent.onEvent(context, "collect");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Posts metadata only. No file data travels in this call, unlike publishAndUpload, which
     * streams files through MultiDataTask.
     */
    @Override
    public void getPublishCallbackUploadToken(Context context,  int mediaTypes,
                                              List<String> tagNames, double locationX, double locationY, String address, boolean isPrivate, Observer observer) {
        GetPublishCallbackUploadTokenRequest mBaseRequest = new GetPublishCallbackUploadTokenRequest(mediaTypes, tagNames, locationX, locationY, address, isPrivate);
        GetPublishCallbackUploadTokenResponse mBaseResponse = new GetPublishCallbackUploadTokenResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * keyList and the metadata go in one post and a "publish2" event is logged first; no files
     * travel with this request.
     */
    @Override
    public void publish(Context context, int mediaTypes, List<String> tagNames, List<String> keyList, String remark,
                        double locationX, double locationY, String address, String showAddress, boolean isPrivate, Observer observer) {
        PublishWorkRequest mBaseRequest = new PublishWorkRequest(mediaTypes, tagNames, keyList, remark, locationX, locationY, address, showAddress, isPrivate);
        PublishWorkResponse mBaseResponse = new PublishWorkResponse();
        MobclickAgent.onEvent(context, "publish2");
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Parsed with GetPublishCallbackUploadTokenResponse, the same response type as
     * getPublishCallbackUploadToken, so both token calls share one reply shape.
     */
    @Override
    public void getPublishUploadTokenNew(Context context, int mediaCount, int mediaType, Observer observer) {
        GetPublishUploadTokenNewRequest mBaseRequest = new GetPublishUploadTokenNewRequest(mediaCount, mediaType);
        GetPublishCallbackUploadTokenResponse mBaseResponse = new GetPublishCallbackUploadTokenResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Bypasses doPostRequest, so none of its device or location headers are attached;
     * MultiDataTask builds its own smaller header set. No progress listener is given, so progress
     * reaches only listeners registered in MySession.
     */
    @Override
    public void uploadHeadImage(Context context, List<UpBaseBean> upBaseBeanList, Observer observer) {
        mHttpTasks.add(new MultiDataTask(context, new ImageRequest(context, upBaseBeanList), new ImageResponse(), observer).execute());
    }

    /**
     * Same path as uploadHeadImage, with a different request and response pair and likewise no
     * per-task progress listener.
     */
    @Override
    public void uploadBackgroundImage(Context context, List<UpBaseBean> upBaseBeanList, Observer observer) {
        mHttpTasks.add(new MultiDataTask(context, new UploadBackgroundUrlRequest(context, upBaseBeanList), new UploadBackgroundUrlResponse(), observer).execute());
    }

    /**
     * Posts only the work id; any local cleanup after a successful delete is left to the observer.
     */
    @Override
    public void delete(Context context, int workId, Observer observer) {
        BaseRequest mBaseRequest = new DeleteRequest(workId);
        BaseResponse mBaseResponse = new DeleteResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * The province list is parsed by GetProvinceCityResponse while queryCity uses GetCityResponse.
     * Keep each pairing in step if either response class changes shape.
     */
    @Override
    public void queryProvince(Context context, Observer observer) {
        BaseRequest mBaseRequest = new GetProvinceListRequest();
        BaseResponse mBaseResponse = new GetProvinceCityResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * provinceId is sent as a String exactly as given, so its format must match what
     * GetProvinceCityRequest expects.
     */
    @Override
    public void queryCity(Context context, String provinceId, Observer observer) {
        BaseRequest mBaseRequest = new GetProvinceCityRequest(provinceId);
        BaseResponse mBaseResponse = new GetCityResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Fetches provinces and cities in one request, as an alternative to calling queryProvince and
     * then queryCity for each province.
     */
    @Override
    public void queryAllProvinceAndCity(Context context, Observer observer) {
        BaseRequest mBaseRequest = new ProvinceAndCityRequest();
        BaseResponse mBaseResponse = new ProvinceAndCityResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Plain post with no parameters; the version data comes back through VersionResponse.
     */
    @Override
    public void getVersion(Context context, Observer observer) {
        BaseRequest mBaseRequest = new VersionRequest();
        BaseResponse mBaseResponse = new VersionResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * tagName is sent as given; getWorksByTagId is the id-based form with extra ordering and page
     * size.
     */
    @Override
    public void getWorksByTagName(Context context, String tagName, int pageNo, Observer observer) {
        GetWorksByTagNameRequest mBaseRequest = new GetWorksByTagNameRequest(tagName, pageNo);
        GetWorksByTagNameResponse mBaseResponse = new GetWorksByTagNameResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }


    @Override
    public void addScoreRecord(Context context, Observer observer) {
        AddScoreRecordRequest mBaseRequest = new AddScoreRecordRequest();
        AddScoreRecordResponse mBaseResponse = new AddScoreRecordResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }


    /**
     * The comment text goes to the request unchanged; any length or empty-text check has to happen
     * before this call.
     */
    @Override
    public void addComment(Context context, int workId, String commentContent, Observer observer) {
        AddCommentRequest mBaseRequest = new AddCommentRequest(workId, commentContent);
        AddCommentResponse mBaseResponse = new AddCommentResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * pageNo and pageSize pass through unchecked, so a zero or negative page is posted as is; the
     * other paged calls below behave the same way.
     */
    @Override
    public void getCommentByWorkId(Context context, int workId, int pageNo, int pageSize, Observer observer) {
        GetCommentByWorkIdRequest mBaseRequest = new GetCommentByWorkIdRequest(workId, pageNo, pageSize);
        GetCommentByWorkIdResponse mBaseResponse = new GetCommentByWorkIdResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getIndexData(Context context, Observer observer) {
        GetIndexDataRequest mBaseRequest = new GetIndexDataRequest();
        GetIndexDataResponse mBaseResponse = new GetIndexDataResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getHotKeyword(Context context, Observer observer) {
        GetHotKeywordRequest mBaseRequest = new GetHotKeywordRequest();
        GetHotKeywordResponse mBaseResponse = new GetHotKeywordResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getChannelWorkOrder(Context context, int pageNo, int pageSize, Observer observer) {
        GetChannelWorkOrderRequest mBaseRequest = new GetChannelWorkOrderRequest(pageNo, pageSize);
        GetChannelWorkOrderResponse mBaseResponse = new GetChannelWorkOrderResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getNearbyWork(Context context, int pageNo, int pageSize, Observer observer) {
        GetNearbyWorkRequest mBaseRequest = new GetNearbyWorkRequest(pageNo, pageSize);
        GetNearbyWorkResponse mBaseResponse = new GetNearbyWorkResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }
    /**
     * Builds one multipart request from the files and metadata. tagNames and companyIds go to the
     * task separately, and postdata is null, so the wrapper gets no raw body next to the multipart
     * parts. companyIds is copied with addAll, so it must be non-null.
     */
    @Override
    public void publishAndUpload(Context context, List<UpBaseBean> upBaseBeanList, int mediaTypes, int channelId, int panoramaType,
                                 List<String> tagNames, List<String> companyIds, String remark, String title, double locationX,
                                 double locationY, String address, String showAddress, boolean isPrivate, String uuid, UploadProgressListener mUploadProgressListener, Observer observer) {
        PublishAndUploadRequest request = new PublishAndUploadRequest(context, upBaseBeanList, mediaTypes, channelId, panoramaType, tagNames,
                remark, title, locationX, locationY, address, showAddress, isPrivate, uuid);
        mHttpTasks.add(new MultiDataTask(context, request, null, new PublishAndUploadResponse(), observer, tagNames, companyIds, mUploadProgressListener).execute());
    }
    /**
     * Parses into GetWorkByUserCollectTagResponse, the same type getWorkByUserCollectTag uses, so
     * both calls share one reply shape.
     */
    @Override
    public void getHotWork(Context context, int pageNo, int pageSize, Observer observer) {
        GetHotWorkRequest mBaseRequest = new GetHotWorkRequest(pageNo, pageSize);
        GetWorkByUserCollectTagResponse mBaseResponse = new GetWorkByUserCollectTagResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getATUsers(Context context, int workId, Observer observer) {
        GetATUsersRequest mBaseRequest = new GetATUsersRequest(workId);
        GetATUsersResponse mBaseResponse = new GetATUsersResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getOperationRecordVo(Context context, int pageNo, int pageSize, Observer observer) {
        GetOperationRecordVoRequest mBaseRequest = new GetOperationRecordVoRequest(pageNo, pageSize);
        GetOperationRecordVoResponse mBaseResponse = new GetOperationRecordVoResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getMeAttentionUsers(Context context, Observer observer) {
        GetMeAttentionUsersRequest mBaseRequest = new GetMeAttentionUsersRequest();
        GetMeAttentionUsersResponse mBaseResponse = new GetMeAttentionUsersResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void delComment(Context context, int commentId, Observer observer) {
        DelCommentRequest mBaseRequest = new DelCommentRequest(commentId);
        DelCommentResponse mBaseResponse = new DelCommentResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * The token string is posted unchanged, so the caller must pass the current value each time it
     * changes.
     */
    @Override
    public void editDeviceToken(Context context, String deviceToken, Observer observer) {
        EditDeviceTokenRequest mBaseRequest = new EditDeviceTokenRequest(deviceToken);
        EditDeviceTokenResponse mBaseResponse = new EditDeviceTokenResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Third-party login: the id, nickname, sex and avatar address are posted as given, with no
     * hashing.
     */
    @Override
    public void loginByWechat(Context context, String openid, String nickName, int sex, String headUrl, Observer observer) {
        LoginByWechatRequest mBaseRequest = new LoginByWechatRequest(openid, nickName, sex, headUrl);
        LoginByWechatResponse mBaseResponse = new LoginByWechatResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Shares LoginByWechatResponse with loginByWechat, so both third-party logins yield the same
     * response type and handling.
     */
    @Override
    public void loginByWeibo(Context context, String openid, String nickName, int sex, String headUrl, Observer observer) {
        LoginByWeiboRequest mBaseRequest = new LoginByWeiboRequest(openid, nickName, sex, headUrl);
        LoginByWechatResponse mBaseResponse = new LoginByWechatResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * The password is replaced by MD5Util.getMd5 of it before the request is built, so the request
     * object and the logged post body carry that derived value rather than the typed text.
     */
    @Override
    public void LoginByEmail(Context context, String email, String password, Observer observer) {
        password = MD5Util.getMd5(password);
        LoginByEmailRequest mBaseRequest = new LoginByEmailRequest(email, password);
        LoginByEmailResponse mBaseResponse = new LoginByEmailResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Both values go through the same MD5Util.getMd5 call as at login, so the request carries two
     * values derived the same way.
     */
    @Override
    public void editUserPassword(Context context, String oldPassword, String password, Observer observer) {
        oldPassword = MD5Util.getMd5(oldPassword);
        password = MD5Util.getMd5(password);
        EditUserPasswordRequest mBaseRequest = new EditUserPasswordRequest(oldPassword, password);
        EditUserPasswordResponse mBaseResponse = new EditUserPasswordResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Either moblie or email identifies the account; the password is passed through MD5Util.getMd5
     * before it reaches the request.
     */
    @Override
    public void loginByMoblieOrEmail(Context context, String moblie, String email, String password, Observer observer) {
        password = MD5Util.getMd5(password);
        LoginByMoblieOrEmailRequest mBaseRequest = new LoginByMoblieOrEmailRequest(moblie, email, password);
        LoginByMoblieOrEmailResponse mBaseResponse = new LoginByMoblieOrEmailResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * The password goes through MD5Util.getMd5 as at login, while smsCode is sent as typed,
     * because the code must match what the server issued.
     */
    @Override
    public void registerByMoblieOrEmail(Context context, String moblie, String email, String password, String smsCode, Observer observer) {
        password = MD5Util.getMd5(password);
        RegisterByMoblieOrEmailRequest mBaseRequest = new RegisterByMoblieOrEmailRequest(moblie, email, password, smsCode);
        RegisterByMoblieOrEmailResponse mBaseResponse = new RegisterByMoblieOrEmailResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Same handling as registration: the new password goes through MD5Util.getMd5 and the
     * verification code stays as typed.
     */
    @Override
    public void retrieveUserPasswordByMoblieOrEmail(Context context, String moblie, String email, String password, String smsCode, Observer observer) {
        password = MD5Util.getMd5(password);
        RetrieveUserPasswordByMoblieOrEmailRequest mBaseRequest = new RetrieveUserPasswordByMoblieOrEmailRequest(moblie, email, password,
                smsCode);
        RetrieveUserPasswordByMoblieOrEmailResponse mBaseResponse = new RetrieveUserPasswordByMoblieOrEmailResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * deviceCode here is whatever the caller passes; it is separate from the deviceCode header
     * that doPostRequest derives from DeviceUtil.
     */
    @Override
    public void fetchEmailCode(Context context, String deviceCode, Observer observer) {
        FetchEmailCodeRequest mBaseRequest = new FetchEmailCodeRequest(deviceCode);
        FetchEmailCodeResponse mBaseResponse = new FetchEmailCodeResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * vCode is sent unchanged along with whichever of moblie or email the caller fills in.
     */
    @Override
    public void bindMoblieOrEmail(Context context, String moblie, String email, String vCode, Observer observer) {
        BindMoblieOrEmailRequest mBaseRequest = new BindMoblieOrEmailRequest(moblie, email, vCode);
        BindMoblieOrEmaiResponse mBaseResponse = new BindMoblieOrEmaiResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Only checks the code; it does not bind or register anything in this class.
     */
    @Override
    public void checkedSmsCodeOrEmailCode(Context context, String moblie, String email, String vCode, Observer observer) {
        CheckedSmsCodeOrEmailCodeRequest mBaseRequest = new CheckedSmsCodeOrEmailCodeRequest(moblie, email, vCode);
        CheckedSmsCodeOrEmailCodeResponse mBaseResponse = new CheckedSmsCodeOrEmailCodeResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void fetchSendEmailCode(Context context, String email, Observer observer) {
        FetchSendEmailCodeRequest mBaseRequest = new FetchSendEmailCodeRequest(email);
        FetchSendEmailCodeResponse mBaseResponse = new FetchSendEmailCodeResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getAllCountry(Context context, Observer observer) {
        GetAllCountryRequest mBaseRequest = new GetAllCountryRequest();
        GetAllCountryResponse mBaseResponse = new GetAllCountryResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void saveFeebackInfo(Context context, String telephone, String content, Observer observer) {
        BaseRequest mBaseRequest = new SaveFeebackInfoRequest(telephone, content);
        BaseResponse mBaseResponse = new SaveFeebackInfoResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Single int cityId form; editBaseInfoNew takes country, province and city ids as Strings
     * instead.
     */
    @Override
    public void updateBaseInfo(Context context, String nickName, int sex, int cityId, String userCode, Observer observer) {
        BaseRequest mBaseRequest = new UpdateBaseInfoRequest(nickName, sex, cityId, userCode);
        BaseResponse mBaseResponse = new UpdateBaseInfoResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getBaseInfoNew(Context context, Observer observer) {
        BaseRequest mBaseRequest = new GetBaseInfoNewRequest();
        BaseResponse mBaseResponse = new GetBaseInfoNewResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * String ids for country, province and city are posted as given, so an empty id reaches the
     * server as empty text.
     */
    @Override
    public void editBaseInfoNew(Context context, String nickName, int sex, String countryId, String provinceId, String cityId, String userCode, Observer observer) {
        BaseRequest mBaseRequest = new EditBaseInfoNewRequest(nickName, sex, countryId, provinceId, cityId, userCode);
        BaseResponse mBaseResponse = new EditBaseInfoNewResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getChoiceWorks(Context context, int pageNo, int pageSize, Observer observer) {
        GetChoiceWorksRequest mBaseRequest = new GetChoiceWorksRequest(pageNo, pageSize);
        GetChoiceWorksResponse mBaseResponse = new GetChoiceWorksResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getEveryDayWorks(Context context, int pageNo, int pageSize, Observer observer) {
        GetEveryDayWorksRequest mBaseRequest = new GetEveryDayWorksRequest(pageNo, pageSize);
        GetEveryDayWorksResponse mBaseResponse = new GetEveryDayWorksResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getHotTagByPage(Context context, int pageNo, int pageSize, Observer observer) {
        GetHotTagByPageRequest mBaseRequest = new GetHotTagByPageRequest(pageNo, pageSize);
        GetHotTagByPageResponse mBaseResponse = new GetHotTagByPageResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getCollectTag(Context context, int pageNo, int pageSize, Observer observer) {
        GetCollectTagRequest mBaseRequest = new GetCollectTagRequest(pageNo, pageSize);
        GetCollectTagResponse mBaseResponse = new GetCollectTagResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getAttentionInfo(Context context, int otherUserId, int type, int pageNo, int pageSize, Observer observer) {
        GetAttentionInfoRequest mBaseRequest = new GetAttentionInfoRequest(otherUserId, type, pageNo, pageSize);
        GetAttentionInfoResponse mBaseResponse = new GetAttentionInfoResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Takes a uuid like the one passed to publishAndUpload, so callers can ask about an upload by
     * the same value.
     */
    @Override
    public void getUploadStatusByUUID(Context context, String uuid, Observer observer) {
        GetUploadStatusByUUIDRequest mBaseRequest = new GetUploadStatusByUUIDRequest(uuid);
        GetUploadStatusByUUIDResponse mBaseResponse = new GetUploadStatusByUUIDResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getCooperationCompany(Context context, Observer observer) {
        BaseRequest mBaseRequest = new GetCooperationCompanyRequest();
        BaseResponse mBaseResponse = new GetCooperationCompanyResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getLikePeople(Context context, Observer observer) {
        GetLikePeopleRequest mBaseRequest = new GetLikePeopleRequest();
        GetLikePeopleResponse mBaseResponse = new GetLikePeopleResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getLikeTag(Context context, Observer observer) {
        GetLikeTagRequest mBaseRequest = new GetLikeTagRequest();
        GetLikeTagResponse mBaseResponse = new GetLikeTagResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getLikeTagInAttentionUser(Context context, int tagId, Observer observer) {
        GetLikeTagInAttentionUserRequest mBaseRequest = new GetLikeTagInAttentionUserRequest(tagId);
        GetLikeTagInAttentionUserResponse mBaseResponse = new GetLikeTagInAttentionUserResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getAttentionUserToWorkByPage(Context context, int pageNo, int pageSize, Observer observer) {
        GetAttentionUserToWorkByPageRequest mBaseRequest = new GetAttentionUserToWorkByPageRequest(pageNo, pageSize);
        GetAttentionUserToWorkByPageResponse mBaseResponse = new GetAttentionUserToWorkByPageResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getCollectTagToWorkByPage(Context context, int pageNo, int pageSize, Observer observer) {
        GetCollectTagToWorkByPageRequest mBaseRequest = new GetCollectTagToWorkByPageRequest(pageNo, pageSize);
        GetCollectTagToWorkByPageResponse mBaseResponse = new GetCollectTagToWorkByPageResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void addOrDelSingleCollectTag(Context context, int tagId, int type, Observer observer) {
        AddOrDelSingleCollectTagRequest mBaseRequest = new AddOrDelSingleCollectTagRequest(tagId, type);
        AddOrDelSingleCollectTagResponse mBaseResponse = new AddOrDelSingleCollectTagResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getTagByTagId(Context context, int tagId, Observer observer) {
        GetTagByTagIdRequest mBaseRequest = new GetTagByTagIdRequest(tagId);
        GetTagByTagIdResponse mBaseResponse = new GetTagByTagIdResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getWorksByTagId(Context context, int tagId, int orderType, int pageNo, int pageSize, Observer observer) {
        GetWorksByTagIdRequest mBaseRequest = new GetWorksByTagIdRequest(tagId, orderType, pageNo, pageSize);
        GetWorksByTagIdResponse mBaseResponse = new GetWorksByTagIdResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getUsersByTagId(Context context, int tagId, int pageNo, int pageSize, Observer observer) {
        GetUsersByTagIdRequest mBaseRequest = new GetUsersByTagIdRequest(tagId, pageNo, pageSize);
        GetUsersByTagIdResponse mBaseResponse = new GetUsersByTagIdResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void getFeedbackByUserId(Context context, Observer observer) {
        GetFeedbackByUserIdRequest mBaseRequest = new GetFeedbackByUserIdRequest();
        GetFeedbackByUserIdResponse mBaseResponse = new GetFeedbackByUserIdResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * sex is a String here, while loginByWechat and loginByWeibo take an int.
     */
    @Override
    public void loginByOtherApp(Context context, String otherAppId, String otherAppType, String nickName, String sex, String headUrl, Observer observer) {
        LoginByOtherAppRequest mBaseRequest = new LoginByOtherAppRequest(otherAppId, otherAppType, nickName, sex, headUrl);
        LoginByOtherAppResponse mBaseResponse = new LoginByOtherAppResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void bindOtherApp(Context context, String otherAppId, String otherAppType, Observer observer) {
        BindOtherAppRequest mBaseRequest = new BindOtherAppRequest(otherAppId, otherAppType);
        BindOtherAppResponse mBaseResponse = new BindOtherAppResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    @Override
    public void updateOtherApp(Context context, String otherAppId, String otherAppType, Observer observer) {
        UpdateOtherAppRequest mBaseRequest = new UpdateOtherAppRequest(otherAppId, otherAppType);
        UpdateOtherAppResponse mBaseResponse = new UpdateOtherAppResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * searchText is posted as given with paging; any trimming or empty-text check must happen in
     * the caller.
     */
    @Override
    public void getSearchResultVoByGuopaiNoAndNickName(Context context, String searchText, int pageNo, int pageSize, Observer observer) {
        GetSearchResultRequest mBaseRequest = new GetSearchResultRequest(searchText, pageNo, pageSize);
        GetSearchResultResponse mBaseResponse = new GetSearchResultResponse();
        doPostRequest(context, observer, mBaseRequest, mBaseResponse);
    }

    /**
     * Background task for one POST. It picks network, cache or database as the source, parses the
     * reply into mResponse, stores successful replies, and on completion removes itself from
     * mHttpTasks.
     */
    protected class HttpTask extends BaseManager.BaseTask {
        /**
         * Set by cancel() and checked before each stage of doInBackground and in onPostExecute, so
         * a cancelled task skips further work, skips the save step and does not deliver its
         * result.
         */
        protected boolean isCanceled;
        /**
         * Kept so cancel() can disconnect a connection that is still open.
         */
        protected HttpConnectWrapper wrapper;
        /**
         * Null when the task is built through a constructor without headers; doInBackground then
         * posts with an empty table.
         */
        protected Hashtable<String, String> mheads;

        public HttpTask(Context context, BaseRequest request,
                        BaseResponse response, Observer observer) {
            super(context, request, response, observer);
        }

        public HttpTask(Context context, BaseRequest request,
                        BaseResponse response, Hashtable<String, String> mheads, Observer observer) {
            super(context, request, response, observer);
            this.mheads = mheads;
        }

        /**
         * tipId is handed to the base task; the header table stays null, so these tasks post
         * without extra headers.
         */
        public HttpTask(Context context, int tipId, BaseRequest request,
                        BaseResponse response, Observer observer) {
            super(context, tipId, request, response, observer);
        }

        public boolean isCanceled() {
            return isCanceled;
        }

        /**
         * Covariant override returning this, which lets callers write
         * mHttpTasks.add(task.execute()) in one step.
         */
        public HttpTask execute() {
            super.execute();
            return this;
        }

        /**
         * Runs the base cancellation, raises the flag, then disconnects to release a pending read.
         * wrapper is nulled so a second cancel does not disconnect again, and the boolean
         * cancel(true) call is made last.
         */
        @Override
        protected void cancel() {
            super.cancel();
            isCanceled = true;
            if (wrapper != null) {
                wrapper.disconnect();
                wrapper = null;
            }
            cancel(true);
        }

        /**
         * Chooses between three sources: the network when isRequestNetwork is set, the cache when
         * isRequestFromCache is set, and the local database when neither is set. The network path
         * falls back to the cache when offline or on connection and timeout errors.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // A cache request always wins: clearing isRequestNetwork here routes it to the cache
            // branch even if both flags were set.
            if (mRequest.isRequestFromCache) {
                mRequest.isRequestNetwork = false;
            }
            // A task cancelled before it started only logs and leaves mResponse untouched.
            if (!isCanceled) {
                LogUtils.v("http Request:" + mRequest.toString());
                if (mRequest.isRequestNetwork) {
                    // Offline: the cached copy is loaded first and then marked with innerErrorCode
                    // -1 and the offline message, so the observer receives cached data together
                    // with the offline notice.
                    if (!ToolUtils.isNetworkAvailable(mContext)) {
                        if (!isCanceled) {
                            fetchFromCache();
                            mResponse.innerErrorCode = -1;
                            mResponse
                                    .setMsg(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.network_is_not_available));
                        }
                    } else {
                        // send request
                        wrapper = new HttpConnectWrapper(mContext);
                        // initURL is called on the class, not on wrapper, right before the post
                        // that uses the URL.
                        HttpConnectWrapper.initURL(mRequest.fetchUrl());
                        Log.i("Tag","request url:"+mRequest.fetchUrl());
                        InputStream is = null;
                        String str = null;
                        try {
                            // Uses the headers built by doPostRequest; tasks from addTask carry
                            // none, and an empty table is posted instead.
                            Hashtable<String, String> heads = mheads;
                            if (heads == null) {
                                heads = new Hashtable<>();
                            }
                            // Checked again because cancel() may have run since the first check,
                            // in which case no post is sent.
                            if (!isCanceled) {
                                // The body is the flat form from fetchPostWithoutJSON, sent as
                                // bytes in the platform default charset through getBytes().
                                LogUtils.i("http Post:" + mRequest.fetchPostWithoutJSON());
                                is = wrapper.httpPost(mRequest
                                        .fetchPostWithoutJSON().getBytes(), heads);
                                // A read failure yields null here, and parse is then handed null.
                                str = getStreamString(wrapper, is);
                                LogUtils.i("http server:" + str);
                                // parse returns a new object. The old response's flag is copied
                                // over so the caller's tag survives the replacement.
                                BaseResponse response = (BaseResponse) mResponse
                                        .parse(str);
                                response.flag = mResponse.flag;
                                mResponse = response;

                                // A parsed response still holding Integer.MIN_VALUE is treated as
                                // success: promoting it to 200 lets the save step below run. Any
                                // other code, such as 500, is kept as received.
                                if (response.errorCode == Integer.MIN_VALUE) {
                                    response.errorCode = 200;
                                }
                            }
                            // Only successful, uncancelled replies are stored: saveToDB feeds the
                            // database branch and saveToCache keeps the raw text for
                            // fetchFromCache.
                            if (!isCanceled
                                    && mResponse.errorCode == 200) {
                                mResponse.saveToDB(mDB, mRequest);
                                mResponse.saveToCache(str, mRequest);
                            }
                        } catch (Exception e) {
                            // Reads whatever the stream still holds; with a null stream it returns
                            // null at once.
                            getStreamString(wrapper, is);
                            LogUtils.w("doInBackground", e);
                            // Only connection and timeout failures try the cache; other errors,
                            // such as a parse exception, keep the current response object.
                            if (e instanceof ConnectException
                                    || e instanceof SocketTimeoutException) {
                                fetchFromCache();
                            }
                            // errorCode 0 is set after any cache fallback, so even a cached result
                            // reaches the observer marked as failed. The message shown ends up as
                            // the net_error text.
                            mResponse.errorCode = 0;
                            mResponse.errorMessage = e.getMessage();
                            mResponse.errorMessage = mContext.getResources().getString(R.string.net_error);
                            mResponse
                                    .setMsg(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.net_error));
                        } finally {
                            // Closes the raw stream whether the post succeeded or threw.
                            FileUtils.closeStream(is);
                        }

                    }

                } else if (mRequest.isRequestFromCache) {
                    // Errors while reading the cache are swallowed, leaving mResponse as it was
                    // before the attempt.
                    if (!isCanceled) {
                        try {
                            fetchFromCache();
                        } catch (Exception e) {
                        }
                    }
                } else if (!isCanceled) {
                    // Database branch: errorCode is set to 200 before getByDB fills the object, so
                    // a database read is always reported as success.
                    mResponse.errorCode = 200;
                    mResponse.getByDB(mDB, mRequest);
                    LogUtils.v("http Response:" + mResponse.toString());
                }
            } else {
                LogUtils.v("http Task canceld");
            }
            return null;
        }

        /**
         * Replaces mResponse with the parsed cached text. If parse yields null the response
         * becomes BaseResponse(-1); a parsed result with errorCode 500 becomes 200, while -1 is
         * kept. flag is saved before and restored after, since the new object would otherwise lose
         * it.
         */
        private void fetchFromCache() {

            String str = mResponse.fetchFromCache(mRequest);
            String flag = mResponse.flag;
            mResponse = (BaseResponse) mResponse.parse(str);
            if (mResponse == null) {
                mResponse = new BaseResponse(-1);
            } else if (mResponse.errorCode != -1) {
                mResponse.errorCode = 200;
            }
            mResponse.flag = flag;
            LogUtils.v("http Response: network error");
        }

        /**
         * A cancelled task skips the base delivery to its observer but is still removed from
         * mHttpTasks, so the list does not keep finished tasks.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (!isCanceled) {
                super.onPostExecute(result);
            } else {
                LogUtils.v("http Task canceld");
            }
            // remove(Object) finds the entry through the equals override below.
            mHttpTasks.remove(this);
        }

        /**
         * Two tasks are equal when they share the same context, request and response objects by
         * identity and both have non-null mInit values that are equal.
         */
        @Override
        public boolean equals(Object o) {
            HttpTask task = (HttpTask) o;
            return task != null && mContext == task.mContext
                    && mRequest == task.mRequest && mResponse == task.mResponse
                    && mInit != null && task.mInit != null
                    && (mInit.equals(task.mInit));
        }
    }

    /**
     * Multipart upload task. It sends the files in request.upBaseBeanList along with form fields,
     * tags and company ids, and turns byte-transfer callbacks into percentage progress. Unlike
     * HttpTask it has no cache or database path and never saves the reply.
     */
    class MultiDataTask extends HttpTask {
        /**
         * Per-task progress listener. It is used only when MySession holds no registered
         * listeners, and may be null.
         */
        UploadProgressListener mUploadProgressListener = null;
        /**
         * Both lists start empty, so constructors that don't supply them still pass non-null lists
         * to the wrapper.
         */
        private List<String> tagNames = new ArrayList<>();
        private List<String> oprCompanys = new ArrayList<>();
        /**
         * Typed reference to the request so the multipart members, upBaseBeanList and
         * fetchPostWithHashTable, can be reached; doInBackground reads it directly.
         */
        BaseMultiDataRequest request;
        /**
         * Raw body handed to httpMultiPostEntity. It is null unless the eight-argument constructor
         * supplies it, and publishAndUpload passes null.
         */
        private byte[] postdata;

        /**
         * 支持多图片文件和字符串集合提交
         *
         * @param context  上下文
         * @param request  请求体
         * @param response  响应体
         * @param observer 监听器
         */
        public MultiDataTask(Context context, int tipId, BaseMultiDataRequest request, BaseResponse response, Observer observer) {
            super(context, tipId, request, response, observer);
        }

        /**
         * 支持多图片文件和字符串集合提交
         *
         * @param context  上下文
         * @param request  请求体
         * @param response  响应体
         * @param observer 监听器
         */
        public MultiDataTask(Context context, BaseMultiDataRequest request, BaseResponse response, Observer observer) {
            super(context, request, response, observer);
            this.request = request;
        }

        public MultiDataTask(Context context, BaseMultiDataRequest request, BaseResponse response,
                             Observer observer, UploadProgressListener mUploadProgressListener) {
            super(context, request, response, observer);
            this.request = request;
            this.mUploadProgressListener = mUploadProgressListener;
        }

        /**
         * The only constructor that carries tags, company ids and postdata.
         */
        public MultiDataTask(Context context, BaseMultiDataRequest request, byte[] postdata, BaseResponse response,
                             Observer observer, List<String> tagNames, List<String> oprCompanys, UploadProgressListener mUploadProgressListener) {
            super(context, request, response, observer);
            this.request = request;
            this.mUploadProgressListener = mUploadProgressListener;
            // Keeps the caller's list object, so later changes to that list are visible to the
            // upload.
            this.tagNames=tagNames;
            // Copies the elements into the task's own list, so later changes by the caller are not
            // seen; a null argument throws NullPointerException.
            this.oprCompanys.addAll(oprCompanys);
            this.postdata = postdata;
        }

        public MultiDataTask(Context context, BaseRequest request,
                             BaseResponse response, Observer observer) {
            super(context, request, response, observer);
        }


        /**
         * Reads isRequestNetwork from the typed request field rather than mRequest. When that flag
         * is false nothing happens and the response stays as constructed.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (!isCanceled) {
                LogUtils.v("http Request:" + mRequest.toString());

                if (request.isRequestNetwork) {
                    // Offline: there is no cache fallback here; the response is only marked with
                    // innerErrorCode -1 and the offline message.
                    if (!ToolUtils.isNetworkAvailable(mContext)) {
                        if (!isCanceled) {
                            if (!isCanceled) {
                                mResponse.innerErrorCode = -1;
                                mResponse
                                        .setMsg(mContext
                                                .getResources()
                                                .getString(
                                                        R.string.network_is_not_available));
                            }
                        }
                    } else {
                        // 发送请求
                        wrapper = new HttpConnectWrapper(mContext);
                        HttpConnectWrapper.initURL(mRequest.fetchUrl());
                        InputStream is = null;
                        try {
                            Hashtable<String, String> heads = null;
                            if (HttpManager.isCompress) {
                                heads = new Hashtable<String, String>();
                                heads.put("accept-encoding", "gzip");
                            }
                            if (heads == null) {
                                heads = new Hashtable<>();
                            }
                            if (!isCanceled) {
                                // Header set for the upload, separate from the doPostRequest
                                // headers.
                                Hashtable<String, String> mMheads = new Hashtable<>();
                                // All four entries are added only when a uniqueCode is stored, so
                                // an upload without login info sends an empty header table. The
                                // language header here is named Language, not languageType as in
                                // doPostRequest.
                                if (!TextUtils.isEmpty(((GlobalInfo)mContext.getApplicationContext()).getApplicationLoginInfo().getUniqueCode())) {
                                    mMheads.put("uniqueCode", ((GlobalInfo)mContext.getApplicationContext()).getApplicationLoginInfo().getUniqueCode());
                                    String uuid = DeviceUtil.getDeviceID(mContext);
                                    mMheads.put("deviceCode", uuid);
                                    mMheads.put("sourceType", "ANDROID");
                                    mMheads.put("Language", Util.getCurrentLanguage(mContext));
                                    Log.i("tagNames",""+tagNames.size());
                                }

                                // only the header names are logged, the values hold the session code
                                Log.i("mMheads",mMheads.keySet().toString());
                                is = wrapper
                                        .httpMultiPostEntity(request.fetchUrl(),
                                                postdata,
                                                request.upBaseBeanList,
                                                request.fetchPostWithHashTable(), mMheads,tagNames,oprCompanys,
                                                new CustomMultipartEntity.ProgressListener() {

                                                    @Override
                                                    public void transferred(long totalNum, long num) {
                                                        // Converts bytes to a percentage: 500 of 2000 gives
                                                        // 0.25 × 100 = 25, and the cast truncates, so 333 of
                                                        // 1000 gives 33. With totalNum 0 and num 0 the float
                                                        // division is NaN, which casts to 0. publishProgress
                                                        // hands the value to onProgressUpdate.
                                                        MultiDataTask.this.publishProgress(
                                                                (int) ((num / (float) totalNum) * 100));
                                                    }
                                                });
                                // Logged after the upload returns; the form map is fetched again
                                // just for this line.
                                LogUtils.i("http postparams:" + request.fetchPostWithHashTable().toString());
                                // Parsing follows the same steps as HttpTask: the flag is copied
                                // onto the new response and Integer.MIN_VALUE becomes 200.
                                String str = getStreamString(wrapper, is);
                                LogUtils.i("http server:" + str);
                                BaseResponse response = (BaseResponse) mResponse
                                        .parse(str);
                                response.flag = mResponse.flag;
                                mResponse = response;

                                if (response.errorCode == Integer.MIN_VALUE) {
                                    response.errorCode = 200;
                                }
                            }

                        } catch (Exception e) {
                            // Any exception becomes errorCode 0 with the net_error message, with
                            // no cache fallback.
                            LogUtils.w("doInBackground", e);
                            mResponse
                                    .setMsg(mContext.getResources().getString(
                                            R.string.net_error));
                            mResponse.errorCode = 0;
                        } finally {
                            // The stream is closed in every case, including when the upload threw.
                            FileUtils.closeStream(is);
                        }
                    }
                }
            } else {
                LogUtils.v("http Task canceld");
            }
            return null;
        }

        /**
         * Listeners registered in MySession take priority: when that list is non-empty only its
         * first element gets the percentage and mUploadProgressListener is ignored. After
         * reporting, a listener whose cancel() returns true stops this upload through
         * this.cancel(), which disconnects the wrapper.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.i("onProgress",values[0]+"");
            if ( MySession.getInstance().getUploadProgressListeners().size()>0) {
                if(MySession.getInstance().getUploadProgressListeners().get(0)!=null){
                    MySession.getInstance().getUploadProgressListeners().get(0).onProgress(values[0]);
                }
                // cancel() on the listener is read as a question; true means stop. It is checked
                // after every progress update, so a stop request takes effect at the next reported
                // percentage.
                if (MySession.getInstance().getUploadProgressListeners().get(0)!=null&&MySession.getInstance().getUploadProgressListeners().get(0).cancel()) {
                    this.cancel();
                }
            }else{
                // Fallback to the task's own listener when MySession has none registered; a null
                // listener means progress is only logged.
                if (mUploadProgressListener != null) {
                    mUploadProgressListener.onProgress(values[0]);
                }
                if (mUploadProgressListener != null && mUploadProgressListener.cancel()) {
                    this.cancel();
                }
            }
        }
    }

    /**
     * GET form of HttpTask. It applies the same cache, database and error handling but fetches
     * mRequest.fetchUrl() with httpGet and reuses HttpTask's fetchFromCache through super.
     */
    protected class HttpGetTask extends HttpTask {
        protected boolean isCanceled;
        protected HttpConnectWrapper wrapper;

        public HttpGetTask(Context context, BaseRequest request,
                           BaseResponse response, Observer observer) {
            super(context, request, response, observer);
        }

        public HttpGetTask(Context context, int tipId, BaseRequest request,
                           BaseResponse response, Observer observer) {
            super(context, tipId, request, response, observer);
        }

        /**
         * Same three-way choice of network, cache or database as HttpTask.doInBackground, with a
         * GET replacing the POST.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // As in HttpTask, a cache request clears isRequestNetwork so the cache branch is
            // taken.
            if (mRequest.isRequestFromCache) {
                mRequest.isRequestNetwork = false;
            }
            if (!isCanceled) {
                LogUtils.v("http Request:" + mRequest.toString());
                if (mRequest.isRequestNetwork) {
                    if (!ToolUtils.isNetworkAvailable(mContext)) {
                        if (!isCanceled) {
                            // super.fetchFromCache is HttpTask's private method. It is reachable
                            // here because both classes are nested inside HttpManager, which gives
                            // them access to each other's private members.
                            super.fetchFromCache();
                            mResponse
                                    .setMsg(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.network_is_not_available));
                            // The order differs from HttpTask but the result is the same: cached
                            // data, the offline message, and innerErrorCode -1.
                            mResponse.innerErrorCode = -1;
                        }
                    } else {
                        // send request
                        wrapper = new HttpConnectWrapper(mContext);
                        // The URL is logged at debug level here, where HttpTask logs it at info
                        // level.
                        HttpConnectWrapper.initURL(mRequest.fetchUrl());
                        Log.d("Tag","request url:"+mRequest.fetchUrl());
                        InputStream is = null;
                        String str = null;
                        try {
                            Hashtable<String, String> heads = null;
                            if (HttpManager.isCompress) {
                                heads = new Hashtable<>();
                                heads.put("accept-encoding", "gzip");
                            }
                            if (heads == null) {
                                heads = new Hashtable<>();
                            }
                            heads.put("Mobile-Type ", "ANDROID");
                            heads.put("Mobile-Token", "ANDROID");
                            heads.put("Accept-Language", "");

                            // Checked again after setup. The GET sends the URL only, so any
                            // parameters must already be part of fetchUrl().
                            if (!isCanceled) {
                                is = wrapper.httpGet(mRequest.fetchUrl(), null);
                                str = getStreamString(wrapper, is);
                                LogUtils.d("http server:" + str);
                                BaseResponse response = (BaseResponse) mResponse
                                        .parse(str);
                                response.flag = mResponse.flag;
                                mResponse = response;

                                if (response.errorCode == Integer.MIN_VALUE) {
                                    response.errorCode = 200;
                                }
                            }
                            // Successful, uncancelled replies are saved to the database and cache
                            // exactly as in HttpTask.
                            if (!isCanceled
                                    && mResponse.errorCode == 200) {
                                mResponse.saveToDB(mDB, mRequest);
                                mResponse.saveToCache(str, mRequest);
                            }
                        } catch (Exception e) {
                            LogUtils.w("doInBackground", e);
                            // Connection and timeout errors load the cache before the response is
                            // marked errorCode 0 with the net_error message.
                            if (e instanceof ConnectException
                                    || e instanceof SocketTimeoutException) {
                                super.fetchFromCache();
                            }
                            mResponse.errorCode = 0;
                            mResponse.errorMessage = e.getMessage();
                            mResponse
                                    .setMsg(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.net_error));
                        } finally {
                            FileUtils.closeStream(is);
                        }
                    }
                } else if (mRequest.isRequestFromCache) {
                    // Cache-only requests read the cache and ignore any error, as in HttpTask.
                    if (!isCanceled) {
                        try {
                            super.fetchFromCache();
                        } catch (Exception e) {
                        }
                    }
                } else if (!isCanceled) {
                    // Database branch reports success with 200 before getByDB fills the response.
                    mResponse.errorCode = 200;
                    mResponse.getByDB(mDB, mRequest);
                    LogUtils.v("http Response:" + mResponse.toString());
                }
            } else {
                LogUtils.v("http Task canceld");
            }
            return null;
        }
    }

    /**
     * POST task built directly on BaseTask rather than HttpTask. It carries an extra list of
     * coordinate strings to the wrapper's httpPost overload and repeats HttpTask's cache,
     * database, cancel and cleanup steps with its own fields and its own fetchFromCache.
     */
    protected class HttpListTask extends BaseTask {
        protected boolean isCanceled;
        protected HttpConnectWrapper wrapper;
        protected Hashtable<String, String> mheads;
        /**
         * Passed with the body to httpPost; the constructors without it leave it null.
         */
        private List<String> mLatLngs;

        public HttpListTask(Context context, BaseRequest request,
                            BaseResponse response, Observer observer) {
            super(context, request, response, observer);
        }

        /**
         * The only constructor that sets headers and the coordinate list; the other two leave both
         * null.
         */
        public HttpListTask(Context context, BaseRequest request,
                            BaseResponse response, Hashtable<String, String> mheads, List<String> mLatLngs, Observer observer) {
            super(context, request, response, observer);
            this.mheads = mheads;
            this.mLatLngs = mLatLngs;
        }

        public HttpListTask(Context context, int tipId, BaseRequest request,
                            BaseResponse response, Observer observer) {
            super(context, tipId, request, response, observer);
        }

        public boolean isCanceled() {
            return isCanceled;
        }

        public HttpListTask execute() {
            super.execute();
            return this;
        }

        /**
         * Like HttpTask.cancel, except that wrapper stays assigned after it is disconnected.
         */
        @Override
        protected void cancel() {
            super.cancel();
            isCanceled = true;
            if (wrapper != null) {
                wrapper.disconnect();
            }
            cancel(true);
        }

        /**
         * Same three-way choice of network, cache or database as HttpTask, posting through the
         * overload that also takes mLatLngs.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (mRequest.isRequestFromCache) {
                mRequest.isRequestNetwork = false;
            }
            if (!isCanceled) {
                LogUtils.v("http Request:" + mRequest.toString());
                if (mRequest.isRequestNetwork) {
                    if (!ToolUtils.isNetworkAvailable(mContext)) {
                        if (!isCanceled) {
                            fetchFromCache();
                            mResponse.innerErrorCode = -1;
                            // Sets errorMessage as well as the message text, which HttpTask's
                            // offline path does not.
                            mResponse.errorMessage = mContext
                                    .getResources()
                                    .getString(
                                            R.string.network_is_not_available);
                            mResponse
                                    .setMsg(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.network_is_not_available));
                        }
                    } else {
                        // 发送请求
                        wrapper = new HttpConnectWrapper(mContext);
                        HttpConnectWrapper.initURL(mRequest.fetchUrl());
                        Log.d("Tag","request url:"+mRequest.fetchUrl());
                        InputStream is = null;
                        String str = null;
                        try {
                            Hashtable<String, String> heads = mheads;
                            if (heads == null) {
                                heads = new Hashtable<>();
                            }
                            if (!isCanceled) {
                                // The body goes to httpPost as a String together with mLatLngs,
                                // rather than as bytes as in HttpTask.
                                LogUtils.v("http Post:" + mRequest.fetchPostWithoutJSON());
                                is = wrapper.httpPost(mRequest
                                        .fetchPostWithoutJSON(), heads, mLatLngs);
                                // Reading, parsing, the flag copy and the Integer.MIN_VALUE to 200
                                // step follow HttpTask exactly.
                                str = getStreamString(wrapper, is);
                                LogUtils.d("http server:" + str);
                                BaseResponse response = (BaseResponse) mResponse
                                        .parse(str);
                                response.flag = mResponse.flag;
                                mResponse = response;

                                if (response.errorCode == Integer.MIN_VALUE) {
                                    response.errorCode = 200;
                                }
                            }
                            // Only successful, uncancelled replies are written to the database and
                            // cache.
                            if (!isCanceled
                                    && mResponse.errorCode == 200) {
                                mResponse.saveToDB(mDB, mRequest);
                                mResponse.saveToCache(str, mRequest);
                            }
                        } catch (Exception e) {
                            // Reads any remaining body before the error is logged; a null stream
                            // returns null at once.
                            getStreamString(wrapper, is);
                            LogUtils.w("doInBackground", e);
                            if (e instanceof ConnectException
                                    || e instanceof SocketTimeoutException) {
                                fetchFromCache();
                            }
                            mResponse.errorCode = 0;
                            mResponse.errorMessage = e.getMessage();
                            mResponse
                                    .setMsg(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.net_error));
                        } finally {
                            FileUtils.closeStream(is);
                        }
                    }
                } else if (mRequest.isRequestFromCache) {
                    if (!isCanceled) {
                        try {
                            // A failure while reading the cache is swallowed and the response
                            // stays unchanged.
                            fetchFromCache();
                        } catch (Exception e) {

                        }

                    }
                } else if (!isCanceled) {
                    mResponse.errorCode = 200;
                    mResponse.getByDB(mDB, mRequest);
                    LogUtils.v("http Response:" + mResponse.toString());
                }
            } else {
                LogUtils.v("http Task canceld");
            }
            return null;
        }

        /**
         * Same steps as HttpTask.fetchFromCache; kept separate because this class does not extend
         * HttpTask and cannot reach it through super.
         */
        private void fetchFromCache() {
            String str = mResponse.fetchFromCache(mRequest);
            String flag = mResponse.flag;
            mResponse = (BaseResponse) mResponse.parse(str);
            if (mResponse == null) {
                mResponse = new BaseResponse(-1);
            } else if (mResponse.errorCode != -1) {
                mResponse.errorCode = 200;
            }
            mResponse.flag = flag;
            LogUtils.v("http Response: network error");
        }

        /**
         * Removes itself from mHttpTasks even though that list is typed for HttpTask, because
         * remove(Object) accepts any object and matches through equals.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (!isCanceled) {
                super.onPostExecute(result);
            } else {
                LogUtils.v("http Task canceld");
            }
            mHttpTasks.remove(this);
        }

        @Override
        public boolean equals(Object o) {
            HttpTask task = (HttpTask) o;
            return task != null && mContext == task.mContext
                    && mRequest == task.mRequest && mResponse == task.mResponse
                    && mInit != null && task.mInit != null
                    && (mInit.equals(task.mInit));
        }
    }
}
