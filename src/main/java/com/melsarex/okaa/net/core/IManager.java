package com.melsarex.okaa.net.core;

import android.content.Context;

import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;

import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

/**
 * Every method returns void, so the outcome reaches the caller only through the Observer
 * (sometimes named listener) passed as the last argument. That Observer's update receives the
 * BaseResponse and may throw.
 */
public interface IManager {
    /**
     * Plain user name and password sign-in. LoginByEmail and loginByMoblieOrEmail take the same
     * kind of credentials, but they are separate entry points.
     */
    void login(Context context, String userName, String password, Observer observer);

    /**
     * Takes no user identifier; only the Context and the Observer are passed.
     */
    void logout(Context context, Observer observer);

    /**
     * http://{ip:port}/interfaces/user/loginByEmail
     *
     * @param context      Context
     * @param userName     userName
     * @param userPassword userPassword
     * @param observer     Observer
     */
    void LoginByEmail(Context context, String userName, String userPassword, Observer observer);

    /**
     * 获取版本号
     *
     * @param context
     * @param observer
     */
    void getVersion(Context context, Observer observer);

    /**
     * 手机号/邮箱获取验证码
     *
     * @param context
     * @param phone
     * @param observer
     */
    void getVerificationCode(Context context, String phone, Observer observer);

    /**
     * 发送邮箱验证码
     */
    void fetchEmailCode(Context context, String email, Observer observer);

    /**
     * 发送邮箱验证码
     */
    void fetchSendEmailCode(Context context, String email, Observer observer);

    /**
     * 手机号/邮箱 验证验证码
     *
     * @param context
     * @param id
     * @param number
     * @param registerName
     * @param observer
     */
    void checkedSmsCodeOrEmailCode(Context context, String id, String number, String registerName, Observer observer);

    /**
     * 手机号/邮箱 注册
     *
     * @param context
     * @param id
     * @param pwd
     * @param repwd
     * @param registerName
     * @param observer
     */
    void registerByMoblieOrEmail(Context context, String id, String pwd, String repwd, String registerName, Observer observer);

    /**
     * @param context
     * @param id
     * @param pwd
     * @param observer
     */
    void loginByMoblieOrEmail(Context context, String id, String pwd, String loginName, Observer observer);

    /**
     * @param context
     * @param id
     * @param token
     * @param observer
     */
    void loginByOtherApp(Context context, String id, String token, String open_type, String loginName, String regTime, Observer observer);

    /**
     * openType is an int here and in loginByWeibo, whereas loginByOtherApp takes open_type as a
     * String, so callers switching between them must convert it.
     */
    void loginByWechat(Context context, String openId, String accessToken, int openType, String loginName, Observer observer);

    /**
     * Same signature as loginByWechat; only the method chosen tells the two sign-in routes apart.
     */
    void loginByWeibo(Context context, String openId, String accessToken, int openType, String loginName, Observer observer);

    /**
     * @param context
     * @param observer
     */
    void getUserInfo(Context context, Observer observer);

    /**
     * @param context
     * @param name
     * @param phoneCode
     * @param isCanInterface
     * @param observer
     */
    void bindMoblieOrEmail(Context context, String name, String phoneCode, String isCanInterface, final Observer observer);

    /**
     * @param context
     * @param name
     * @param phoneCode
     * @param observer
     */
    void bindOtherApp(Context context, String name, String phoneCode, final Observer observer);

    /**
     * 第三方登录之前绑定或者本账号登陆之后绑定
     */
    void updateOtherApp(Context context, String name, String phoneCode, Observer observer);

    /**
     * name, phoneCode and isCanInterface have the same types and order as in bindMoblieOrEmail,
     * with updateName added after them. isCanInterface is a String, not a boolean.
     */
    void retrieveUserPasswordByMoblieOrEmail(Context context, String name, String phoneCode, String isCanInterface, String updateName, Observer observer);

    /**
     * 修改用户密码
     */
    void editUserPassword(Context context, String oldPassword, String newPassword, Observer observer);

    /**
     * @param context
     * @param userId
     * @param observer
     */
    void getUserByUserId(Context context, int userId, int followedUserId, Observer observer);

    /**
     * @param context
     * @param workId
     * @param observer
     */
    void delete(Context context, int workId, Observer observer);

    /**
     * 上传头像
     *
     * @param context
     */
    void uploadHeadImage(Context context, List<UpBaseBean> upLoadImageBeenList, Observer observer);

    /**
     * 上传头图
     *
     * @param context
     * @param observer
     */
    void uploadBackgroundImage(Context context, List<UpBaseBean> backgroundBeenList, Observer observer);

    /**
     * @param context
     * @param observer
     */
    void getBaseInfoNew(Context context, Observer observer);

    /**
     * @param context
     * @param age
     * @param sex
     * @param height
     * @param weight
     * @param observer
     */
    void updateBaseInfo(Context context, String age, int sex, int height, String weight, Observer observer);

