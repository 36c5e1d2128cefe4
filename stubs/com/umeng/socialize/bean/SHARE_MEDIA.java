// Stand-in for Umeng social share (com.umeng.socialize.bean.SHARE_MEDIA), a host that is not rebuilt.
// Plain stand-in written from this project's callers.
package com.umeng.socialize.bean;

/** The platforms the login screen offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    SINA
}
