/*
 * Holds the state of the create-playlist screen: the album, media, playlist, editorial playlist or
 * add event that the new playlist is made from. None of the setters here notify observers.
 * VIEW_LOADED is the only key the class declares.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class CreatePlaylistsModel extends BaseFragmentModel {
  /**
   * A notification key; no setter in this class sends it.
   */
  public static final String VIEW_LOADED = "viewLoaded";

  private AlbumDTO albumDTO;
  private MediaDTO mediaDTO;
  private PlaylistDTO playlistDTO;
  private AddPlaylistEventDTO addPlaylistEventDTO;
  private EditorialPlaylistDTO editorialPlaylistDTO;

  public AlbumDTO getAlbumDTO() {
    return albumDTO;
  }

  /**
   * Only stores the value; no observer is told about it.
   */
  public void setAlbumDTO(AlbumDTO albumDTO) {
    this.albumDTO = albumDTO;
  }

  public MediaDTO getMediaDTO() {
    return mediaDTO;
  }

  public void setMediaDTO(MediaDTO mediaDTO) {
    this.mediaDTO = mediaDTO;
  }

  public EditorialPlaylistDTO getEditorialPlaylistDTO() {
    return editorialPlaylistDTO;
  }

  public void setEditorialPlaylistDTO(EditorialPlaylistDTO editorialPlaylistDTO) {
    this.editorialPlaylistDTO = editorialPlaylistDTO;
  }

  public AddPlaylistEventDTO getAddPlaylistEventDTO() {
    return addPlaylistEventDTO;
  }

  public void setAddPlaylistEventDTO(AddPlaylistEventDTO addPlaylistEventDTO) {
    this.addPlaylistEventDTO = addPlaylistEventDTO;
  }

  public PlaylistDTO getPlaylistDTO() {
    return playlistDTO;
  }

  /**
   * Like the other setters, it replaces the stored value and notifies no observer.
   */
  public void setPlaylistDTO(PlaylistDTO playlistDTO) {
    this.playlistDTO = playlistDTO;
  }

}
