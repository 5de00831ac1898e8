/*
 * Defines the server endpoint URLs as string constants, each built by concatenation. A scheme and
 * one host-and-port give BASE_REQUEST, and adding /interfaces/ gives REQUEST_INTERFACE. A module
 * prefix such as user/, work/ or tag/ is appended to that, and the endpoint name comes last.
 * Because the interface extends ILibRequest, any class implementing it can use these names
 * unqualified, alongside whatever ILibRequest declares.
 */
package com.melsarex.okaa.net.core;

import okaa.com.baselibrary.httpcore.baserequest.ILibRequest;

/**
 * Fields in an interface are implicitly public static final, so the explicit modifiers below
 * change nothing, and every value here is a compile-time constant.
 */
public interface IRequest extends ILibRequest {

    // 所有请求公共的部分
    public static final String HTTP = "http://";
    /**
     * Every URL below is derived from this value by concatenation. Compile-time constants are
     * inlined into the classes that read them, so a change here also needs those classes
     * recompiled, not just this one.
     */
    public static final String IPPORT = "203.0.113.12:8080";
    public static final String REQUEST_INTERFACE = HTTP + IPPORT + "/interfaces/";
    // 所有Manager接口
    public static final String USER_REQUEST = REQUEST_INTERFACE + "user/";
    public static final String CD_REQUEST = REQUEST_INTERFACE + "cd/";
    public static final String WORK_REQUEST = REQUEST_INTERFACE + "work/";
    public static final String ATTENTION_REQUEST = REQUEST_INTERFACE + "attention/";
    public static final String COLLECT_REQUEST = REQUEST_INTERFACE + "collect/";
    public static final String COMMENT_REQUEST = REQUEST_INTERFACE + "comment/";
    /**
     * Resolves to the same path as CD_REQUEST, so GETFEEDBACKBYUSERID and SAVEFEEBACKINFO are
     * requested under /interfaces/cd/.
     */
    public static final String FEEDBACK_REQUEST = REQUEST_INTERFACE + "cd/";
    public static final String OPERATION_REQUEST = REQUEST_INTERFACE + "operation/";
    public static final String ADMIRE_REQUEST = REQUEST_INTERFACE + "admire/";
    public static final String DYNAMIC_REQUEST = REQUEST_INTERFACE + "dynamic/";
    public static final String TAG_REQUEST = REQUEST_INTERFACE + "tag/";
    public static final String CHANNEL_REQUEST = REQUEST_INTERFACE + "channel/";
    public static final String QM_REQUEST = REQUEST_INTERFACE + "qm/";
    /**
     * Scheme plus host with no path at all, unlike REQUEST_INTERFACE, for building URLs rooted at
     * the server rather than under /interfaces/.
     */
    public static final String BASE_REQUEST = HTTP + IPPORT;

    /**
     * The .do suffix is part of each literal and is not added anywhere else, so endpoints with and
     * without it must keep exactly the form the server expects.
     */
    public static final String LOGIN = USER_REQUEST + "login.do";
    public static final String FETCHCODE = USER_REQUEST + "fetchSmsCode.do";
    public static final String VERSION = CD_REQUEST + "getAppVersion.do";
    public static final String GETLIKETAG = DYNAMIC_REQUEST + "getLikeTag"; // 获取Intro可能喜欢的Tag
    public static final String GETLIKETAGINATTENTIONUSER = DYNAMIC_REQUEST + "getLikeTagInAttentionUser";

    public static final String GETFOCUS = WORK_REQUEST + "getFocus"; // 获取Intro关注
    public static final String LOGOUT = USER_REQUEST + "logout.do";
    public static final String UPDATEBASEINFO = USER_REQUEST + "updateBaseInfo.do";
    public static final String GETUSERINFO = USER_REQUEST + "getBaseInfo.do";
    /**
     * Splitting the suffix into a separate literal changes nothing, because the concatenation is
     * folded at compile time into getNameAndHead.do.
     */
    public static final String GETNAMEANDHEAD = USER_REQUEST + "getNameAndHead" + ".do"; // 获取头像和名字

    public static final String GETINDEXDATA = WORK_REQUEST + "getIndexData"; // 首页接口
    public static final String GETEVERYDAYWORKS = WORK_REQUEST + "getEveryDayWorks"; // 精选接口
    public static final String GETHOTWORK = WORK_REQUEST + "getHotWork"; // 热门推荐接口
    public static final String GETWORKDETAIL = WORK_REQUEST + "getWorkDetail"; // 作品详情
    /**
     * Lives under work/ with a .do suffix, while EDITDEVICETOKEN below is a separate user/
     * endpoint without one.
     */
    public static final String REGISTEDEVICETOKEN = WORK_REQUEST + "registeDeviceToken.do";

    public static final String GETWORKBYADDRESSNAMEORCITYNAMERE = WORK_REQUEST + "getWorkByAddressNameOrCityName"; // 获取地址标签位置

