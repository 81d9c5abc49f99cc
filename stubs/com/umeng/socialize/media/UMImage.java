// Stand-in for the share SDK's UMImage, written for this app: the picture attached to a share,
// given as a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private Context mContext;
    private int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
