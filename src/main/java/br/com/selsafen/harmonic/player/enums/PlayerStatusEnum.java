/*
 * Names the seven high-level playback states that player status is compared against.
 */
package br.com.selsafen.harmonic.player.enums;

public enum PlayerStatusEnum {
    PLAYING,
    PAUSED,
    STOPPED,
    PREPARING,
    COMPLETED,
    ERROR,
    BUFFERING
}
