/*
 * Sets up the shared ImageLoader singleton once as the application starts, so every later image
 * load uses one cache and thread setup.
 */
package com.norvefen.wpfp183;

import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Global extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Three loader threads run two steps below normal priority, and the memory cache holds
        // about 2,000,000 bytes with one size kept per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .memoryCacheSize(2000000)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
}
