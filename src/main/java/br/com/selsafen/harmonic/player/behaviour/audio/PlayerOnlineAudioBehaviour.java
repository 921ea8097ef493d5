/*
 * Plays streamed audio. play saves the callback and starts a DashVodRendererBuilder for the URL,
 * which reports back through onRenderers or onRenderersError. The first onRenderers hands only the
 * audio renderer to the player service at the stored progress, then resets progress to 0. pause,
 * resume and stop only report their action through the callback, and seek only stores the position
 * for the next start.
 */
package br.com.selsafen.harmonic.player.behaviour.audio;

import android.content.Context;
import android.net.Uri;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder.DashVodRendererBuilder;
import br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder.IRendererBuilder;
import br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder.IRendererBuilderCallback;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

public class PlayerOnlineAudioBehaviour extends AbstractPlayerBehaviour implements IRendererBuilderCallback {

    private IPlayerManagerCallback callback;
    private int progress;
    /**
     * Set by the first onRenderers and cleared nowhere in this class, so per instance only the
     * first delivered renderer pair reaches the player service.
     */
    boolean wasRendered = false;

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
    public PlayerOnlineAudioBehaviour(Context context, MediaDTO media) {
        super(context, media);
    }

    /**
     * Init
     * 
     * @param uri
     */
    private void init(Uri uri) {
        IRendererBuilder rendererBuilder;
        // This instance is the builder's callback. play does not start playback itself; playback
        // begins only when onRenderers is called.
        rendererBuilder = new DashVodRendererBuilder(null, null, "AndroidPlayer", uri.toString(), "", false);
        rendererBuilder.buildRenderers(this);
    }

    @Override
    public void play(String url, final IPlayerManagerCallback callback) {
        this.callback = callback;
        init(Uri.parse(url));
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
    public void seek(int position) {
        progress = position;
    }

    @Override
    public void onRenderers(MediaCodecVideoTrackRenderer videoRenderer, MediaCodecAudioTrackRenderer audioRenderer) {
        if( !wasRendered ){
        	wasRendered = true;
        	PlayerServiceManager.getInstance().getPlayerService().play(true, progress, audioRenderer);
        	progress = 0;
        }
    }

    @Override
    public void onRenderersError(Exception e) {
        // Uses the callback saved by play, so an error reported before any play call would find it
        // null.
        callback.onPlayerError(e);
    }

    @Override
    public PlayerBehaviourTypeEnum getBehaviourType() {
        return PlayerBehaviourTypeEnum.AUDIO;
    }

}
