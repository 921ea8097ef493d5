/*
 * Builds favorite-browsing DTOs from locally stored media read through the LocalFilesManager
 * singleton: an artist list with per-type media and album counts, the albums of one artist, and
 * the page of one album with its tracks. Each public method walks the whole media list and keeps
 * only entries that are non-null and have a pass phrase. A media's album is taken from the first
 * element of its album collection. The private finders scan linearly by uid, so media that repeat
 * an artist or album fold into one DTO.
 */
package br.com.selsafen.business.entities.favorite.helper;

import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistListDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.media.wrapper.MediaAlbumWrapper;
import br.com.selsafen.business.entities.media.wrapper.MediaPermissionWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteFileParserHelper {
    /**
     * Returns null only when the local media ID list exists and is empty; a null ID list still
     * falls through to parsing. Each artist of each kept media merges into one ArtistDTO per uid,
     * with counts keyed by the type of the artist's linked media. For example, an artist with two
     * audio tracks on album A and one on album B ends with mediasAmount AUDIO=3 and albumsAmount
     * AUDIO=2.
     */
    public static ArtistListDTO getArtistListDTO() {
        ArtistListDTO list = null;
        ArtistDTO artistDTO = null;
        if (LocalFilesManager.getInstancia().getLocalMediaIDList() != null &&
                LocalFilesManager.getInstancia().getLocalMediaIDList().size() == 0) {
            return null;
        }

        list = new ArtistListDTO();
        try {
            List<Media> arrData = LocalFilesManager.getInstancia().getMediaList();

            // A kept media with an empty album collection makes toArray()[0] throw, and the catch
            // below then stops the scan and keeps the artists gathered before it.
            for (Media mediaEntity : arrData) {
                if (mediaEntity != null && mediaEntity.getPassPhrase() != null) {
                    for (MediaArtist mediaArtist : mediaEntity.getArtists()) {
                        artistDTO = findArtistInsideList(list, mediaArtist.getArtist().getUid());
                        if (artistDTO == null) {
                            artistDTO = new ArtistDTO();
                            artistDTO.setName(mediaArtist.getArtist().getName());
                            artistDTO.setUid(mediaArtist.getArtist().getUid());
                            Map<MediaType, Integer> tempMap = new HashMap<>();
                            tempMap.put((mediaArtist.getMedia().getMediatype()), 1);
                            artistDTO.setMediasAmount(tempMap);
                            tempMap = new HashMap<MediaType, Integer>();
                            tempMap.put((mediaArtist.getMedia().getMediatype()), 1);
                            artistDTO.setAlbumsAmount(tempMap);

                            //Save album uid
                            MediaAlbum mediaAlbum = (MediaAlbum) mediaEntity.getAlbum().toArray()[0];

                            // Recording the uid lets later media of this artist on the same album
                            // skip the album count.
                            artistDTO.getAlbumUidList().add(mediaAlbum.getAlbum().getUid());
                            list.add(artistDTO);
                        } else if (artistDTO != null) {
                            // The media count rises for a type already in the map and starts at 1
                            // for a new type. For
                            // example, an artist's second audio media turns a count of 1 into 2.
                            if (artistDTO.getMediasAmount().containsKey(mediaArtist.getMedia().getMediatype())) {
                                Integer count = artistDTO.getMediasAmount().get(mediaArtist.getMedia().getMediatype());
                                artistDTO.getMediasAmount().put((mediaArtist.getMedia().getMediatype()), count + 1);
                            } else {
                                artistDTO.getMediasAmount().put((mediaArtist.getMedia().getMediatype()), 1);
                            }

                            //count the album only if it was not counted yet
                            MediaAlbum mediaAlbum = (MediaAlbum) mediaEntity.getAlbum().toArray()[0];
                            if (!artistDTO.getAlbumUidList().contains(mediaAlbum.getAlbum().getUid())) {
                                artistDTO.getAlbumUidList().add(mediaAlbum.getAlbum().getUid());
                                // albumcount is null when the artist has no album count for this
                                // type yet, and the check starts it at 1. Because the uid list is
                                // shared across types, an album already recorded under one type
                                // does not raise the count for another type.
                                Integer albumcount = artistDTO.getAlbumsAmount().get(mediaArtist.getMedia().getMediatype());
                                artistDTO.getAlbumsAmount().put((mediaArtist.getMedia().getMediatype()), albumcount == null ? 1 : albumcount + 1);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // keeps the artists parsed so far
        }
        return list;
    }

    /**
     * Returns the first artist whose uid equals the given one, or null; equals is called on the
     * stored uid, so every listed artist needs a non-null uid.
     */
    private static ArtistDTO findArtistInsideList(ArtistListDTO artistList, String uid) {
        for (ArtistDTO artistDTO : artistList) {
            if (artistDTO.getUid().equals(uid)) {
                return artistDTO;
            }
        }
        return null;
    }

    /**
     * Returns null for a null artistUid or on any exception, such as a matching media with an
     * empty album collection, and returns an empty list when no local media matches. Matching
     * media are grouped by their first album's uid, so three matching tracks on one album give one
     * AlbumDTO with mediasAmount 3.
     */
    public static AlbumListDTO getArtistAlbumListDTO(String artistUid) {
        AlbumListDTO albumListDTO = null;
        AlbumDTO albumDto = null;
        try {
            if (artistUid == null) {
                return null;
            }
            albumListDTO = new AlbumListDTO();
            List<Media> arrData = LocalFilesManager.getInstancia().getMediaList();
            for (Media mediaEntity : arrData) {
                if (mediaEntity != null && mediaEntity.getPassPhrase() != null) {
                    for (MediaArtist mediaArtist : mediaEntity.getArtists()) {
                        if (artistUid.equals(mediaArtist.getArtist().getUid())) {
                            MediaAlbum mediaAlbum = (MediaAlbum) mediaEntity.getAlbum().toArray()[0];
                            albumDto = findAlbumInsideList(albumListDTO, mediaAlbum.getAlbum().getUid());

                            if (albumDto == null) {
                                albumDto = new AlbumDTO();
                                ImageDTO albumImageDTO = new ImageDTO();
                                albumImageDTO.setPath(mediaAlbum.getAlbum().getImagePath());
                                List<ImageDTO> albumImageList = new ArrayList<>();
                                albumImageList.add(albumImageDTO);
                                albumDto.setName(mediaAlbum.getAlbum().getName());

                                String tempDispArtist = mediaAlbum.getAlbum().getDisplayArtist();

                                // When the album has no display artist, the name of the artist
                                // being matched is used instead.
                                albumDto.setDisplayArtist(tempDispArtist == null ? mediaArtist.getArtist().getName() : tempDispArtist);
                                albumDto.setImages(albumImageList);
                                albumDto.setUid(mediaAlbum.getAlbum().getUid());
                                albumDto.setMediasAmount(1);
                                // The type is set to AUDIO whatever the media's own type is.
                                albumDto.setMediaType(MediaType.AUDIO);
                                albumListDTO.add(albumDto);
                            } else if (albumDto != null) {
                                albumDto.setMediasAmount(albumDto.getMediasAmount() + 1);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            albumListDTO = null;
        }


        return albumListDTO;
    }

    /**
     * equals is called on the searched uid, so a null uid throws; listed albums with a null uid
     * never match.
     */
    private static AlbumDTO findAlbumInsideList(AlbumListDTO artistList, String uid) {

        for (AlbumDTO albumDTO : artistList) {
            if (uid.equals(albumDTO.getUid())) {
                return albumDTO;
            }
        }
        return null;
    }

    /**
     * Returns null for a null albumUid or on any exception. Every kept media whose first album has
     * this uid becomes a MediaDTO marked favorited, offline and AUDIO. The first match also builds
     * the AlbumDTO, and each later match adds one to its mediasAmount. When nothing matches, the
     * page holds a null album and an empty media list.
     */
    public static AlbumPageDTO getAlbumPageDTO(String albumUid) {
        AlbumPageDTO albumPageDTO = null;
        AlbumDTO albumDto = null;
        MediaListDTO mediaListDTO = null;
        try {
            if (albumUid == null) {
                return null;
            }
            albumPageDTO = new AlbumPageDTO();
             mediaListDTO = new MediaListDTO();
            List<Media> arrData = LocalFilesManager.getInstancia().getMediaList();
            for (Media mediaEntity : arrData) {
                if (mediaEntity != null && mediaEntity.getPassPhrase() != null) {

                    MediaAlbum mediaAlbum = (MediaAlbum) mediaEntity.getAlbum().toArray()[0];
                    if (albumUid.equals(mediaAlbum.getAlbum().getUid())) {
                        // The first artist is read for every match but only used for the
                        // display-artist fallback of the first one; a media with no artists
                        // throws, and the catch nulls the whole page.
                        MediaArtist mediaArtist = (MediaArtist) mediaEntity.getArtists().toArray()[0];

                        // Reset for each media and filled only while the album is built, so the
                        // first track takes the album's display artist or the artist name, and
                        // later tracks fall back to their own display artist.
                        String tempDispArtist = null;
                        if (albumDto == null) {
                            albumDto = new AlbumDTO();
                            ImageDTO albumImageDTO = new ImageDTO();
                            albumImageDTO.setPath(mediaAlbum.getAlbum().getImagePath());
                            List<ImageDTO> albumImageList = new ArrayList<>();
                            albumImageList.add(albumImageDTO);
                            albumDto.setName(mediaAlbum.getAlbum().getName());
                            tempDispArtist = mediaAlbum.getAlbum().getDisplayArtist();
                            if (tempDispArtist == null) {
                                tempDispArtist = mediaArtist.getArtist().getName();
                            }
                            albumDto.setDisplayArtist(tempDispArtist);
                            albumDto.setImages(albumImageList);
                            albumDto.setUid(mediaAlbum.getAlbum().getUid());
                            albumDto.setMediasAmount(1);
                        } else {
                            albumDto.setMediasAmount(albumDto.getMediasAmount() + 1);
                        }

                        MediaDTO mediaDTO = new MediaDTO();
                        mediaDTO.setTrackNumber(mediaEntity.getTrackNumber());
                        mediaDTO.setName(mediaEntity.getName());
                        mediaDTO.setDuration(mediaEntity.getDuration());
                        mediaDTO.setFavorited(Boolean.TRUE);
                        mediaDTO.setOffline(Boolean.TRUE);
                        mediaDTO.setUid(mediaEntity.getUid());
                        mediaDTO.setMediaType(MediaType.AUDIO);
                        mediaDTO.setAlbum(MediaAlbumWrapper.wrapMediaAlbum(mediaAlbum));
                        mediaDTO.setPermissions(MediaPermissionWrapper.wrapMediaPermissionEntity(mediaEntity.getPermissions()));
                        mediaDTO.setDisplayArtist(tempDispArtist == null ? mediaEntity.getDisplayArtist() : tempDispArtist);
                        mediaListDTO.add(mediaDTO);
                    }
                }
            }

            // The album and media list are attached only after the scan finishes, so an exception
            // midway leaves no partial page; the catch returns null instead.
            albumPageDTO.setAlbum(albumDto);
            albumPageDTO.setMedias(mediaListDTO);
        } catch (Exception e) {
            albumPageDTO = null;
        }
        return albumPageDTO;
    }
}
