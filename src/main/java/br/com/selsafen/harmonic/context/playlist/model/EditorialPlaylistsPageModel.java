/*
 * Holds an editorial playlist page: the playlist itself, its media entries and its uid.
 * setPlaylist replaces the playlist and setMedias appends. Each sends its own key to observers,
 * and setUid sends nothing.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class EditorialPlaylistsPageModel extends BaseFragmentModel {
  public static final String PLAYLIST_RECOMENDADA_PAGE_PLAYLIST = "playlistPlaylist";
  public static final String PLAYLIST_RECOMENDADA_PAGE_MEDIAS = "playlistMedias";


  private EditorialPlaylistDTO playlist;
  private List<EditorialPlaylistMediaDTO> medias;
  private String uid;

  public List<EditorialPlaylistMediaDTO> getMedias() {
    return medias;
  }

  public void setMedias(List<EditorialPlaylistMediaDTO> medias) {
    // The first call keeps the given list. Later calls append to it, so 20 media followed by 20
    // more leave 40. No method here shrinks the list.
    if (this.medias == null) {
      this.medias = medias;
    } else {
      this.medias.addAll(this.medias.size(), medias);
    }
    setChanged();
    this.notifyObservers(PLAYLIST_RECOMENDADA_PAGE_MEDIAS);
  }

  public EditorialPlaylistDTO getPlaylist() {
    return playlist;
  }

  public void setPlaylist(EditorialPlaylistDTO playlist) {
    this.playlist = playlist;

    // Notifies under the playlist key, so observers can tell this apart from a media update.
    setChanged();
    this.notifyObservers(PLAYLIST_RECOMENDADA_PAGE_PLAYLIST);
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }


}
