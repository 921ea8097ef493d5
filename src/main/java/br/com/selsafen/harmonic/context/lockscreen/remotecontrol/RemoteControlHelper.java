/*
 * Both methods hand the platform client kept inside the compat wrapper to the AudioManager; that
 * client is a final field, so passing the same wrapper to unregister removes the same client that
 * was registered.
 */
package br.com.selsafen.harmonic.context.lockscreen.remotecontrol;

import android.media.AudioManager;

/**
 * Registers the lock screen's remote control client with the audio manager.
 */
@SuppressWarnings("deprecation")
public class RemoteControlHelper {

	public static void registerRemoteControlClient(AudioManager audioManager,
			RemoteControlClientCompat remoteControlClient) {
		audioManager.registerRemoteControlClient(remoteControlClient.getActualRemoteControlClient());
	}

	public static void unregisterRemoteControlClient(AudioManager audioManager,
			RemoteControlClientCompat remoteControlClient) {
		audioManager.unregisterRemoteControlClient(remoteControlClient.getActualRemoteControlClient());
	}
}
