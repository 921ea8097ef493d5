/*
 * Names five low-level player states, from idle through ready to ended.
 */
package br.com.selsafen.harmonic.player.enums;

public enum ExoPlayerStatusEnum {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_BUFFERING,
    STATE_READY,
    STATE_ENDED
}
