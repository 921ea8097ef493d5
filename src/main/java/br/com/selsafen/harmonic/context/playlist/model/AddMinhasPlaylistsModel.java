/*
 * Holds the state of the add-to-my-playlists screen: the user's playlist list and the album,
 * media, playlist, editorial playlist or add event being added. Only setListPlayListDTO notifies
 * observers, under MINHAS_PLAYLISTS_LIST_CHANGED. The other setters only store their value, so
 * observers learn of them only when the list is set or when they read the model.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class AddMinhasPlaylistsModel extends BaseFragmentModel {
  /**
   * The only notification key this model sends; observers compare against it to know the list was
   * replaced.
   */
  public static final String MINHAS_PLAYLISTS_LIST_CHANGED = "MINHAS_PLAYLISTS_LIST_CHANGED";

  private List<PlaylistDTO> listPlayListDTO;
  private AlbumDTO albumDTO;
  private MediaDTO mediaDTO;
  private PlaylistDTO playlistDTO;
  private AddPlaylistEventDTO addPlaylistEventDTO;
  private EditorialPlaylistDTO editorialPlaylistDTO;

  public List<PlaylistDTO> getListPlayListDTO() {
    return listPlayListDTO;
  }

  /**
   * Replaces the list outright rather than appending. It marks the model changed before notifying,
   * so observers read the new list in their callback.
   */
  public void setListPlayListDTO(List<PlaylistDTO> listPlayListDTO) {
    this.listPlayListDTO = listPlayListDTO;

    setChanged();
    this.notifyObservers(MINHAS_PLAYLISTS_LIST_CHANGED);

  }

  public AlbumDTO getAlbumDTO() {
    return albumDTO;
  }

  /**
   * Silent setter: storing the item to add fires no notification.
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

  public AddPlaylistEventDTO getAddPlaylistEventDTO() {
    return addPlaylistEventDTO;
  }

  public void setAddPlaylistEventDTO(AddPlaylistEventDTO addPlaylistEventDTO) {
    this.addPlaylistEventDTO = addPlaylistEventDTO;
  }

  public EditorialPlaylistDTO getEditorialPlaylistDTO() {
    return editorialPlaylistDTO;
  }

  public void setEditorialPlaylistDTO(EditorialPlaylistDTO editorialPlaylistDTO) {
    this.editorialPlaylistDTO = editorialPlaylistDTO;
  }

  public PlaylistDTO getPlaylistDTO() {
    return playlistDTO;
  }

  public void setPlaylistDTO(PlaylistDTO playlistDTO) {
    this.playlistDTO = playlistDTO;
  }

}
