/*
 * Builds the intents for picking, photographing and cropping an image into one file Uri, and
 * routes the results back to a CropHandler. The gallery intent already carries the crop extras, so
 * its single result is the cropped file. The camera path takes two round trips: REQUEST_CAMERA
 * writes the photo to params.uri, then a crop intent on that same Uri goes out through
 * handler.handleIntent under REQUEST_CROP. The handler must return the same CropParams for both
 * results, because handleResult reads them each time.
 */
package com.renvivex.lucheren_coach.util.photocrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选图/拍照并裁剪。调用方用 REQUEST_CROP 启动 buildGalleryIntent，用 REQUEST_CAMERA 启动
 * buildCameraIntent，并在 onActivityResult 中交给 handleResult。拍照结果会再交给系统裁剪（REQUEST_CROP），
 * 裁剪好的图片写在 params.uri 指向的文件中。
 */
public class CropHelper {

    /** 选图并裁剪，以及拍照后的裁剪 */
    public static final int REQUEST_CROP = 127;
    /** 拍照 */
    public static final int REQUEST_CAMERA = 128;

    public static final String CROP_CACHE_FOLDER = "crop_cache";

    /**
     * 在缓存目录 crop_cache 下生成一个新的文件 Uri（file://），文件名带时间戳。
     * 外部存储可用时放在外部存储下（相机和裁剪程序要能写入），否则放在 java.io.tmpdir 下。
     */
    public static Uri generateUri() {
        File root;
        // Camera and crop apps write into this location, so shared storage is preferred when it is
        // mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(root, CROP_CACHE_FOLDER);
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        // Each name carries the current millisecond, for example crop_<millis>.jpg, so separate
        // captures get separate files.
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(params.type);
        putCropExtras(intent, params);
        return intent;
    }

    public static Intent buildCameraIntent(CropParams params) {
        // Carries no crop extras: the camera only writes the full photo to params.uri, and
        // cropping follows in handleResult.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * 裁剪 params.uri 中的图片，结果写回 params.uri。
     */
    public static Intent buildCropFromUriIntent(CropParams params) {
        // This action is the system camera's crop action, not an SDK constant, so a device may
        // have no app for it; handleResult catches ActivityNotFoundException for that case.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(params.uri, params.type);
        putCropExtras(intent, params);
        return intent;
    }

    /**
     * Shared by the gallery and crop intents. The crop app reads these keys, and EXTRA_OUTPUT
     * names the file it must write the result into.
     */
    private static void putCropExtras(Intent intent, CropParams params) {
        intent.putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * 删除缓存的裁剪文件，返回是否删除了文件。
     */
    public static boolean clearCachedCropFile(Uri uri) {
        return new File(uri.getPath()).delete();
    }

    /**
     * 只处理 REQUEST_CROP 和 REQUEST_CAMERA 的结果，其他请求码不理会。
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        // Result codes other than OK and CANCELED end here without calling the handler.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null || params.uri == null) {
            handler.onFailed("裁剪参数为空");
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // The result Intent is not read; the output file is the only thing checked for
            // success.
            if (new File(params.uri.getPath()).exists()) {
                handler.onPhotoCropped(params.uri);
            } else {
                handler.onFailed("裁剪后的图片不存在");
            }
        } else {
            // 拍好的照片接着交给系统裁剪；没有裁剪程序时失败
            try {
                // The crop writes back into the photo's own file, and its result comes back into
                // this method under REQUEST_CROP.
                handler.handleIntent(buildCropFromUriIntent(params), REQUEST_CROP);
            } catch (ActivityNotFoundException e) {
                handler.onFailed("没有可用的裁剪程序");
            }
        }
    }
}
