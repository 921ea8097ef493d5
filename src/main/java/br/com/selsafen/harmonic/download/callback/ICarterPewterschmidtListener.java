/*
 * Receives a list of media whose downloads are to be restored.
 */
package br.com.selsafen.harmonic.download.callback;

import br.com.selsafen.business.entities.media.dto.MediaDTO;

import java.util.List;

public interface ICarterPewterschmidtListener {
    void restoreDownload(List<MediaDTO> media);
}
