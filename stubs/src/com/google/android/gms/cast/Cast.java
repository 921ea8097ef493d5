// Stand-in for Google Play services cast com.google.android.gms.cast.Cast (the receiver application on the stand-in cast device).
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The cast API. A client built with {@link #API} talks to the device named in its options; that
 * device runs one receiver application at a time, with a session id of its own, and media
 * players that registered their namespace with it.
 */
public final class Cast {

	public static final Api<CastOptions> API = new Api<CastOptions>("Cast.API");

	private Cast() {
	}

	static CastOptions optionsOf(GoogleApiClient client) {
		return client != null ? (CastOptions) client.getApiOptions(API) : null;
	}

	/**
	 * Hears of the receiver application: its status changing (a media that finished playing,
	 * for one), the volume, its end.
	 */
	public abstract static class Listener {

		public void onApplicationStatusChanged() {
		}

		public void onVolumeChanged() {
		}

		public void onApplicationDisconnected(int statusCode) {
		}
	}

	/**
	 * The device a client talks to and the listener of its receiver application; also holds what
	 * runs on the device for that client.
	 */
	public static final class CastOptions {

		final CastDevice device;
		final Listener listener;
		String applicationId;
		String sessionId;
		final Map<String, RemoteMediaPlayer> channels = new HashMap<String, RemoteMediaPlayer>();

		private CastOptions(CastDevice device, Listener listener) {
			this.device = device;
			this.listener = listener;
		}

		public static Builder builder(CastDevice device, Listener listener) {
			return new Builder(device, listener);
		}

		public static final class Builder {

			private final CastDevice device;
			private final Listener listener;

			private Builder(CastDevice device, Listener listener) {
				this.device = device;
				this.listener = listener;
			}

			public CastOptions build() {
				return new CastOptions(device, listener);
			}
		}
	}

	public static final class ApplicationConnectionResult {

		private final Status status;
		private final String applicationId;
		private final String sessionId;
		private final boolean wasLaunched;

		ApplicationConnectionResult(Status status, String applicationId, String sessionId, boolean wasLaunched) {
			this.status = status;
			this.applicationId = applicationId;
			this.sessionId = sessionId;
			this.wasLaunched = wasLaunched;
		}

		public Status getStatus() {
			return status;
		}

		/**
		 * The id of the receiver application running.
		 */
		public String getApplicationMetadata() {
			return applicationId;
		}

		public String getSessionId() {
			return sessionId;
		}

		public String getApplicationStatus() {
			return applicationId != null ? "running " + applicationId : "";
		}

		public boolean getWasLaunched() {
			return wasLaunched;
		}
	}

	/**
	 * Calls on the receiver application of a connected client.
	 */
	public static final class CastApi {

		private CastApi() {
		}

		/**
		 * Starts the application on the device, or joins it when it already runs there. Fails
		 * when the client is not connected or names no device.
		 */
		public static PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId) {
			PendingResult<ApplicationConnectionResult> result = new PendingResult<ApplicationConnectionResult>();
			CastOptions options = optionsOf(client);
			if (options == null || options.device == null || !client.isConnected()) {
				result.setResult(new ApplicationConnectionResult(new Status(Status.FAILURE), null, null, false));
				return result;
			}
			boolean launch = !applicationId.equals(options.applicationId);
			if (launch) {
				options.applicationId = applicationId;
				options.sessionId = UUID.randomUUID().toString();
				options.channels.clear();
			}
			result.setResult(new ApplicationConnectionResult(new Status(Status.SUCCESS), applicationId, options.sessionId, launch));
			return result;
		}

		/**
		 * Stops the application of that session, and the media its players were playing.
		 */
		public static PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId) {
			PendingResult<Status> result = new PendingResult<Status>();
			CastOptions options = optionsOf(client);
			if (options == null || sessionId == null || !sessionId.equals(options.sessionId)) {
				result.setResult(new Status(Status.FAILURE));
				return result;
			}
			for (RemoteMediaPlayer player : options.channels.values()) {
				player.applicationStopped();
			}
			options.channels.clear();
			options.applicationId = null;
			options.sessionId = null;
			result.setResult(new Status(Status.SUCCESS));
			return result;
		}

		public static void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, RemoteMediaPlayer player) throws IOException {
			CastOptions options = optionsOf(client);
			if (options == null || options.applicationId == null) {
				throw new IOException("No receiver application is running");
			}
			options.channels.put(namespace, player);
		}

		public static void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
			CastOptions options = optionsOf(client);
			if (options == null || options.applicationId == null) {
				throw new IOException("No receiver application is running");
			}
			options.channels.remove(namespace);
		}

		/**
		 * Null when no application runs.
		 */
		public static String getApplicationStatus(GoogleApiClient client) {
			CastOptions options = optionsOf(client);
			return options != null && options.applicationId != null ? "running " + options.applicationId : null;
		}
	}
}
