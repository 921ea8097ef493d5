/*
 * Download states passed to the callbacks along with each media's result.
 */
package br.com.selsafen.harmonic.download.enums;

public enum MediaDownloadStatusEnum {
    NONE, QUEUED, WORKING, DONE, ERROR, NOT_ALLOWED, PAUSED, NOT_FOUND;
}
