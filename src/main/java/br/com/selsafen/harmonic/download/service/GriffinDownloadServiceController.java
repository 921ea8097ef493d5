/*
 * Keeps one process-wide holder that starts GriffinDownloadService, binds to it and hands out the
 * bound instance. init must run first, or getInstance returns null. startService stores the
 * callback and fires it once onServiceConnected has set downloadService. stopService unbinds,
 * clears that reference and stops the service.
 */
package br.com.selsafen.harmonic.download.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import br.com.selsafen.harmonic.download.callback.DownloadServiceCallback;
import br.com.selsafen.infra.util.Validator;

public class GriffinDownloadServiceController {

	private static GriffinDownloadServiceController instance;

	private Context context;

	private GriffinDownloadService downloadService;

	private DownloadServiceCallback callback;

	private ServiceConnection connection;

	private GriffinDownloadServiceController() {
	}

	public static void init(Context context) {
		// A second init call keeps the first context and ignores the new one.
		if (instance == null) {
			instance = new GriffinDownloadServiceController();
			instance.context = context;
		}
	}

	public static GriffinDownloadServiceController getInstance() {
		return instance;
	}

	/**
	 * True only once onServiceConnected has assigned the service, until stopService.
	 */
	protected boolean isServiceStarted() {
		return downloadService != null;
	}

	protected void startService(final DownloadServiceCallback callback) {

		Validator.notNull(callback, "callback");

		this.callback = callback;

		Intent bindIntent = new Intent(context, GriffinDownloadService.class);

		// A started service keeps running after it is unbound, until stopService stops it.
		context.startService(bindIntent);
		// Bound through the application context, the same context stopService later uses to
		// unbind.
		context.getApplicationContext().bindService(bindIntent,
				connection = new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name,
							IBinder service) {
						// The cast assumes the service's binder is a GriffinDownloadBinder,
						// otherwise it throws ClassCastException.
						GriffinDownloadService.GriffinDownloadBinder binder = (GriffinDownloadService.GriffinDownloadBinder) service;
						downloadService = binder.getService();
						// downloadService is set before the callback, so the callback can already
						// reach it through getDownloadService.
						callback.serviceStartedCallback();
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {
						System.out.println(name);
					}

				}, Context.BIND_AUTO_CREATE);

	}

	protected void stopService() {
		Intent bindIntent = new Intent(context, GriffinDownloadService.class);
		// The binding is let go too, so the service ends and the next download starts a new one.
		if (connection != null) {
			context.getApplicationContext().unbindService(connection);
			connection = null;
		}
		downloadService = null;
		context.stopService(bindIntent);
	}

	protected GriffinDownloadService getDownloadService() {
		return this.downloadService;
	}

}
