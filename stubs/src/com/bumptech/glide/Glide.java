// Stand-in for Glide (com.bumptech.glide): loads and decodes the image off the main thread and hands the
// bitmap to the target on it.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Glide {
    private String url;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(final SimpleTarget<Bitmap> target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                target.onResourceReady(bitmap, null);
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failed load only prints the trace here and the target hears nothing; Glide
                    // itself calls the target's onLoadFailed.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
