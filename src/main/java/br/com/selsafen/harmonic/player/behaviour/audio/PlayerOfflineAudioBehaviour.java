/*
 * Plays a local audio file. play builds a FrameworkSampleSource and a MediaCodecAudioTrackRenderer
 * for the URL, then hands the renderer to the player service with a start position. pause, resume
 * and stop only report their action back through the callback. seek only stores a position for the
 * next play.
 */
package br.com.selsafen.harmonic.player.behaviour.audio;

import android.content.Context;
import android.net.Uri;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;

public class PlayerOfflineAudioBehaviour extends AbstractPlayerBehaviour {

    private int progress;
    private FrameworkSampleSource sampleSource;
    /**
     * Shadows the inherited protected audioRenderer, so the base class getter and setter never see
     * this renderer.
     */
    private MediaCodecAudioTrackRenderer audioRenderer;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Constructor
     * 
     * @param context
     * @param media
     */
    public PlayerOfflineAudioBehaviour(Context context, MediaDTO media) {
        super(context, media);
    }

    /**
     * Init
     * 
     * @param uri
     */
    private void init(Uri uri) {

        // Repeated play calls on one instance release the previous source before replacing it.
        if (sampleSource != null)
            sampleSource.release();

        sampleSource = new FrameworkSampleSource(this.context, uri, null, 1);
        audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
    }

    @Override
    public void play(String url, final IPlayerManagerCallback callback) {
        init(Uri.parse(url));
        PlayerServiceManager.getInstance().getPlayerService().play(true, progress, audioRenderer);
        // The stored seek is reset after hand-off, so it applies to a single play. For example,
        // after seek(30000) the next play starts at 30000 and the play after that starts at 0.
        progress = 0;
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
    public void seek(int position) {
        progress = position;
    }

    @Override
    public void stop(IPlayerManagerCallback callback) {
        callback.executeAction(PlayerManagerCallbackEnum.STOP);
    }

    @Override
    public PlayerBehaviourTypeEnum getBehaviourType() {
        return PlayerBehaviourTypeEnum.AUDIO;
    }

}
