/*
 * Converts locally stored media, artist, playlist and album entities into their DTOs through
 * static methods that share no state. The list method maps each element through the single-media
 * parser. Each single-entity parser returns null for a null input. Nested collections such as
 * media artists, albums, permissions, playlist images and media amounts are handed to the wrapper
 * classes. Cover images are built here from stored image paths.
 */
package br.com.selsafen.business.base.file;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.entity.AlbumArtist;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.image.wrapper.ImageWrapper;
import br.com.selsafen.business.entities.media.dto.MediaAlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.media.wrapper.MediaAlbumWrapper;
import br.com.selsafen.business.entities.media.wrapper.MediaArtistWrapper;
import br.com.selsafen.business.entities.media.wrapper.MediaPermissionWrapper;
import br.com.selsafen.business.entities.media.wrapper.MediaTypeEntityWrapper;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistImageWrapper;

import java.util.ArrayList;
import java.util.List;

public class LocalFilesManagerParser {


    /**
     * A null list yields an empty list rather than null, while a null element inside the list adds
     * a null entry, because the single-media parser returns null for it.
     */
    public static List<MediaDTO> parseMediaListToMediaDTOList(java.util.List<Media> mediaList) {

        List<MediaDTO> mediaDTOList = new ArrayList<>();

        if (mediaList != null) {
            for (Media media : mediaList) {

                mediaDTOList.add(parseMediaToMediaDTO(media));
            }
        }

        return mediaDTOList;
    }

    public static MediaDTO parseMediaToMediaDTO(Media media) {

        MediaDTO mediaDTO = null;

        if (media == null) {

            /**
             * Return Setted Object
             */
            return mediaDTO;
        }

        mediaDTO = new MediaDTO();

        /**
         * Media Props
         */
        mediaDTO.setUid(media.getUid());
        mediaDTO.setName(media.getName());
        mediaDTO.setDisplayArtist(media.getDisplayArtist());
        // The media type is set to AUDIO for every media instead of being read from the entity.
        mediaDTO.setMediaType(MediaType.AUDIO);
        mediaDTO.setDuration(media.getDuration());


        // Images are chosen in priority order: first the cover path of the first media album when
        // it has one, otherwise the images of the first media artist; when neither applies, the
        // DTO's images stay unset.
        List<ImageDTO> images = new ArrayList<>();

        MediaAlbum mediaAlbum = (MediaAlbum)media.getAlbum().toArray()[0];
        // This list is attached to the DTO only in this branch; the artist branch sets a
        // separately wrapped list.
        if(mediaAlbum != null && mediaAlbum.getAlbum().getImagePath() != null){
            ImageDTO image = new ImageDTO();
            image.setPath(mediaAlbum.getAlbum().getImagePath());

            images.add(image);
            mediaDTO.setImages(images);
        }else if(media.getArtists() != null && !media.getArtists().isEmpty()){
            //set image artist
            MediaArtist mediaArtist = (MediaArtist)media.getArtists().toArray()[0];
            // A missing artist or a missing artist image list leaves the DTO's images unset.
            if(mediaArtist.getArtist() != null && mediaArtist.getArtist().getImages() != null) {
                mediaDTO.setImages(ImageWrapper.wrapList((List) mediaArtist.getArtist().getImages()));
            }
        }


        /**
         * MediaAlbum Props
         */

        //This isn't being used.
        MediaAlbumDTO mediaAlbumDTO = new MediaAlbumDTO();
        mediaAlbumDTO.setImages(images);


        /**
         * MediaArtist Props
         */
        mediaDTO.setArtists(MediaArtistWrapper.wrapMediaArtistList((List) media.getArtists()));

        // Only the first wrapped album becomes the DTO's album; a null or empty result leaves it
        // unset.
        java.util.List<MediaAlbumDTO> albums = MediaAlbumWrapper.wrapMediaAlbumEntityToDTO((List) media.getAlbum());
        if (albums != null && !albums.isEmpty())
            mediaDTO.setAlbum(albums.get(0));


        /**
         * MediaPermission Props
         */
        mediaDTO.setPermissions(MediaPermissionWrapper.wrapMediaPermissionEntity(media.getPermissions()));

        return mediaDTO;
    }


    public static ArtistDTO parseArtistToArtistDTO(Artist artist) {

        ArtistDTO artistDTO = null;

        if (artist == null) {
            /**
             * Return Setted Object
             */
            return artistDTO;
        }

        // Only uid, name and images are copied from the artist.
        artistDTO = new ArtistDTO();

        /**
         * Artist Props
         */
        artistDTO.setUid(artist.getUid());
        artistDTO.setName(artist.getName());

        // Images are set only when the artist has at least one, so an artist without images leaves
        // the DTO's images unset.
        if (artist.getImages() != null && !artist.getImages().isEmpty()) {
            List<ImageDTO> images = new ArrayList<>();
            images.addAll(ImageWrapper.wrapList((List) artist.getImages()));
            artistDTO.setImages(images);
        }

        return artistDTO;
    }

    public static PlaylistDTO parsePlaylistToPlaylistDTO(Playlist playlist) {

        PlaylistDTO playlistDTO = null;

        if (playlist == null) {
            /**
             * Return Setted Object
             */
            return playlistDTO;
        }

        playlistDTO = new PlaylistDTO();

        /**
         * Playlist Props
         */
        playlistDTO.setUid(playlist.getUid());
        playlistDTO.setName(playlist.getName());

        // As with artists, playlist images are set only when the list is non-empty.
        if (playlist.getImages() != null && !playlist.getImages().isEmpty()) {
            List<ImageDTO> images = new ArrayList<>();
            images.addAll(PlaylistImageWrapper.parsePlaylistImageList(playlist.getImages()));
            playlistDTO.setImages(images);
        }

        playlistDTO.setMediasAmount(MediaTypeEntityWrapper.wrapMediaTypeEntity(playlist.getMediasAmount()));

        return playlistDTO;
    }

    public static AlbumDTO parseAlbumToAlbumDTO(Album album) {

        AlbumDTO albumDTO = null;

        if (album == null) {

            /**
             * Return Setted Object
             */
            return albumDTO;
        }

        albumDTO = new AlbumDTO();

        /**
         * Album Props
         */
        albumDTO.setName(album.getName());
        albumDTO.setDisplayArtist(album.getDisplayArtist());
        albumDTO.setUid(album.getUid());

        // When the album has no display artist of its own, the name of its first album artist is
        // used instead; an album with no artists keeps a null display artist.
        if (albumDTO.getDisplayArtist() == null){
            if (album.getArtists() != null && !album.getArtists().isEmpty()){
                AlbumArtist albumArtist = (AlbumArtist) album.getArtists().toArray()[0];

                albumDTO.setDisplayArtist(albumArtist.getArtist().getName());
            }
        }
        albumDTO.setMediasAmount(album.getMediasAmount());

        // The album always receives exactly one image entry, and its path may be null when the
        // album has no stored image path.
        List<ImageDTO> images = new ArrayList<>();

        ImageDTO image = new ImageDTO();

        image.setPath(album.getImagePath());

        images.add(image);

        albumDTO.setImages(images);

        return albumDTO;
    }

}
