// Stand-in for Google Play services com.google.android.gms.common.images.WebImage.
package com.google.android.gms.common.images;

import android.net.Uri;

/**
 * An image on the web with its size in pixels.
 */
public final class WebImage {

	private final Uri url;
	private final int width;
	private final int height;

	public WebImage(Uri url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return url + " (" + width + "x" + height + ")";
	}
}
