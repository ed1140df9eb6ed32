package com.fenmebex.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image off the main thread and hands it to the callback on the main thread; the
 * drawable is null when the image can't be fetched or decoded.
 */
public class AsyncImageLoader {

	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	public void loadDrawable(final String imageUrl, final ImageCallback callback) {
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					InputStream input = new URL(imageUrl).openStream();
					drawable = Drawable.createFromStream(input, imageUrl);
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Drawable imageDrawable = drawable;
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(imageDrawable, imageUrl);
					}
				});
			}
		}.start();
	}
}
