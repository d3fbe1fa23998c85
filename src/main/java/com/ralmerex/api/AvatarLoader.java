/*
 * Downloads each image on its own new thread and posts the decoded bitmap to the main thread for
 * the ImageView. A generation counter lets cancelAll drop the results of every request started
 * before it was called.
 */
package com.ralmerex.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载：子线程下载，主线程显示
 */
public class AvatarLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile int generation; // cancelAll后旧请求的结果不再显示

	public void load(final ImageView view, final String url) {
		// The value is taken when the request starts. If cancelAll then raises generation from 0
		// to 1, the posted runnable sees 0 != 1 and leaves the view alone.
		final int gen = generation;
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (gen == generation) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// Failures are only logged, and the view keeps whatever image it already had.
					AppUtils.log("image failed: " + url + " " + e);
				}
			}
		}.start();
	}

	public void cancelAll() {
		generation++;
	}
}
