// Stand-in for Google Play services com.google.android.gms.common.api.GoogleApiClient (connects to the stand-in services).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A connection to the stand-in Play services, which live on this device: connecting always
 * succeeds, and the callbacks hear of it on the main thread after connect() returns.
 */
public class GoogleApiClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Api<?>, Object> apis;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Builder builder) {
		apis = builder.apis;
		connectionCallbacks = builder.connectionCallbacks;
	}

	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				connected = true;
				for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/**
	 * The options the client was built with for the given API, for the stand-in services.
	 */
	public Object getApiOptions(Api<?> api) {
		return apis.get(api);
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {

		private final Map<Api<?>, Object> apis = new HashMap<Api<?>, Object>();
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
		}

		public <O> Builder addApi(Api<O> api, O options) {
			apis.put(api, options);
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		/**
		 * Connecting to the stand-in services does not fail, so the listener is never called.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
