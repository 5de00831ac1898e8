// Stand-in for Umeng Social's SHARE_MEDIA (the platforms of a sign-in and share service).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, SINA, QQ
}
