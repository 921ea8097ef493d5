/*
 * Converts between MediaDTO and the Media entity, including the media's genre, artist, album and
 * permission relations. The DTO-to-entity path builds a new Media, then creates link entities that
 * each point back to it, delegating artists, albums and permissions to the other wrappers. The
 * entity-to-DTO path copies the scalar fields but takes the album from the copy stored in the
 * database, looked up by uid through MediaDao.
 */
package br.com.selsafen.business.entities.media.wrapper;

import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.genre.wrapper.GenreRelatedWrapper;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.dto.MediaArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaGenre;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaWrapper {

    public static List<Media> wrapMediaDTOList(List<MediaDTO> listMediaDTO) throws Exception{

        List<Media> result = new ArrayList<>();

        // Null or empty input gives an empty list, never null, unlike the album and artist list
        // wrappers.
        if(listMediaDTO != null && listMediaDTO.isEmpty() == false){
            for (MediaDTO m : listMediaDTO ) {
                result.add(wrapMediaDTO(m));
            }
        }

        return result;

    }

    /**
     * mediaDTO must not be null, since its getters are called without a check. The genre, artist
     * and album relations stay null when the DTO carries none.
     */
    public static Media wrapMediaDTO(MediaDTO mediaDTO) {

        Media result = new Media();

        result.setPassPhrase(mediaDTO.getPassPhrase());
        result.setUid(mediaDTO.getUid());
        result.setDisplayArtist(mediaDTO.getDisplayArtist());
        result.setCopyRight(mediaDTO.getCopyright());
        result.setName(mediaDTO.getName());
        result.setTrackNumber(mediaDTO.getTrackNumber());
        result.setPlays(mediaDTO.getPlays());
        result.setDuration(mediaDTO.getDuration());
        result.setDiscNumber(mediaDTO.getDiscNumber());
        result.setPath(mediaDTO.getPath());
        result.setHidden(mediaDTO.isHidden());
        result.setMediatype(mediaDTO.getMediaType());
        Long releaseDate = mediaDTO.getReleaseDate();
        // A release date of 0 is treated like a missing one and leaves the date unset. Otherwise
        // it is read as epoch milliseconds: for example, 1000 becomes a Date one second after the
        // epoch.
        if (releaseDate != null && releaseDate != 0L) {
            result.setReleaseDate(new Date(releaseDate));
        }
        result.setOffline(mediaDTO.isOffline());
        
        // The new Media is passed in so that each link entity created below points back to it as
        // its owner.
        result.setGenres(wrapMediaGenres(mediaDTO, result));
        result.setArtists(wrapMediaArtists(mediaDTO, result));
        result.setAlbum(wrapMediaAlbums(mediaDTO, result));

        result.setPermissions(MediaPermissionWrapper.wrapMediaPermissionDTO(result,
                mediaDTO.getPermissions()));

        return result;
    }

    private static List<MediaGenre> wrapMediaGenres(MediaDTO mediaDTO, Media media) {

        List<MediaGenre> mediaGenres = null;
        // A null or empty genre list gives null. Otherwise each genre DTO gets its own MediaGenre,
        // linking the converted genre to the media.
        if (mediaDTO != null && mediaDTO.getGenres() != null && mediaDTO.getGenres().size() > 0) {
            mediaGenres = new ArrayList<>();
            for (GenreRelatedDTO genreRelatedDTO : mediaDTO.getGenres()) {
                MediaGenre mediaGenre = new MediaGenre();
                mediaGenre.setGenreRelated(GenreRelatedWrapper.castGenreRelated(genreRelatedDTO));
                mediaGenre.setMedia(media);
                mediaGenres.add(mediaGenre);
            }
        }
        return mediaGenres;

    }

    private static List<MediaArtist> wrapMediaArtists(MediaDTO mediaDTO, Media media) {
        List<MediaArtist> mediaArtists = null;
        if (mediaDTO != null && mediaDTO.getArtists() != null && mediaDTO.getArtists().size() > 0) {

            mediaArtists = new ArrayList<>();
            for (MediaArtistDTO mediaArtistDTO: mediaDTO.getArtists()) {
                MediaArtist mediaArtist = new MediaArtist();
                // A null artist DTO produces a MediaArtist whose artist is null, because
                // wrapMediaArtistDTO returns null for it.
                mediaArtist.setArtist(MediaArtistWrapper.wrapMediaArtistDTO(mediaArtistDTO));
                mediaArtist.setMedia(media);
                mediaArtists.add(mediaArtist);
            }
        }
        return mediaArtists;
    }

    
    private static List<MediaAlbum> wrapMediaAlbums(MediaDTO mediaDTO, Media media) {

        List<MediaAlbum> mediaAlbums = null;
        // The DTO carries a single album, so the result is either null or a one-element list.
        if (mediaDTO != null && mediaDTO.getAlbum() != null ) {
            mediaAlbums = new ArrayList<>();
            MediaAlbum mediaAlbum = new MediaAlbum();
            mediaAlbum.setAlbum(MediaAlbumWrapper.wrapMediaAlbumDTO(mediaDTO.getAlbum()));
            mediaAlbum.setMedia(media);
            mediaAlbums.add(mediaAlbum);
        }
        return mediaAlbums;

    }

    public static List<MediaDTO> wrapMediaList(List<Media> list) throws Exception{

        List<MediaDTO> result = new ArrayList<>();

        // Null or empty input gives an empty list.
        if(list != null && list.isEmpty() == false){
            for (Media m : list ) {
                result.add(wrapMedia(m));
            }
        }

        return result;

    }

    public static MediaDTO wrapMedia(Media media) {

        MediaDTO result = new MediaDTO();
        
        // The album is read from the stored media, not from the given instance
        try {
            // A new DAO is created from the shared DatabaseManager instance on every call.
            MediaDao mediaDAO = new MediaDao(DatabaseManager.getInstance());
            Media md = mediaDAO.findByPrimaryKey(media.getUid());
            
            if(md != null){
                // Only the first stored album is used. An empty album collection throws here, and
                // the catch below handles it, leaving the DTO's album unset.
                MediaAlbum ma = (MediaAlbum) md.getAlbum().toArray()[0];
                result.setAlbum(MediaAlbumWrapper.wrapMediaAlbum(ma));
            }
            
        } catch (Exception e) {
            // Any failure during the lookup is logged under the tag "Error", and the conversion
            // then continues without an album.
            Log.e("Error", e.getMessage());
        }
        
        result.setPassPhrase(media.getPassPhrase());
        result.setUid(media.getUid());
        result.setDisplayArtist(media.getDisplayArtist());
        result.setCopyright(media.getCopyRight());
        result.setName(media.getName());
        result.setTrackNumber(media.getTrackNumber());
        result.setPlays(media.getPlays());
        result.setDuration(media.getDuration());
        result.setDiscNumber(media.getDiscNumber());
        result.setPath(media.getPath());
        result.setHidden(media.isHidden());
        result.setMediaType(media.getMediatype());
        // The date is stored as epoch milliseconds; a null date leaves releaseDate unset.
        if(media.getReleaseDate() != null){
        	result.setReleaseDate(media.getReleaseDate().getTime());
        }
        result.setOffline(media.getOffline());
        
        // A null permissions collection gives null permissions.
        result.setPermissions(MediaPermissionWrapper.wrapMediaPermissionEntity(media.getPermissions()));

        return result;
    }

}
