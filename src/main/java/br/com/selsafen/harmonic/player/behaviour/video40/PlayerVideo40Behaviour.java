/*
 * Plays video by handing the URL and the last seek position straight to the player service, with
 * no renderer building in this class. After starting playback, it posts showVideo to the main
 * thread unless the video is already showing or the user chose to leave it. pause, resume and stop
 * forward the matching action to the caller's callback, and seek stores the position for the next
 * play.
 */
package br.com.selsafen.harmonic.player.behaviour.video40;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

import java.util.List;

public class PlayerVideo40Behaviour extends AbstractPlayerBehaviour {

	/**
	 * Start position for play; it stays 0 until seek is called.
	 */
	private int progress;

	public PlayerVideo40Behaviour(Context context, MediaDTO contentDTO) {
		super(context, contentDTO);
	}

	@Override
	public void play(String url, IPlayerManagerCallback callback) {
		PlayerServiceManager.getInstance().getPlayerService().play(url, this.progress);
		if (!SurfaceManager.getInstance().isVideoShowing()
				&& PlayerManager.getInstance().getExtra("video_min_user_choice") == null) {
			// Posted on the main looper so the surface is shown from the UI thread, whichever
			// thread calls play.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					SurfaceManager.getInstance().showVideo();
				}
			});
		}

	}

	@Override
	public void pause(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.PAUSE);
	}

	@Override
	public void resume(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.RESUME);
	}

	@Override
	public void stop(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.STOP);
	}

	@Override
	public void seek(int progress) {
		this.progress = progress;
		PlayerServiceManager.getInstance().getPlayerService().seek(progress);
	}

	protected Boolean isActivityRunning(Class activityClass)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested, and its top activity's class name is compared
		// with the fully qualified name of activityClass.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

		if (tasks != null && tasks.size() > 0)
		{
			ComponentName taskInfo = tasks.get(0).topActivity;
			if(taskInfo.getClassName().equals(activityClass.getName()))
				return true; }

		return false;
	}

	@Override
	public PlayerBehaviourTypeEnum getBehaviourType() {
		return PlayerBehaviourTypeEnum.VIDEO;
	}
}
