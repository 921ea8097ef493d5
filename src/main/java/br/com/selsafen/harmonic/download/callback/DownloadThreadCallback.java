/*
 * Single callback a download thread uses to report one media's outcome as a
 * MediaDownloadStatusEnum.
 */
package br.com.selsafen.harmonic.download.callback;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;

public interface DownloadThreadCallback {
    void downloadFinishedCallback(MediaDTO mediaDTO, MediaDownloadStatusEnum status);
}