    /**
     * @param context
     * @param name
     * @param sex
     * @param age
     * @param province
     * @param city
     * @param signature
     * @param observer
     */
    void editBaseInfoNew(Context context, String name, int sex, String age, String province, String
            city, String signature, Observer observer);

    /**
     * @param context
     * @param deviceToken
     * @param observer
     */
    void editDeviceToken(Context context, String deviceToken, Observer observer);

    /**
     * @param context
     * @param workId
     * @param admireNumber
     * @param observer
     */
    void addOrDelAdmire(Context context, int workId, int admireNumber, Observer observer);

    /**
     * @param context
     * @param currentUserId
     * @param attentionNumber
     * @param observer
     */
    void addOrDelAttention(Context context, int currentUserId, int attentionNumber, Observer observer);

    /**
     * @param context
     * @param workId
     * @param favoritesNumber
     * @param observer
     */
    void addOrDelCollect(Context context, int workId, int favoritesNumber, Observer observer);

    /**
     * @param context
     * @param workId
     * @param comment
     * @param observer
     */
    void addComment(Context context, int workId, String comment, Observer observer);

    /**
     * @param context
     * @param commentId
     * @param observer
     */
    void delComment(Context context, int commentId, Observer observer);

    /**
     * 获取@人名单
     */
    void getATUsers(Context context, int workId, Observer observer);

    /**
     * The work is passed as work_id here, while the neighbouring methods call it workId. type and
     * workUserId are further int arguments with no documented range.
     */
    void getCommentByWorkId(Context context, int work_id, int type, int workUserId, Observer observer);

    /**
     * 作品详情页
     *
     * @param context
     * @param workId
     * @param observer
     */
    void getWorkDetail(Context context, int workId, Observer observer);

    /**
     * 发布作品
     *
     * @param context
     * @param workType
     * @param workList
     * @param paths
     * @param content
     * @param longitude
     * @param latitude
     * @param networkCircleId
     * @param observer
     */
    void publish(Context context, int workType, List<String> workList, List<String> paths,
                 String content, double longitude, double latitude, String networkCircleId, String dynamicForward, boolean getedit_signature,
                 Observer observer);

    /**
     * @param context
     * @param workList
     * @param paths
     * @param workId
     * @param workType
     * @param isWatermark
     * @param content
     * @param longitude
     * @param latitude
     * @param uuid
     * @param uploadListener
     * @param observer
     */
    void publishAndUpload(Context context, List<UpBaseBean> uploadImageList, int workId, int workType, int isWatermark, List<String>
            workList, List<String> paths, String content, String requestId, final double longitude, final double
                                  latitude, String networdCircleContent, String dynamicForward, boolean getedit_signature,
                          String uuid,
                          UploadProgressListener uploadListener, Observer observer);

    /**
     * 获取热门关键词（搜索时候的热门词）
     *
     * @param context
     * @param observer
     */
    void getHotKeyword(Context context, Observer observer);

    /**
     * 猜你喜欢的人列表
     *
     * @param context
     * @param observer
     */
    void getLikePeople(final Context context, Observer observer);

    /**
     * 获取Intro可能喜欢的Tag
     *
     * @param context
     * @param observer
     */
    void getLikeTag(Context context, Observer observer);

    /**
     * Same Observer role as elsewhere, only the parameter is named listener. userId is the only
     * filter argument.
     */
    void getLikeTagInAttentionUser(Context context, int userId, Observer listener);

    /**
     * 获取Intro关注
     *
     * @param context
     * @param observer
     */
    void getFocus(Context context, Observer observer);

    /**
     * Takes no paging arguments, unlike the list methods below.
     */
    void getIndexData(Context context, Observer observer);

    /**
     * 搜索
     */
    void getSearchResultVoByGuopaiNoAndNickName(Context context, String nickNameOrId, int page, int size, Observer observer);

    /**
     * Takes page but no page size, so callers cannot choose how many items come back per page.
     */
    void getWorksByTagName(Context context, String tag_name, int page, Observer observer);

    /**
     * page and pageSize are plain ints passed by the caller. The interface sets no base (0 or 1)
     * and no upper bound, so keep callers consistent with one another.
     */
    void getChoiceWorks(Context context, int page, int pageSize, Observer listener);

    /**
     * Same paging arguments and order as getChoiceWorks.
     */
    void getHotWork(Context context, int page, int pageSize, Observer listener);

    /**
     * Takes no location arguments; only page and pageSize are passed.
     */
    void getNearbyWork(Context context, int page, int pageSize, Observer listener);

    /**
     * Same paging arguments and order as getChoiceWorks.
     */
    void getEveryDayWorks(Context context, int page, int pageSize, Observer listener);

    /**
     * userId comes before the paging pair; keep this order when calling.
     */
    void getWorks(Context context, int userId, int page, int pageSize, Observer listener);

