package br.com.selsafen.harmonic.context.show.model;

import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * Model of the shows agenda: the page of shows last loaded.
 */
public class ShowsModel extends BaseFragmentModel {

	public static final String SHOWS_CHANGED = "showsChanged";

	private List<ShowDTO> showList;

	public List<ShowDTO> getShowList() {
		return showList;
	}

	/**
	 * Replaces the list with the page just loaded (the view appends it to what it shows) and
	 * notifies SHOWS_CHANGED.
	 */
	public void setShowList(List<ShowDTO> showList) {
		this.showList = showList;
		setChanged();
		notifyObservers(SHOWS_CHANGED);
	}
}
