/*
 * Holds the local-files state that callers read and change in place. Only the downloaded-media id
 * list and the load status can be replaced, through their setters. The media, album, artist and
 * playlist lists are created empty with the object, and each getter hands out that same instance,
 * so callers fill them directly.
 */
package br.com.selsafen.business.base.file;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.playlist.entity.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Estado do LocalFilesManager: os ids das midias baixadas (nulo ate serem lidos) e as listas das
 * midias, albuns, artistas e playlists que elas formam.
 */
public class LocalFilesManagerModel {

	/**
	 * Null until setLocalMediaIDList is called, so null means the ids were never set, while an
	 * empty list means they were set and none exist.
	 */
	private List<String> localMediaIDList;
	/**
	 * There is no setter, so this instance lasts as long as the model, and whatever callers add
	 * through getMediaList stays here.
	 */
	private List<Media> mediaList = new ArrayList<Media>();
	private List<Album> albumList = new ArrayList<Album>();
	private List<Artist> artistList = new ArrayList<Artist>();
	private List<Playlist> playlistList = new ArrayList<Playlist>();
	/**
	 * Starts at NOT_STARTED, and only setLoadFilesStatusEnum changes it.
	 */
	private LoadFilesStatusEnum loadFilesStatusEnum = LoadFilesStatusEnum.NOT_STARTED;

	public List<String> getLocalMediaIDList() {
		return localMediaIDList;
	}

	public void setLocalMediaIDList(List<String> localMediaIDList) {
		this.localMediaIDList = localMediaIDList;
	}

	public List<Media> getMediaList() {
		return mediaList;
	}

	public List<Album> getAlbumList() {
		return albumList;
	}

	public List<Artist> getArtistList() {
		return artistList;
	}

	public List<Playlist> getPlaylistList() {
		return playlistList;
	}

	public LoadFilesStatusEnum getLoadFilesStatusEnum() {
		return loadFilesStatusEnum;
	}

	public void setLoadFilesStatusEnum(LoadFilesStatusEnum loadFilesStatusEnum) {
		this.loadFilesStatusEnum = loadFilesStatusEnum;
	}

}