    public static final String DELETE = WORK_REQUEST + "deleteWork.do"; // 删除个人作品
    public static final String ADDCOMMENT = COMMENT_REQUEST + "addComment"; // 添加评论
    public static final String ADDORDELADMIRE = ADMIRE_REQUEST + "addOrDelAdmire";
    public static final String ADDTAG = TAG_REQUEST + "addTag";
    public static final String ADDORDELATTENTION = ATTENTION_REQUEST + "addOrDelAttention"; // 关注/取消关注
    public static final String ADDORDELCOLLECT = COLLECT_REQUEST + "addOrDelCollect"; // 收藏/取消收藏
    public static final String DELCOMMENT = COMMENT_REQUEST + "delComment"; // 删除评论
    public static final String EDITBASEINFONEW = USER_REQUEST + "editBaseInfoNew.do"; // 修改用户信息（含国家，地区等）
    public static final String EDITDEVICETOKEN = USER_REQUEST + "editDeviceToken"; // 注册 token
    public static final String GETATUSERS = COMMENT_REQUEST + "getATUsers"; // 获取@ 人名单
    public static final String GETATTENTIONUSERTOWORKBYPAGE = DYNAMIC_REQUEST + "getAttentionUserToWorkByPage"; // 获取关注用户作品信息
    public static final String GETATTENTIONINFO = USER_REQUEST + "getAttentionInfo"; // 获取关注 信息
    public static final String GETMEATTENTIONUSERS = ATTENTION_REQUEST + "getMeAttentionUsers";
    public static final String GETBASEINFONEW = USER_REQUEST + "getBaseInfoNew.do"; // 获取用户信息（含国家，地区等）
    public static final String GETCOMMENTBYWORKID = COMMENT_REQUEST + "getCommentByWorkId"; // 获取评论
    /**
     * Resolves to qm/getPublishUploadToken.do, with no callback segment in the path;
     * GETPUBLISHUPLOADTOKENNEW is the distinct qm/getPublishUploadTokenNew.do endpoint.
     */
    public static final String GETPUBLISHCALLBACKUPLOADTOKEN = QM_REQUEST + "getPublishUploadToken.do"; // 获取七牛发布
    public static final String GETPUBLISHUPLOADTOKENNEW = QM_REQUEST + "getPublishUploadTokenNew" + ".do"; // 获取七牛发布
    public static final String GETSEARCHRESULT = WORK_REQUEST + "getSearchResultVoByGuopaiNoAndNickName"; // 获取搜索
    public static final String GETTAGBYTAGID = TAG_REQUEST + "getTagByTagId"; // 获取标签下成员
    public static final String GETUPLOADSTATUSBYUUID = WORK_REQUEST + "getUploadStatusByUUID"; // 根据UUID查询作品状态
    /**
     * Points at getUserByUserIdNew, not getUserByUserId.
     */
    public static final String GETUSERBYUSERID = USER_REQUEST + "getUserByUserIdNew"; // 获取用户信息  人员信息
    public static final String GETUSERSBYTAGID = USER_REQUEST + "getUsersByTagId"; // 根据标签名，返回该标签下所有用户
    public static final String GETWORKSBYTAGNAME = WORK_REQUEST + "getWorksByTagName"; // 获取搜索标签下内容
    public static final String LOGINBYEMAIL = USER_REQUEST + "loginByEmail"; // 邮箱登陆
    public static final String QUERYALLPROVINCEANDCITY = CD_REQUEST + "/queryAllProvinceAndCity" + ".do"; // 查询所有的省名称和Id
    public static final String QUERYCITY = CD_REQUEST + "/queryCity" + ".do"; // 查询所有的市名称和Id
    public static final String QUERYPROVINCE = CD_REQUEST + "/queryProvince" + ".do"; // 查询所有的省名称和Id
    public static final String UPLOADBACKGROUNDURL = USER_REQUEST + "uploadBackgroundUrl.do"; // 上传背景图
    public static final String UPLOADIMAGE = USER_REQUEST + "uploadImage.do"; // 上传头像
    public static final String REGISTERBYMOBLIEOREMAIL = USER_REQUEST + "registerByMoblieOrEmail"; // 手机号/邮箱注册
    public static final String GETLIKEPEOPLE = DYNAMIC_REQUEST + "getLikePeople"; // 可能喜欢的人
    public static final String GETHOTKEYWORD = WORK_REQUEST + "getHotKeyword"; // 热门关键字

