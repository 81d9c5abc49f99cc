// Stand-in for the share SDK's ShareAction, written for this app: keeps the share content and
// open() shows a chooser of the display list. Picking a target reports it as shared to the
// listener of that target (listener i belongs to target i of the display list); backing out
// reports a cancel.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener[] mListeners = new UMShareListener[0];
    private String mText;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners;
        return this;
    }

    public void open() {
        String[] labels = new String[mDisplayList.length];
        for (int i = 0; i < mDisplayList.length; i++) {
            labels[i] = mDisplayList[i] == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈";
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UMShareListener listener = listenerFor(which);
                        if (listener != null) {
                            listener.onResult(mDisplayList[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        UMShareListener listener = listenerFor(0);
                        if (listener != null) {
                            listener.onCancel(mDisplayList.length > 0 ? mDisplayList[0] : null);
                        }
                    }
                })
                .show();
    }

    /** The listener of target i; targets past the end of the listener list share the last one. */
    private UMShareListener listenerFor(int index) {
        if (mListeners.length == 0) {
            return null;
        }
        return mListeners[Math.min(index, mListeners.length - 1)];
    }
}
