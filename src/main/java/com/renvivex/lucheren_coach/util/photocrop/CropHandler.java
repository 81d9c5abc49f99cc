package com.renvivex.lucheren_coach.util.photocrop;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
    /**
     * @return get crop parameters
     * 返回一个裁剪的参数
     */
    CropParams getCropParams();

    /**
     * @param intent
     * @param requestCode
     * 处理返回的图片
     */
    void handleIntent(Intent intent, int requestCode);

    /**
     * @param uri crop success 裁剪照片成功
     */
    void onPhotoCropped(Uri uri);

    /**
     * cancel a request 取消拍摄照片
     */
    void onCancel();

    /**
     * @param message failed 失败了
     */
    void onFailed(String message);

    /**
     * @param uri compressed image 返回压缩成功
     */
    void onCompressed(Uri uri);
}
