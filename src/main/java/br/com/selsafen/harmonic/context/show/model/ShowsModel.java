package br.com.selsafen.harmonic.context.show.model;

import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the shows agenda: the page of shows last loaded, and all the shows loaded so far.
 */
public class ShowsModel extends BaseFragmentModel {

	public static final String SHOWS_CHANGED = "showsChanged";

	private List<ShowDTO> showList;

	private final List<ShowDTO> loadedShows = new ArrayList<ShowDTO>();

	public List<ShowDTO> getShowList() {
		return showList;
	}

	/**
	 * Replaces the list with the page just loaded (the view appends it to what it shows) and
	 * notifies SHOWS_CHANGED.
	 */
	public void setShowList(List<ShowDTO> showList) {
		this.showList = showList;
		if (showList != null) {
			loadedShows.addAll(showList);
		}
		setChanged();
		notifyObservers(SHOWS_CHANGED);
	}

	/**
	 * Every page loaded so far, in order: what a rebuilt agenda shows.
	 */
	public List<ShowDTO> getLoadedShows() {
		return loadedShows;
	}
}
