/*
 * Declares the two notification keys for the playlists home screen and holds no state of its own.
 */
package br.com.selsafen.harmonic.context.playlist.model;

import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

public class PlaylistsModel extends BaseFragmentModel {

  public static final String PLAYLISTS_HOME_CHANGED = "playlistsHomeChanged";
  public static final String PLAYLISTS_HOME_LOADED = "playlistsHomeLoaded";

}
