/*
 * Keeps one process-wide audio-focus listener that pauses and resumes the player through
 * PlayerManager as focus changes. start must run before getInstance, which otherwise throws
 * PlayerException; calling start again replaces the instance. requestAudioFocus registers this
 * object for music-stream focus, and onAudioFocusChange then receives the changes.
 */
package br.com.selsafen.harmonic.audio;

import android.content.Context;
import android.media.AudioManager;

import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;

public class AudioController implements AudioManager.OnAudioFocusChangeListener {

	private static AudioController instance;

	private AudioManager audioManager;

	private Context context;

	/**
	 * Holds the last value the system returned or reported; it starts as lost because no focus has
	 * been requested yet.
	 */
	private int focusState = AudioManager.AUDIOFOCUS_LOSS;

	private AudioController() {
	}

	public static AudioController getInstance() {
		if (instance == null) {
			throw new PlayerException(
					"Inicie o AudioController atraves do comando AudioController.start(Context context)");
		}

		return instance;
	}

	public static void start(Context context) {
		instance = new AudioController();
		instance.context = context;
		instance.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		instance.audioManager.getMode();

	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		focusState = focusChange;

		// Transient and permanent loss both pause with the same reason, so a later gain can undo
		// either one; other values, such as ducking, are only stored.
		if (focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			PlayerManager.getInstance().pause(
					PauseReasonEnum.LOST_AUDIO_FOCUS);
		} else if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
			// Resumes only if the pause came from focus loss, so a pause made for another reason
			// stays in place when focus returns.
			if ((PauseReasonEnum.LOST_AUDIO_FOCUS.equals(PlayerManager.getInstance()
					.getPauseReason()))) {
				PlayerManager.getInstance().resume();
			}
		} else if (focusState == AudioManager.AUDIOFOCUS_LOSS) {
			PlayerManager.getInstance().pause(
					PauseReasonEnum.LOST_AUDIO_FOCUS);
		}
	}

	public int requestAudioFocus() {

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		focusState = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

		return focusState;
	}

	public int abandonAudioFocus() {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		focusState = am.abandonAudioFocus(this);

		return focusState;
	}

	public AudioManager getAudioManager() {
		return audioManager;
	}

}
