/*
 * Reasons a download can be paused; NONE marks no reason.
 */
package br.com.selsafen.harmonic.download.enums;

public enum DownloadPauseReasonEnum {
    NONE, USER_REQUEST, CONNECTION_ISSUES
}
