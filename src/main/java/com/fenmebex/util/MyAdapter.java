package com.fenmebex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Row adapter of the title and user lists. An image value is a drawable id, an http URL (an
 * avatar, fetched through AsyncImageLoader) or "" for no image.
 */
public class MyAdapter extends SimpleAdapter {

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public MyAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(final ImageView v, String value) {
		if (value.startsWith("http")) {
			imageLoader.loadDrawable(value, new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					v.setImageDrawable(imageDrawable);
				}
			});
		} else if (value.length() == 0) {
			v.setImageDrawable(null);
		} else {
			super.setViewImage(v, value);
		}
	}
}
