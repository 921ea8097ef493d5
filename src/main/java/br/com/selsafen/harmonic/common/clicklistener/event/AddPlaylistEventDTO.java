/*
 * Carries the data for an add-to-playlist event: the playlist, album, editorial playlist or single
 * media involved, plus a highlight reference type, a base name and a collection flag, all set
 * through plain setters. It is declared both Serializable and Parcelable, and describeContents
 * returns 0, reporting no file descriptors in its contents.
 */
package br.com.selsafen.harmonic.common.clicklistener.event;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;

import java.io.Serializable;

@SuppressLint("ParcelCreator")
public class AddPlaylistEventDTO implements Serializable, Parcelable {

    /**
     * A fixed version id means a serialized stream is not rejected merely because the class was
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

    private EditorialPlaylistDTO editorialPlaylistDTO;
    private HighlightReferenceType referenceType;

    private AlbumDTO albumDTO;
    private String playlistBaseName;
    private PlaylistDTO playlistDTO;
    /**
     * Boxed, so it may be null as well as true or false; callers that unbox it must handle null.
     */
    private Boolean isCollection;
    private MediaDTO mediaDTO;

    public MediaDTO getMediaDTO() {
        return mediaDTO;
    }

    public void setMediaDTO(MediaDTO mediaDTO) {
        this.mediaDTO = mediaDTO;
    }

    public AlbumDTO getAlbumDTO() {
	return albumDTO;
    }

    public void setAlbumDTO(AlbumDTO albumDTO) {
	this.albumDTO = albumDTO;
    }

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public EditorialPlaylistDTO getEditorialPlaylistDTO() {
	return editorialPlaylistDTO;
    }

    public void setEditorialPlaylistDTO(EditorialPlaylistDTO editorialPlaylistDTO) {
	this.editorialPlaylistDTO = editorialPlaylistDTO;
    }

    public HighlightReferenceType getReferenceType() {
	return referenceType;
    }

    public void setReferenceType(HighlightReferenceType referenceType) {
	this.referenceType = referenceType;
    }

    public PlaylistDTO getPlaylistDTO() {
	return playlistDTO;
    }

    public void setPlaylistDTO(PlaylistDTO playlistDTO) {
	this.playlistDTO = playlistDTO;
    }

    public Boolean getIsCollection() {
	return isCollection;
    }

    public void setIsCollection(Boolean isCollection) {
	this.isCollection = isCollection;
    }

    public String getPlaylistBaseName() {
	return playlistBaseName;
    }

    public void setPlaylistBaseName(String playlistBaseName) {
	this.playlistBaseName = playlistBaseName;
    }
}
