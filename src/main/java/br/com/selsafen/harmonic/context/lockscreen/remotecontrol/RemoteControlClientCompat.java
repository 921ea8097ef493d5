package br.com.selsafen.harmonic.context.lockscreen.remotecontrol;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;

/**
 * The lock screen's remote control client: playback state, transport buttons and the track's
 * metadata, over {@link RemoteControlClient}.
 */
@SuppressWarnings("deprecation")
public class RemoteControlClientCompat {

	private final RemoteControlClient actualRemoteControlClient;

	/**
	 * @param pendingIntent broadcast sent when a transport button is pressed
	 */
	public RemoteControlClientCompat(PendingIntent pendingIntent) {
		actualRemoteControlClient = new RemoteControlClient(pendingIntent);
	}

	public void setPlaybackState(int state) {
		actualRemoteControlClient.setPlaybackState(state);
	}

	public void setTransportControlFlags(int transportControlFlags) {
		actualRemoteControlClient.setTransportControlFlags(transportControlFlags);
	}

	/**
	 * Starts a metadata edit; nothing changes until apply(). With startEmpty false, the fields not
	 * put keep their values.
	 */
	public MetadataEditorCompat editMetadata(boolean startEmpty) {
		return new MetadataEditorCompat(actualRemoteControlClient.editMetadata(startEmpty));
	}

	public RemoteControlClient getActualRemoteControlClient() {
		return actualRemoteControlClient;
	}

	/**
	 * Edits the metadata shown on the lock screen.
	 */
	public static class MetadataEditorCompat {

		private final RemoteControlClient.MetadataEditor actualMetadataEditor;

		private MetadataEditorCompat(RemoteControlClient.MetadataEditor actualMetadataEditor) {
			this.actualMetadataEditor = actualMetadataEditor;
		}

		/**
		 * @param key a MediaMetadataRetriever METADATA_KEY_* text key
		 */
		public MetadataEditorCompat putString(int key, String value) {
			actualMetadataEditor.putString(key, value);
			return this;
		}

		/**
		 * @param key RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK
		 */
		public MetadataEditorCompat putBitmap(int key, Bitmap bitmap) {
			actualMetadataEditor.putBitmap(key, bitmap);
			return this;
		}

		public void apply() {
			actualMetadataEditor.apply();
		}
	}
}
