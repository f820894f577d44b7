package com.jalnerex.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image off the main thread and sets it on the main thread. Only local images (content:, file:,
 * android.resource:) are read; nothing goes over the network. A failure leaves the view blank.
 */
public class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(ImageView view, String url) {
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if ("content".equals(scheme) || "file".equals(scheme) || "android.resource".equals(scheme)) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.w("ImageLoader", "no image from " + url + ": " + e);
                }
            }
            if (bitmap != null) {
                Bitmap image = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(image));
            }
        });
    }
}
