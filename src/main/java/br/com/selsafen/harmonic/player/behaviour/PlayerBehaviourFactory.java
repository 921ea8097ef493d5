/*
 * Chooses the concrete player behaviour for a media item. A selected Chromecast device takes
 * priority over everything else. Otherwise isAndroidIce chooses between the *40 classes and the
 * other classes. Within each group, VIDEO media gets the video behaviour and any other type is
 * treated as audio: online when the URL starts with http or rtsp, and offline otherwise.
 */
package br.com.selsafen.harmonic.player.behaviour;

import android.content.Context;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.player.behaviour.audio.PlayerOfflineAudioBehaviour;
import br.com.selsafen.harmonic.player.behaviour.audio.PlayerOnlineAudioBehaviour;
import br.com.selsafen.harmonic.player.behaviour.audio40.PlayerOfflineAudio40Behaviour;
import br.com.selsafen.harmonic.player.behaviour.audio40.PlayerOnlineAudio40Behaviour;
import br.com.selsafen.harmonic.player.behaviour.chromecast.PlayerChromecastBehaviour;
import br.com.selsafen.harmonic.player.behaviour.video.PlayerVideoBehaviour;
import br.com.selsafen.harmonic.player.behaviour.video40.PlayerVideo40Behaviour;

public class PlayerBehaviourFactory {

    public static AbstractPlayerBehaviour build(Context context, MediaDTO media, boolean isAndroidIce) {
        AbstractPlayerBehaviour behaviour;

        // Checked first, so a selected cast device wins even for VIDEO media and whatever
        // isAndroidIce is.
        if (isChromecastBehaviour()) {
            behaviour = new PlayerChromecastBehaviour(context, media);
        }
        else {
            if (isAndroidIce) {
                // verifica o formato e cria o behaviour
                switch (media.getMediaType()) {
                case VIDEO:
                    behaviour = new PlayerVideo40Behaviour(context, media);
                    break;
                default:
                    if (media.getUrl().startsWith("http") || media.getUrl().startsWith("rtsp")) {
                        behaviour = new PlayerOnlineAudio40Behaviour(context, media);
                    }
                    else {
                        behaviour = new PlayerOfflineAudio40Behaviour(context, media);
                    }
                    break;
                }
            }
            else {
                // verifica o formato e cria o behaviour
                switch (media.getMediaType()) {
                case VIDEO:
                    behaviour = new PlayerVideoBehaviour(context, media);
                    break;
                default:
                    if (media.getUrl().startsWith("http") || media.getUrl().startsWith("rtsp")) {
                        behaviour = new PlayerOnlineAudioBehaviour(context, media);
                    }
                    else {
                        behaviour = new PlayerOfflineAudioBehaviour(context, media);
                    }
                    break;
                }
            }
        }

        return behaviour;
    }

    /**
     * Is Chromecast behaviour
     */
    private static boolean isChromecastBehaviour() {
        // The only signal used is whether ChromecastManager's singleton has a non-null selected
        // device.
        return ChromecastManager.getInstance().getSelectedDevice() != null;
    }

}