    /**
     * 获取某个标签下的信息
     *
     * @param context
     * @param tagId
     * @param userId
     * @param page
     * @param pageSize
     */
    void getWorksByTagId(Context context, int tagId, int userId, int page, int pageSize, Observer listener);

    /**
     * 根据渠道ID查询多条作品
     */
    void getWorkByChannelId(Context context, int channelId, int page, int pageSize, Observer listener);

    /**
     * 根据渠道ID查询多条历史作品
     */
    void getChannelWorkOrder(Context context, int channelId, int page, Observer listener);

    /**
     * 查询渠道下所有成员
     */
    void getTagByTagId(Context context, int channelId, Observer listener);

    /**
     * 获取热门标签/推荐标签
     */
    void getHotTagOrWeekTag(Context context, int page, Observer listener);

    /**
     * 根据标签名，返回该标签下所有用户
     */
    void getUsersByTagId(Context context, int tagId, int page, int size, Observer listener);

    /**
     * 获取地址标签位置
     */

    void getWorkByAddressNameOrCityName(final Context context, String name, int type,
                                        int page, Observer listener);

    /**
     * Paged like the work lists, with page followed by pageSize.
     */
    void getOperationRecordVo(Context context, int page, int pageSize, Observer listener);

    /**
     * Takes no user id argument, despite the ByUserId in its name.
     */
    void getFeedbackByUserId(Context context, Observer listener);

    /**
     * The method name is spelled saveFeebackInfo, and callers must use it exactly as written.
     * linkTo is a separate free-form String next to content.
     */
    void saveFeebackInfo(Context context, String content, String linkTo, Observer observer);

    /**
     * 查询作品状态
     *
     * @param context
     * @param uuid
     * @param observer
     */
    void getUploadStatusByUUID(Context context, String uuid, Observer observer);

    /**
     * Takes only the Context; no argument identifies what the score record refers to.
     */
    void addScoreRecord(Context context, Observer observer);

    /**
     * 查询所有的省名称和Id
     */
    void queryAllProvinceAndCity(Context context, Observer
            listener);

    /**
     * 查询所有的省名称和Id
     */
    void queryProvince(Context context, Observer listener);

    /**
     * 查询所有的市名称和Id
     */
    void queryCity(Context context, String provinceId, Observer listener);

    /**
     * No filter arguments; the whole list is requested in one call.
     */
    void getAllCountry(Context context, Observer
            listener);

    /**
     * No filter arguments; the whole list is requested in one call.
     */
    void getCooperationCompany(Context context, Observer
            listener);

    /**
     * 获取七牛download云存储token和upload云存储token
     */
    void getPublishCallbackUploadToken(Context context, int workType, List<String> workList,
                                       final double longitude, final double latitude, String content,
                                       boolean isAddWaterMark, Observer
                                               listener);

    /**
     * 获取七牛download云存储token和upload云存储token
     */
    void getPublishUploadTokenNew(Context context, int workId, int workType, Observer
            listener);

    /**
     * 获取关注标签
     *
     * @param context
     * @param page
     * @param pageSize
     * @param listener
     */
    void getCollectTag(Context context, int page, int pageSize, Observer listener);

    /**
     * 添加关注标签
     *
     * @param tagName
     * @param listener
     */
    void addOrDelCollectTag(final Context context, final List<Integer> tagName, Observer listener);

    /**
     * Dynamic同级接口
     */

    /**
     * 根据标签id获取作品信息
     *
     * @param context
     * @param page
     * @param pageSize
     * @param listener
     */
    void getCollectTagToWorkByPage(Context context, int page, int pageSize, Observer listener);

    /**
     * @param context
     * @param page
     * @param pageSize
     * @param listener
     */
    void getAttentionUserToWorkByPage(Context context, int page, int pageSize, Observer listener);


    /**
     * 根据标签id获取作品信息
     *
     * @param context
     * @param workId
     * @param listener
     */
    void getWorkByUserCollectTag(Context context, int workId, Observer listener);

    /**
     * Paged like the other list methods, with page before pageSize.
     */
    void getHotTagByPage(Context context, int page, int pageSize, Observer listener);

    /**
     * tagId selects a single tag and status is an int switch for it. For several tags at once,
     * addOrDelCollectTag takes a list instead.
     */
    void addOrDelSingleCollectTag(Context context, int tagId, int status, Observer listener);

    /**
     * Argument order is type, selfUserId, page, pageSize. They are all ints, so a swapped argument
     * still compiles.
     */
    void getAttentionInfo(Context context, int type, int selfUserId, int page, int pageSize, Observer listener);

    /**
     * Takes no paging arguments, so the whole list is requested in one call.
     */
    void getMeAttentionUsers(Context context, Observer listener);

    /**
     * No arguments beyond the Context.
     */
    void getNameAndHead(Context context, Observer listener);
}
