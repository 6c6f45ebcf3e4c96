/*
 * Displays remote images in ImageViews through the library's process-wide ImageLoader singleton.
 * The singleton is initialised once, with a default configuration on the application context, and
 * later instances reuse that configuration.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * @类描述：图片加载（Universal-Image-Loader）
 */
public class UniversalImageLoader {
    private final ImageLoader imageLoader;

    public UniversalImageLoader(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** 加载图片到 iv，加载中/失败时显示 loadingResId/failResId；图片缓存在内存和磁盘，不重复下载 */
    public void imgLoaderNoRepeat(String uri, ImageView iv, int loadingResId, int failResId, ImageLoadingListener listener) {
        // Options are rebuilt on every call; an empty uri shows failResId, the same image used on
        // failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(failResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Loading runs asynchronously, and listener receives the load events.
        imageLoader.displayImage(uri, iv, options, listener);
    }
}
