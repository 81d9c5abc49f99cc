// Stand-in for the share SDK's SHARE_MEDIA, written for this app: the share targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
