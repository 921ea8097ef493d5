/*
 * Declares four media kinds: live show, show, audio and video.
 */
package br.com.selsafen.business.entities.media.enums;

public enum MediaType {
    LIVE_SHOW, SHOW, AUDIO, VIDEO;
}