    public static final String CHECKEDSMSCODEOREMAILCODE = USER_REQUEST + "checkedSmsCodeOrEmailCode"; // 手机号/邮箱 验证验证码
    public static final String FETCHEMAILCODE = USER_REQUEST + "fetchEmailCode"; // 发送邮箱验证码
    public static final String LOGINBYMOBLIEOREMAIL = USER_REQUEST + "loginByMoblieOrEmail"; // 手机号/邮箱登录
    public static final String LOGINBYOTHERAPP = USER_REQUEST + "loginByOtherApp"; // 第三方登录
    public static final String LOGINBYWECHAT = USER_REQUEST + "loginByWechat"; // 微信登录
    public static final String LOGINBYWEIBO = USER_REQUEST + "loginByWeibo"; // 微博登录
    public static final String GETOPERATIONRECORDVO = OPERATION_REQUEST + "getOperationRecordVo"; // 记录操作
    public static final String GETFEEDBACKBYUSERID = FEEDBACK_REQUEST + "getFeedbackByUserId"; // 获取反馈_广场
    public static final String SAVEFEEBACKINFO = FEEDBACK_REQUEST + "saveFeebackInfo.do"; // 保存反馈
    public static final String PUBLISHANDUPLOAD = WORK_REQUEST + "publishAndUpload"; // 发布作品
    public static final String FETCHSENDEMAILCODE = USER_REQUEST + "fetchSendEmailCode"; // 发送邮箱验证码
    public static final String EDITUSERPASSWORD = USER_REQUEST + "editUserPassword"; // 修改用户密码
    public static final String RETRIEVEUSERPASSWORDBYMOBLIEOREMAIL = USER_REQUEST + "retrieveUserPasswordByMoblieOrEmail"; // 找回用户密码
    /**
     * UPDATEOTHERAPP and BINDOTHERAPP carry the same description but are distinct paths,
     * updateOtherApp and bindOtherApp, so one cannot stand in for the other.
     */
    public static final String UPDATEOTHERAPP = USER_REQUEST + "updateOtherApp"; // 第三方登录之前绑定或者本账号登陆之后绑定
    public static final String BINDOTHERAPP = USER_REQUEST + "bindOtherApp"; // 第三方登录之前绑定或者本账号登陆之后绑定
    public static final String BINDMOBLIEOREMAIL = USER_REQUEST + "bindMoblieOrEmail"; // 绑定邮箱/手机号码

    public static final String BEGIN = WORK_REQUEST + "begin.do";
    public static final String ADDSCORERECORD = WORK_REQUEST + "addScoreRecord";
    public static final String PUBLISH = WORK_REQUEST + "publish";
    public static final String GETCOOPERATIONCOMPANY = WORK_REQUEST + "getCooperationCompany";

    public static final String GETALLCOUNTRY = CD_REQUEST + "getAllCountry";

    public static final String GETINDEXAD = "getIndexAd";

    /**
     * Three tag-collection endpoints follow: batch add, delete, and a combined add-or-delete.
     * ADDORDELSINGLECOLLECTTAG further down is a fourth, single-tag form.
     */
    public static final String ADDCOLLECTTAG = TAG_REQUEST + "addCollectTag"; // 批量添加关注标签
    public static final String DELCOLLECTTAG = TAG_REQUEST + "delCollectTag"; // 删除关注标签
    public static final String ADDORDELCOLLECTTAG = TAG_REQUEST + "addOrDelCollectTag"; // 删除或添加关注标签
    public static final String GETTAG = TAG_REQUEST + "getTag"; // 获取所有标签
    public static final String GETCOLLECTTAG = TAG_REQUEST + "getCollectTag"; // 获取所有关注标签

    public static final String GETCOLLECTTAGTOWORKBYPAGE = DYNAMIC_REQUEST + "getCollectTagToWorkByPage"; // 根据标签Id获取作品信息
    public static final String GETHOTTAGBYPAGE = TAG_REQUEST + "getHotTagByPage"; // 获取所有热门标签
    public static final String ADDORDELSINGLECOLLECTTAG = TAG_REQUEST + "addOrDelSingleCollectTag"; // 删除或添加关注标签
    public static final String GETWORKBYUSERCOLLECTTAG = WORK_REQUEST + "getWorkByUserCollectTag"; // 根据标签Id获取作品信息

    /**
     * Feed queries are spread over two modules: the first four below resolve under
     * /interfaces/work/, the last two under /interfaces/channel/.
     */
    public static final String GETCHOICEWORKS = WORK_REQUEST + "getChoiceWorks"; // 最热
    public static final String GETNEARBYWORK = WORK_REQUEST + "getNearbyWork"; // 附近
    public static final String GETWORKS = WORK_REQUEST + "getWorks";
    public static final String GETWORKSBYTAGID = WORK_REQUEST + "getWorksByTagId"; // 根据标签Id获取作品信息
    public static final String GETCHANNELWORKORDER = CHANNEL_REQUEST + "getChannelWorkOrder"; // 根据渠道ID获取历史记录
    public static final String GETWORKBYCHANNELID = CHANNEL_REQUEST + "getWorkByChannelId"; // 根据渠道ID获取作品信息

}
