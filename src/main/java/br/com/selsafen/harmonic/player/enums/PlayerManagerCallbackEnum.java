/*
 * Names the resume, pause, stop and seek actions a player-manager callback signals.
 */
package br.com.selsafen.harmonic.player.enums;

public enum PlayerManagerCallbackEnum {
    RESUME,
    PAUSE,
    STOP,
    SEEK
}
