/*
 * Holds the radio highlight list shown by the radio screen and announces each change as
 * RADIOS_CHANGED through the inherited observer mechanism, which the genre-changed processor
 * listens for.
 */
package br.com.selsafen.harmonic.context.radio.model;

import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * Model Fragment de Radio<br>
 */
public class RadioModel extends BaseFragmentModel {
	/**
	 * Notificacao enviada quando a lista de radios muda
	 */
	public static final String RADIOS_CHANGED = "RADIOS_CHANGED";
    private List<HighlightDTO> radios;
    private GenreDTO genreDTO;

    public List<HighlightDTO> getRadios() {
        return radios;
    }

    /**
     * Every assignment triggers a RADIOS_CHANGED notification, even when the list is the same one
     * or null.
     */
    public void setRadios(List<HighlightDTO> radios) {
        this.radios = radios;
        warnRadiosChanged();
    }

    public void warnRadiosChanged() {
        setChanged();
        notifyObservers(RADIOS_CHANGED);
    }
}
