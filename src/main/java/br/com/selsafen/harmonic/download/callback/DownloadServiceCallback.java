/*
 * Callbacks a download service reports through: each media's download status, the service start,
 * and the list of queued media.
 */
package br.com.selsafen.harmonic.download.callback;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;

import java.util.List;

public interface DownloadServiceCallback {
    void mediaDownloadedCallback(MediaDTO mediaDTO, MediaDownloadStatusEnum status);
    void serviceStartedCallback();
    void mediasQueued(List<MediaDTO> queue);
}
