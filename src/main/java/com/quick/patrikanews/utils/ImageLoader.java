/*
 * Serves an image URL from a shared memory cache, or on a miss downloads and decodes it on one of
 * three pool threads and posts the result back to the main thread. Cache and pool are static, so
 * all ImageLoader instances share them. show alone decides between telling the listener and
 * setting the view.
 */
package com.quick.patrikanews.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the main thread and keeps them in a memory cache. Without a listener the
 * bitmap is set on the view; with one, the listener is told and the caller sets it.
 */
public class ImageLoader {
    public interface ImageLoaderListener {
        void onLoadFail();

        void onLoadCompelete(Bitmap image);
    }

    /**
     * LruCache counts entries here, not bytes, so it holds 50 bitmaps whatever their size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(50);
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used.
     */
    public ImageLoader(Context context) {
    }

    public void DisplayImage(String url, ImageView imageView) {
        DisplayImage(url, imageView, null);
    }

    public void DisplayImage(final String url, final ImageView imageView, final ImageLoaderListener listener) {
        // The view remembers the address it wants now, so a recycled row takes no stale picture.
        imageView.setTag(imageView.getId(), url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(url, cached, imageView, listener);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed download caches nothing, so the next request for that URL tries the
                // network again.
                if (bitmap != null)
                    cache.put(url, bitmap);
                final Bitmap image = bitmap;
                // Views and listener callbacks are touched only on the main thread, hence the
                // handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(url, image, imageView, listener);
                    }
                });
            }
        });
    }

    private void show(String url, Bitmap image, ImageView imageView, ImageLoaderListener listener) {
        // With a listener the tag is not checked: the listener hears every outcome, even after the
        // view has asked for another URL.
        if (listener != null) {
            if (image == null)
                listener.onLoadFail();
            else
                listener.onLoadCompelete(image);
        } else if (image != null && url.equals(imageView.getTag(imageView.getId()))) {
            imageView.setImageBitmap(image);
        }
    }
}
