/*
 * Holds one entry of the stored current playlist as an ORMLite row in the current_playlist table:
 * the media name, URL, album image, artist and album names and uids, timing values, a passphrase,
 * and favorite and offline flags. Every private field except permissions is a @DatabaseField
 * column. The uid that the load repository filters on comes from BaseVO. The permissions
 * collection is filled by ORMLite from MediaPermission rows and is handed out only as a copy.
 */
package br.com.selsafen.business.entities.currentplaylist.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.media.entity.MediaPermission;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName = "current_playlist")
public class CurrentPlaylist extends BaseVO {
    @DatabaseField
    private int duration;
    @DatabaseField
    private int startingTime;
    @DatabaseField
    private String passphrase;
    @DatabaseField
    private boolean isFavorited;
    @DatabaseField
    private boolean isOffline;
    @DatabaseField
    private String mediaName;
    @DatabaseField
    private int mediaTypePosition;
    @DatabaseField
    private String url;
    @DatabaseField
    private String urlAlbumImage;
    @DatabaseField
    private String artistName;
    @DatabaseField
    private String artistUid;
    @DatabaseField
    private String albumUid;
    @DatabaseField
    private String albumName;
    
    /**
     * Eager loading means ORMLite reads the related MediaPermission rows whenever this row is
     * queried. The empty ArrayList start value gives a newly built instance, one not read from the
     * database, an empty collection instead of null.
     */
    @ForeignCollectionField(eager = true)
    private Collection<MediaPermission> permissions = new ArrayList<MediaPermission>();

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistUid() {
        return artistUid;
    }

    public void setArtistUid(String artistUid) {
        this.artistUid = artistUid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMediaTypePosition() {
        return mediaTypePosition;
    }

    public void setMediaTypePosition(int mediaTypePosition) {
        this.mediaTypePosition = mediaTypePosition;
    }

    public String getUrlAlbumImage() {
		return urlAlbumImage;
	}

	public void setUrlAlbumImage(String urlAlbumImage) {
		this.urlAlbumImage = urlAlbumImage;
	}

    public String getAlbumUid() {
        return albumUid;
    }

    public void setAlbumUid(String albumUid) {
        this.albumUid = albumUid;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getStartingTime() {
		return startingTime;
	}

	public void setStartingTime(int startingTime) {
		this.startingTime = startingTime;
	}

	public String getPassphrase() {
		return passphrase;
	}

	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}

	public boolean isFavorited() {
		return isFavorited;
	}

	public void setFavorited(boolean isFavorited) {
		this.isFavorited = isFavorited;
	}

	public boolean isOffline() {
		return isOffline;
	}

	public void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
	}
	
	/**
	 * Returns a fresh ArrayList copy, so adding to or removing from the result leaves the entity's
	 * collection unchanged. The stored collection must not be null, because copying null throws
	 * NullPointerException.
	 */
	public Collection<MediaPermission> getPermissions() {
	    return new ArrayList<MediaPermission>(permissions);
	}

	/**
	 * Stores the caller's collection as is, without copying, so later changes the caller makes to
	 * it show up in later getPermissions results.
	 */
	public void setPermissions(Collection<MediaPermission> permissions) {
	    this.permissions = permissions;
	}
	
}
