// Stand-in for Google Play services cast com.google.android.gms.cast.CastMediaControlIntent.
package com.google.android.gms.cast;

/**
 * Media route control categories of cast devices: one per receiver application.
 */
public final class CastMediaControlIntent {

	/** Category every cast device offers; a receiver application's category is this, "/" and its id. */
	public static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

	private CastMediaControlIntent() {
	}

	public static String categoryForCast(String applicationId) {
		return CATEGORY_CAST + "/" + applicationId;
	}
}
