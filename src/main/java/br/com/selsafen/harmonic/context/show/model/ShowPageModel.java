/*
 * Holds the show displayed on the show page and its uid. Setting the show notifies observers;
 * setting the uid notifies nobody.
 */
package br.com.selsafen.harmonic.context.show.model;

import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class ShowPageModel extends BaseFragmentModel {

	public static final String SHOW_CHANGED = "showChanged";

	private ShowDTO show;
	private String showUid;

	public ShowDTO getShow() {
		return show;
	}

	public void setShow(ShowDTO show) {
		this.show = show;
		setChanged();
		// Observers receive the SHOW_CHANGED key, which ShowPageObserverShowProcessor matches to
		// redraw the page.
		notifyObservers(SHOW_CHANGED);
	}

    public String getShowUid() {
        return showUid;
    }

    public void setShowUid(String showUid) {
        this.showUid = showUid;
    }

}
