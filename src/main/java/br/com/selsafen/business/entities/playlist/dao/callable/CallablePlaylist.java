/*
 * Writes one playlist and everything it references within a batch task. saveBatch first gives new
 * uids to the link items, then persists the playlist row. It then inserts any Media or Image that
 * has no row with the same uid, persists the link rows, and persists each media amount. The
 * subclasses run saveBatch from call() for one playlist or for a list.
 */
package br.com.selsafen.business.entities.playlist.dao.callable;

import br.com.selsafen.business.base.dao.callable.CallableDependency;
import br.com.selsafen.business.entities.image.entity.Image;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistImage;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CallablePlaylist<T> extends CallableDependency<T> {

	protected Dao<Playlist, ?> playlistDao;
	protected Dao<PlaylistMedia, ?> playlistMediaDao;
	protected Dao<PlaylistImage, ?> daoPlaylistImage;
	protected Dao<Image, ?> daoImage;
	protected Dao<Media, ?> mediaDao;
	protected Dao<MediaTypeEntity, ?> mediaAmountDao;
	
	public CallablePlaylist (Dao<Playlist, ?> playlistDao, Dao<PlaylistMedia, ?> playlistMediaDao, 
			Dao<PlaylistImage, ?> daoPlaylistImage, Dao<Image, ?> daoImage, Dao<Media, ?> mediaDao,
			Dao<MediaTypeEntity, ?> mediaAmountDao) {
		this.playlistDao = playlistDao;
		this.playlistMediaDao = playlistMediaDao;
		this.daoPlaylistImage = daoPlaylistImage;
		this.daoImage = daoImage;
		this.mediaDao = mediaDao;
		this.mediaAmountDao = mediaAmountDao;
	}
	
	/**
	 * Precondition: getMedias and getImages must be non-null, since the check methods iterate them
	 * directly. The returned playlist carries the persisted link lists, not the incoming ones.
	 */
	public Playlist saveBatch (Playlist object) throws Exception {
		super.createUids(object.getMedias());
		super.createUids(object.getImages());
		Playlist result = super.persistDependencyItem(this.playlistDao, object);
		// Runs before the link rows are written, so every media a link points to exists first.
		checkMediaDependencies(object.getMedias());
		ArrayList<PlaylistMedia> newMedias = super.persistDependencyList(this.playlistMediaDao, object.getMedias());
		checkImageDependencies(object.getImages());
		ArrayList<PlaylistImage> newImages = super.persistDependencyList(this.daoPlaylistImage, object.getImages());
		// When the playlist has no media amounts, the result's amount list is set to null rather
		// than left as it was.
		ArrayList<MediaTypeEntity> amountList = null;
		if (object.getMediasAmount() != null) {
			amountList = new ArrayList<MediaTypeEntity>();
			for (MediaTypeEntity mte : object.getMediasAmount()) {
				MediaTypeEntity newAmount = super.persistDependencyItem(this.mediaAmountDao, mte);
				amountList.add(newAmount);
			}
		}
		result.setMedias(newMedias);
		result.setImages(newImages);
		result.setMediasAmount(amountList);
		return result;
	}
	
	/**
	 * Looks up each referenced media by uid and inserts it only when no row matches; an existing
	 * media is not updated.
	 */
	private void checkMediaDependencies(Collection<PlaylistMedia> incomingMedias) throws Exception {
		for (PlaylistMedia playlistMedia : incomingMedias) {
			Media mediaFound = this.findByPrimaryKey(this.mediaDao, playlistMedia.getMedia().getUid());
			if (mediaFound == null) {
				super.persistDependencyItem(this.mediaDao, playlistMedia.getMedia());
			}
		}
	}
	
	private void checkImageDependencies(Collection<PlaylistImage> incomingImages) throws Exception {
		for (PlaylistImage playlistImage : incomingImages) {
			Image imageFound = this.findByPrimaryKey(this.daoImage, playlistImage.getImage().getUid());
			if (imageFound == null) {
				super.persistDependencyItem(this.daoImage, playlistImage.getImage());
			}
		}
	}
	
	/**
	 * Returns the first row whose uid column equals id, or null when no row matches, which the
	 * check methods treat as absent.
	 */
	public<Dependency> Dependency findByPrimaryKey (Dao<Dependency, ?> dao, String id) throws Exception {
		QueryBuilder<Dependency, ?> qb = dao.queryBuilder();
		qb.where().eq("uid", id); // NARROW TO FILTER DEPENDENCY BY UID
		return dao.queryForFirst(qb.prepare());
	}
	
}
