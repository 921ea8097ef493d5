/*
 * Gathers recommended editorial playlists page by page and notifies observers under
 * EDITORIAL_PLAYLISTS_RECOMENDADAS_CHANGED after each page. clearAll resets it so the next page
 * starts a fresh list.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistRecomendadasDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class EditorialPlaylistsModel extends BaseFragmentModel {

  public static final String EDITORIAL_PLAYLISTS_RECOMENDADAS_CHANGED = "editorialPlaylistsRecomendadasChanged";

  private EditorialPlaylistRecomendadasDTO editorialPlaylistsList;

  public EditorialPlaylistRecomendadasDTO getEditorialPlaylistsList() {
    return editorialPlaylistsList;
  }

  public void setEditorialPlaylistsList(EditorialPlaylistRecomendadasDTO editorialPlaylistsList) {

    // The first call keeps the caller's object itself. Each later call appends to that object, so
    // the first list passed in grows: a first page of 10 and a second of 10 leave 20 entries.
    if (this.editorialPlaylistsList == null) {
      this.editorialPlaylistsList = editorialPlaylistsList;
    } else {
      this.editorialPlaylistsList.addAll(this.editorialPlaylistsList.size(), editorialPlaylistsList);
    }


    setChanged();
    this.notifyObservers(EDITORIAL_PLAYLISTS_RECOMENDADAS_CHANGED);

  }

  public void clearAll() {
    
    if (editorialPlaylistsList != null) {
      // Because the first caller's list is the one held, clearing here empties that list too.
      // Setting the field to null makes the next set start over.
      editorialPlaylistsList.clear();
      editorialPlaylistsList = null;
    }
    
  }
}
