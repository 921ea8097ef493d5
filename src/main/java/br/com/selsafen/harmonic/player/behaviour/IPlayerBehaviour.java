package br.com.selsafen.harmonic.player.behaviour;

import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

/**
 *          Interface
 * 
 */
public interface IPlayerBehaviour {

    /**
     * Play URL
     * 
     * @param url
     * @param callback
     */
    void play(String url, IPlayerManagerCallback callback);

    /**
     * Pause
     */
    void pause(IPlayerManagerCallback callback);

    /**
     * Seek position
     */
    void seek(int progress);

    /**
     * Resume from pause
     */
    void resume(IPlayerManagerCallback callback);

    /**
     * Stop
     */
    void stop(IPlayerManagerCallback callback);

    /**
     * Tells callers whether this behaviour plays AUDIO or VIDEO. The audio behaviours shown always
     * return AUDIO.
     */
    PlayerBehaviourTypeEnum getBehaviourType();
}
