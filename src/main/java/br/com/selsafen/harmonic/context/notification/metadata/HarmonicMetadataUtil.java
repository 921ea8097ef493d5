/*
 * Persists the last shown track's HarmonicMetadata in the default SharedPreferences under six
 * fixed keys, one per field, and reads or deletes it with the same keys. Saving happens when the
 * media changes, and reading happens when the cover load finishes or a saved notification is
 * rebuilt.
 */
package br.com.selsafen.harmonic.context.notification.metadata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HarmonicMetadataUtil {
	/**
	 * Never returns null: keys that were never saved, or were deleted, read back as null fields.
	 */
	public static HarmonicMetadata getLastMetadataFromPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		HarmonicMetadata dto = new HarmonicMetadata();
		
		dto.setAlbumName(prefs.getString("WIDGET_LAST_ALBUM_NAME", null));
		dto.setAlbumUid(prefs.getString("WIDGET_LAST_ALBUM_UID", null));
		dto.setArtistName(prefs.getString("WIDGET_LAST_ARTIST_NAME", null));
		dto.setMediaUid(prefs.getString("WIDGET_LAST_MEDIA_UID", null));
		dto.setMediaName(prefs.getString("WIDGET_LAST_MEDIA_NAME", null));
		dto.setUrlCover(prefs.getString("WIDGET_LAST_COVER_URL", null));
		
		return dto;
	}
	
	/**
	 * commit() writes synchronously on the calling thread, so a read made straight afterwards sees
	 * these values.
	 */
	public static void saveLastMetadataToPreferences(Context context, HarmonicMetadata dto) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString("WIDGET_LAST_ALBUM_NAME", dto.getAlbumName());
		editor.putString("WIDGET_LAST_ALBUM_UID", dto.getAlbumUid());
		editor.putString("WIDGET_LAST_ARTIST_NAME", dto.getArtistName());
		editor.putString("WIDGET_LAST_MEDIA_UID", dto.getMediaUid());
		editor.putString("WIDGET_LAST_MEDIA_NAME", dto.getMediaName());
		editor.putString("WIDGET_LAST_COVER_URL", dto.getUrlCover());
		
		editor.commit();
	}
	
	/**
	 * Removes all six keys in one commit; a later get then returns a metadata object whose fields
	 * are all null.
	 */
	public static void deleteLastMetadataFromPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.remove("WIDGET_LAST_ALBUM_NAME");
		editor.remove("WIDGET_LAST_ALBUM_UID");
		editor.remove("WIDGET_LAST_ARTIST_NAME");
		editor.remove("WIDGET_LAST_MEDIA_UID");
		editor.remove("WIDGET_LAST_MEDIA_NAME");
		editor.remove("WIDGET_LAST_COVER_URL");
		
		editor.commit();
	}
}
