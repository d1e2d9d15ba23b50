/*
 * getInstance returns the instance stored in onCreate, and null before that has run. The queue and
 * the image loader are each built on first request and then reused for the life of the process.
 */
package com.quick.patrikanews.utils;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds one Volley queue and one image loader for the screens that share them.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context, so the queue keeps no activity alive.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null)
            mImageLoader = new ImageLoader(this);
        return mImageLoader;
    }
}
