/*
 * Holds the state of a page for one of the user's playlists: the playlist, its media, the icon
 * flag, visibility, uid and an offline-sync flag. Four setters send their own key to observers.
 * setUid and setSyncOfflineProcess only store their value.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.business.bo.user.enums.VisibilityType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class MinhasPlaylistsPageModel extends BaseFragmentModel {
  /**
   * These key values are the same strings as in EditorialPlaylistsPageModel, so observers tell the
   * two apart by which model notified them.
   */
  public static final String PLAYLIST_PAGE_PLAYLIST = "playlistPlaylist";
  public static final String PLAYLIST_PAGE_MEDIAS = "playlistMedias";
  public static final String PLAYLIST_PAGE_CHANGE_ICON = "playlistChangeIcon";
  public static final String PLAYLIST_PAGE_VISIBILITY = "playlistVisibility";

  /**
   * The icon flag is sent under PLAYLIST_PAGE_CHANGE_ICON on every set, even when the value has
   * not changed.
   */
  private boolean changeIcon;
  private List<PlaylistMediaDTO> medias;
  private PlaylistDTO playlist;
  private VisibilityType visibility;
  private String uid;
  private boolean isSyncOfflineProcess;

  public boolean isChangeIcon() {
    return changeIcon;
  }

  public void setChangeIcon(boolean changeIcon) {
    this.changeIcon = changeIcon;

    setChanged();
    this.notifyObservers(PLAYLIST_PAGE_CHANGE_ICON);
  }

  public List<PlaylistMediaDTO> getMedias() {
    return medias;
  }

  public void setMedias(List<PlaylistMediaDTO> medias) {

    // The first call keeps the given list and later calls append to it: 30 media plus 10 more
    // leave 40. This model has no method that clears it.
    if (this.medias == null) {
      this.medias = medias;
    } else {
      this.medias.addAll(this.medias.size(), medias);
    }

    setChanged();
    this.notifyObservers(PLAYLIST_PAGE_MEDIAS);
  }

  public PlaylistDTO getPlaylist() {
    return playlist;
  }

  public void setPlaylist(PlaylistDTO playlist) {
    this.playlist = playlist;

    setChanged();
    this.notifyObservers(PLAYLIST_PAGE_PLAYLIST);
  }

  public VisibilityType getVisibility() {
    return visibility;
  }

  /**
   * Stores the value and notifies observers under the visibility key.
   */
  public void setVisibility(VisibilityType visibility) {
    this.visibility = visibility;

    setChanged();
    this.notifyObservers(PLAYLIST_PAGE_VISIBILITY);
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public boolean isSyncOfflineProcess() {
    return isSyncOfflineProcess;
  }

  /**
   * Silent setter: no observer is told when the sync flag changes.
   */
  public void setSyncOfflineProcess(boolean isSyncOfflineProcess) {
    this.isSyncOfflineProcess = isSyncOfflineProcess;
  }

}
