/*
 * Defines the base Android Service that a player service extends: it holds the foreground
 * notification and declares the playback operations (play, seek, pause, resume, stop, surface and
 * callback registration) that subclasses provide.
 */
package br.com.selsafen.harmonic.main;

import android.app.Notification;
import android.app.Service;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.TrackRenderer;

/**
 * Interface que herda de Service do Android.
 * Ex: PlayerService
 */
public abstract class IPlayerService extends Service {

	/**
	 * Set by bindNotification and never cleared here, so unbindNotification still sees it after a
	 * first unbind.
	 */
	protected Notification notification;

	/**
	 * Stores the notification even when it is null; only a non-null one moves the service to the
	 * foreground under the given id.
	 */
	protected void bindNotification(Notification notification, int id) {
		this.notification = notification;
		if (this.notification != null) {
			startForeground(id, notification);
		}
	}

	/**
	 * Passing true also removes the notification; nothing happens if no notification was ever
	 * bound.
	 */
	protected void unbindNotification() {
		if (notification != null) {
			stopForeground(true);
		}
	}

	public abstract void play(String url, int startPosition);

	public abstract void play(boolean preserveSurface, int startPosition, TrackRenderer... renderers);

	public abstract void setSurface(Surface surface);

	public abstract MediaController injectPlayerControl(MediaController mediaController);

	protected abstract int getCurrentProgress();

	protected abstract int getCurrentDuration();

	public abstract void seek(int progress);

	protected abstract void pause();
	
	protected abstract void resume();
	
	protected abstract void stop();

	protected abstract int getPlaybackState();

	protected abstract void connectApi();
	
	protected abstract void registerCallback(IPlayerServiceCallback playerServiceCallback);

}
