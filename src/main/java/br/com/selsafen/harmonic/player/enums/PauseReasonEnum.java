/*
 * Names the causes a pause can carry, with NONE for no cause.
 */
package br.com.selsafen.harmonic.player.enums;

public enum PauseReasonEnum {
    NONE,
    USER_REQUEST,
    LOST_AUDIO_FOCUS,
    CONNECTIVITY_CHANGED
}
