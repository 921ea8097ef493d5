/*
 * Mirrors the player's current track and playback state onto the system lock-screen remote
 * control. The constructor subscribes to playlist and player notifications, builds the
 * remote-control client with a media-button pending intent, and registers both with the audio
 * manager; unregister undoes these steps. Each notification is posted to the main looper and
 * dispatched through a match processor to the observer processor, which calls back into the
 * metadata, cover and status setters. The last media and album ids are remembered so that repeated
 * notifications for the same track don't rewrite the text metadata.
 */
package br.com.selsafen.harmonic.context.lockscreen;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.audio.AudioController;
import br.com.selsafen.harmonic.common.receiver.PlayerControlReceiver;
import br.com.selsafen.harmonic.context.lockscreen.observer.LockScreenObserverProcessor;
import br.com.selsafen.harmonic.context.lockscreen.remotecontrol.RemoteControlClientCompat;
import br.com.selsafen.harmonic.context.lockscreen.remotecontrol.RemoteControlHelper;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class LockScreenControlClient implements Observer, Runnable {
	
	private RemoteControlClientCompat remoteControlClientCompat;
	private ComponentName mediaButtonReceiverComponent;
	private ArrayList<IMatchProcessor> observerProcessors = new ArrayList<>();
	private Object dataObserver;
	private AudioController audioController;
	/**
	 * Holds the RemoteControlClient PLAYSTATE value last set; it starts as paused.
	 */
	private int playbackState;
	private Context context;
	/**
	 * True once a cover has been applied for the current album; it is reset when the album text
	 * changes, so the next cover can fill the empty slot.
	 */
	private boolean hasAlbumCover;
	private MatchProcessor matchProcessor;
	private Handler handler;
	/**
	 * Ids of the media and album last written; both are null until the first metadata call, so
	 * that first call always writes.
	 */
	private String lastMediaUid;
	private String lastAlbumUid;

	public LockScreenControlClient(Context context) {
		Validator.notNull(context, "context");
		this.playbackState = RemoteControlClient.PLAYSTATE_PAUSED;
		this.hasAlbumCover = false;
		this.audioController = AudioController.getInstance();
		this.context = context;
		// This is the only processor registered, and it receives this client so it can call the
		// setters.
		this.observerProcessors.add(new LockScreenObserverProcessor(this));
		this.handler = new Handler(Looper.getMainLooper());
		
		PlaylistManager.getInstance().registerObserver(this);
		PlayerManager.getInstance().registerPlayerObserver(this);
		// init must run before register, because register hands remoteControlClientCompat to the
		// helper.
		init();
		register();
	}

	/**
	 * Undoes the observer subscriptions and the audio manager registrations made by the
	 * constructor.
	 */
	public void unregister() {
		PlaylistManager.getInstance().unregisterObserver(this);
		PlayerManager.getInstance().unregisterPlayerObserver(this);
		RemoteControlHelper.unregisterRemoteControlClient(audioController.getAudioManager(), remoteControlClientCompat);
		audioController.getAudioManager().unregisterMediaButtonEventReceiver(mediaButtonReceiverComponent);
	}

	@SuppressLint("NewApi")
	private void init() {
		mediaButtonReceiverComponent = new ComponentName(context, PlayerControlReceiver.class);

		// init is only called from the constructor, so the client is built here exactly once.
		if (remoteControlClientCompat == null) {
			Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
			mediaButtonIntent.setComponent(mediaButtonReceiverComponent);

			// Request code 0 with FLAG_UPDATE_CURRENT makes a matching existing pending intent get
			// reused with its extras updated.
			remoteControlClientCompat = new RemoteControlClientCompat(PendingIntent.getBroadcast(context,
					0, mediaButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}

		remoteControlClientCompat.setPlaybackState(playbackState);
		// These flags advertise the previous, play/pause, next and stop buttons.
		remoteControlClientCompat.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
				| RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_STOP);


	}

	private void register() {
		audioController.getAudioManager().registerMediaButtonEventReceiver(mediaButtonReceiverComponent);
		RemoteControlHelper.registerRemoteControlClient(audioController.getAudioManager(), remoteControlClientCompat);
	}

	public void setRemoteControlMetadata(String albumUid, String albumTitle, String mediaUid, String mediaTitle, String artist) {
		Validator.notNull(mediaUid, "mediaUid");

		// A repeated uid writes nothing, for example when a status change arrives for the track
		// already shown.
		if (!mediaUid.equals(lastMediaUid)) {
			lastMediaUid = mediaUid;
			// Passing false keeps the existing metadata, so album, artist and artwork stay unless
			// overwritten here.
			RemoteControlClientCompat.MetadataEditorCompat metadataEditor = remoteControlClientCompat.editMetadata(false);
			metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mediaTitle);

			// Album and artist are rewritten unless both album ids are non-null and equal; for two
			// tracks from the same album only the title changes and hasAlbumCover stays true.
			if (!(albumUid != null && lastAlbumUid != null && albumUid.equals(lastAlbumUid))) {
				metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, albumTitle);
				metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
				lastAlbumUid = albumUid;
				hasAlbumCover = false;
			}

			metadataEditor.apply();
		}
	}

	public void setRemoteControlMetadataCover(Bitmap albumCover, String albumUid) {
		Validator.notNull(albumUid, "albumUid");
		// The editor is opened before the decision, so the skip path still applies it, with no
		// changes.
		RemoteControlClientCompat.MetadataEditorCompat metadataEditor = remoteControlClientCompat.editMetadata(false);

		// The cover is set while none is shown yet, or whenever it belongs to the current album
		if ((hasAlbumCover || albumUid == null || lastAlbumUid == null) && !albumUid.equals(lastAlbumUid)) {
			metadataEditor.apply();
			return;
		}

		// A null or recycled bitmap puts no artwork, yet hasAlbumCover is still set to true below.
		if (albumCover != null && !albumCover.isRecycled())
			metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, albumCover);

		hasAlbumCover = true;
		metadataEditor.apply();
	}
	
	@SuppressLint("NewApi")
	public void setExecutionStatus(PlayerStatusEnum status){
		// PREPARING and COMPLETED are shown as playing; every status other than these and ERROR is
		// shown as paused.
		switch (status) {
			case PLAYING:
			case PREPARING:
			case COMPLETED:
				playbackState = RemoteControlClient.PLAYSTATE_PLAYING;
			break;
			case ERROR:
				playbackState = RemoteControlClient.PLAYSTATE_ERROR;
			break;
			default:
				playbackState = RemoteControlClient.PLAYSTATE_PAUSED;
			break;
		}
		
		// The state is set on the framework client returned by the compat wrapper.
		remoteControlClientCompat.getActualRemoteControlClient().setPlaybackState(playbackState);
	}

	@Override
	public void update(Observable observable, final Object data) {
		// Each call's data is stored on the main looper just before run processes it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				dataObserver = data;
				LockScreenControlClient.this.run();
			}
		});
	}

	@Override
	public void run() {
		// A new MatchProcessor is built on each run from the data stored last, so calling run
		// directly reprocesses that data.
		matchProcessor = new MatchProcessor(dataObserver, observerProcessors);
		matchProcessor.process();
	}

	public Context getContext() {
		return context;
	}
}
