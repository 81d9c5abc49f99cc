/*
 * Runs once at process start: it initialises the ImageLoader singleton with the default
 * configuration, then builds two static option sets. The two sets differ only in the drawable
 * shown while loading, for an empty URI or on failure; both cache in memory and on disk.
 */
package com.renvivex.lucheren_coach.util;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvivex.lucheren_coach.R;

/**
 * 启动时初始化图片加载器，并提供两套显示参数：头像用 options_user，名片图片用 options_other。
 */
public class MyApplication extends Application {

    /**
     * Both option fields stay null until onCreate has run.
     */
    public static DisplayImageOptions options_user;
    public static DisplayImageOptions options_other;

    @Override
    public void onCreate() {
        super.onCreate();
        // init has to come before any ImageLoader display call. Application.onCreate runs before
        // any activity starts, so every screen can use the loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        options_user = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.headimage)
                .showImageForEmptyUri(R.drawable.headimage)
                .showImageOnFail(R.drawable.headimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        options_other = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_logo)
                .showImageForEmptyUri(R.drawable.img_logo)
                .showImageOnFail(R.drawable.img_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
