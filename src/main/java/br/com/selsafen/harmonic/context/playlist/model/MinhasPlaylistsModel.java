/*
 * Gathers the user's playlists page by page into one held PlaylistMinhasPlaylistsDTO and notifies
 * observers under MINHAS_PLAYLISTS_CHANGED after each page. clearAll empties it so the next load
 * starts over.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class MinhasPlaylistsModel extends BaseFragmentModel {

  public static final String MINHAS_PLAYLISTS_CHANGED = "minhasPlaylistsListChanged";

  private PlaylistMinhasPlaylistsDTO playlistListDTO;

  public PlaylistMinhasPlaylistsDTO getPlaylistListDTO() {
    return playlistListDTO;
  }

  public void setPlaylistListDTO(PlaylistMinhasPlaylistsDTO playlistListDTO) {

    if (this.playlistListDTO == null) {
      // The first page is copied into a new object rather than kept, so clearAll never empties the
      // caller's list. A page of 15 and then a page of 5 give 20 entries.
      this.playlistListDTO = new PlaylistMinhasPlaylistsDTO();
      this.playlistListDTO.addAll(playlistListDTO);
    } else {
      this.playlistListDTO.addAll(this.playlistListDTO.size(), playlistListDTO);
    }

    setChanged();
    this.notifyObservers(MINHAS_PLAYLISTS_CHANGED);

  }

  public void clearAll() {
    if (playlistListDTO != null) {
      playlistListDTO.clear();
      // Set to null so the next set goes through the fresh-copy branch again.
      playlistListDTO = null;
    }
  }

}
