// Stand-in for Google Play services cast com.google.android.gms.cast.MediaMetadata.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptive fields of a media item (title, size, custom keys) and its images.
 */
public class MediaMetadata {

	public static final int MEDIA_TYPE_MOVIE = 1;
	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
	public static final String KEY_WIDTH = "com.google.android.gms.cast.metadata.WIDTH";
	public static final String KEY_HEIGHT = "com.google.android.gms.cast.metadata.HEIGHT";

	private final int mediaType;
	private final Bundle fields = new Bundle();
	private final List<WebImage> images = new ArrayList<WebImage>();

	public MediaMetadata(int mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * Takes any key unchecked here, unlike Play services, which throws IllegalArgumentException
	 * when a predefined key gets the wrong value type.
	 */
	public void putString(String key, String value) {
		fields.putString(key, value);
	}

	public String getString(String key) {
		return fields.getString(key);
	}

	public void putInt(String key, int value) {
		fields.putInt(key, value);
	}

	public void addImage(WebImage image) {
		images.add(image);
	}

	@Override
	public String toString() {
		return "MediaMetadata[type " + mediaType + ", " + fields + ", images " + images + "]";
	}
}
