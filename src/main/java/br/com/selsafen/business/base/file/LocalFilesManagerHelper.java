/*
 * Builds and updates the in-memory model of locally stored media, together with the artists,
 * albums and playlists those media belong to and per-type media counts on each playlist.
 * loadAllOfflineData fills the model from the stored ids in one pass. addMedia and removeMedia
 * update it for a single media. fillMediaInfo is the shared path: it looks a media up by id and
 * adds it with its first artist, first album and its playlists, or drops the id when the lookup
 * gives nothing usable. Each change is reported through the callback given to the constructor, and
 * exceptions from database lookups are caught and ignored, so a failure leaves an item out instead
 * of stopping the work.
 */
package br.com.selsafen.business.base.file;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.tool.DownloadManager;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.entity.MediaTypeEntity;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.media.wrapper.MediaWrapper;
import br.com.selsafen.business.entities.playlist.dao.PlaylistMediaDao;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.entity.PlaylistMedia;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LocalFilesManagerHelper {

    /**
     * Receives every change notification and the end-of-load signal; the constructor rejects null.
     */
    private ILocalFileManagerCallback callback;

    public LocalFilesManagerHelper(ILocalFileManagerCallback callback) {
        Validator.notNull(callback, "callback");
        this.callback = callback;
    }

    /**
     * Loads media data only when the model's media list is null or empty; otherwise it just
     * reports that loading finished.
     */
    public void loadAllOfflineData(Context context, LocalFilesManagerModel model) {
        if (model.getLocalMediaIDList() == null) {
            // The id list is fetched from the download store only once, when the model has none
            // yet.
            model.setLocalMediaIDList(DownloadManager.getInstancia(context).getStoredMediasIds());
        }

        if (model.getMediaList() == null || model.getMediaList().isEmpty()) {
            MediaDao mediaDao = null;
            PlaylistMediaDao playlistMediaDao = null;

            try {
                mediaDao = new MediaDao(DatabaseManager.getInstance());
                playlistMediaDao = new PlaylistMediaDao(
                        DatabaseManager.getInstance());
            } catch (Exception e) {
            }

            // If the DAOs could not be created, no media is filled in, but the finish callback
            // below still runs.
            if (mediaDao != null) {
                // Iterates over a copy because fillMediaInfo may remove rejected ids from the
                // model's own list during the loop.
                List<String> localMediaIdList = new LinkedList<String>(
                        model.getLocalMediaIDList());
                String tmpMediaId;
                int max = localMediaIdList.size();
                for (int i = 0; i < max; i++) {
                    tmpMediaId = localMediaIdList.get(i);
                    fillMediaInfo(tmpMediaId, mediaDao,
                            playlistMediaDao, model);
                    // Fires once per id, including ids that fillMediaInfo rejected.
                    callback.itemChangedCallback(LocalFilesChangedEnum.MEDIA_LIST_CHANGED);
                }
            }
            callback.loadFinishedCallback();
        } else {
            callback.loadFinishedCallback();
        }
    }

    /**
     * Null or empty ids are ignored, and both DAOs must be non-null before any lookup.
     */
    private void fillMediaInfo(String tmpMediaId,
                               MediaDao mediaDao, PlaylistMediaDao playlistMediaDao, LocalFilesManagerModel model) {
        if (tmpMediaId != null && tmpMediaId.isEmpty() == false) {
            Validator.notNull(mediaDao, "mediaDao");
            Validator.notNull(playlistMediaDao, "playlistMediaDao");

            Media tmpMedia = null;
            try {
                tmpMedia = mediaDao.findByPrimaryKey(tmpMediaId);
            } catch (Exception e) {
            }

            // Caso a media nao exista no banco ou nao tenha passPhrase, o id
            // e removido da lista de ids locais.

            if (tmpMedia != null && tmpMedia.getPassPhrase() != null
                    && model.getMediaList().contains(tmpMedia) == false) {
                // The contains check relies on Media equality, so a media already in the list is
                // not added twice and its id goes through the removal branch instead.
                model.getMediaList().add(tmpMedia);
                // These casts require getArtists and getAlbum to return ArrayList instances or
                // null.
                setArtist(model, (ArrayList<MediaArtist>) tmpMedia.getArtists());
                setAlbum(model, (ArrayList<MediaAlbum>) tmpMedia.getAlbum());
                setPlaylist(playlistMediaDao, model, tmpMedia);
            } else {
                // Removes the first matching id from the model's list, not from the caller's copy.
                model.getLocalMediaIDList().remove(tmpMediaId);
            }

        }
    }

    /**
     * Only the first album of a media is used, and no callback is fired when an album is added.
     */
    private void setAlbum(LocalFilesManagerModel model,
                          ArrayList<MediaAlbum> mediaAlbumList) {
        if (mediaAlbumList != null && mediaAlbumList.isEmpty() == false) {
            try {
                Album tmpAlbum = mediaAlbumList.get(0).getAlbum();
                if (tmpAlbum != null
                        && model.getAlbumList().contains(tmpAlbum) == false) {
                    model.getAlbumList().add(tmpAlbum);
                }
            } catch (Exception e) {
            }
        }
    }

    private void setArtist(LocalFilesManagerModel model,
                           ArrayList<MediaArtist> mediaArtistList) {
        // Only the first artist is considered, and ARTIST_LIST_CHANGED fires only when that artist
        // was not already in the list by equality.
        if (mediaArtistList != null && mediaArtistList.isEmpty() == false) {
            try {
                Artist tmpArtist = mediaArtistList.get(0).getArtist();
                if (tmpArtist != null
                        && model.getArtistList().contains(tmpArtist) == false) {
                    model.getArtistList().add(tmpArtist);
                    callback.itemChangedCallback(LocalFilesChangedEnum.ARTIST_LIST_CHANGED);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A playlist seen for the first time gets one counter for this media's type with count 1.
     * Later medias raise the counter of their own type, or add one with count 1 if it is missing.
     * For example, with medias of types X, X and Y in one playlist, the counters go {X:1}, then
     * {X:2}, then {X:2, Y:1}.
     */
    private void setPlaylist(PlaylistMediaDao playlistMediaDao,
                             LocalFilesManagerModel model, Media tmpMedia) {
        // Any exception here stops processing of the remaining playlists for this media without
        // notice.
        try {
            List<PlaylistMedia> playlistMediaList = playlistMediaDao
                    .findByMedia(tmpMedia);
            Playlist tmpPl;
            if (playlistMediaList != null && playlistMediaList.isEmpty() == false) {
                for (PlaylistMedia plMedia : playlistMediaList) {
                    tmpPl = plMedia.getPlaylist();
                    if (tmpPl != null
                            && model.getPlaylistList().contains(tmpPl) == false) {
                        // A playlist seen for the first time gets a fresh counter list, replacing
                        // whatever counts it arrived with.
                        List<MediaTypeEntity> mediasAmountCounter = new LinkedList<MediaTypeEntity>();
                        mediasAmountCounter.add(new MediaTypeEntity(
                                tmpMedia.getMediatype(), 1));
                        tmpPl.setMediasAmount(mediasAmountCounter);
                        model.getPlaylistList().add(tmpPl);
                        callback.itemChangedCallback(LocalFilesChangedEnum.PLAYLIST_LIST_CHANGED);
                    } else {
                        // Switches to the instance already stored in the model, matched by uid,
                        // because the counters live on that instance and not on the one just
                        // loaded.
                        tmpPl = findPlaylist(model.getPlaylistList(), tmpPl);
                        if (tmpPl != null) {
                            MediaTypeEntity foundEntity = findMediaTypeEntity(
                                    tmpPl.getMediasAmount(),
                                    tmpMedia.getMediatype());
                            if (foundEntity != null) {
                                foundEntity.setCount(foundEntity.getCount() + 1);
                                callback.itemChangedCallback(LocalFilesChangedEnum.PLAYLIST_LIST_CHANGED);
                            } else {
                                // Appends to the playlist's existing collection and then sets that
                                // same collection back.
                                Collection<MediaTypeEntity> mediasAmount = tmpPl.getMediasAmount();
                                mediasAmount.add(new MediaTypeEntity(
                                        tmpMedia.getMediatype(), 1));
                                tmpPl.setMediasAmount(mediasAmount);
                                callback.itemChangedCallback(LocalFilesChangedEnum.PLAYLIST_LIST_CHANGED);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Matches by uid and returns the first hit, or null when no playlist matches.
     */
    private Playlist findPlaylist(List<Playlist> list, Playlist toFind) {
        for (Playlist pl : list) {
            if (pl.getUid().equals(toFind.getUid())) {
                return pl;
            }
        }
        return null;
    }

    /**
     * Returns the first counter whose type equals the given type, or null.
     */
    private MediaTypeEntity findMediaTypeEntity(
            Collection<MediaTypeEntity> list, MediaType toFind) {
        for (MediaTypeEntity entity : list) {
            if (entity.getMediaType().equals(toFind)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Removes the id, then removes the media, and removes its first artist and first album only
     * when no other media still shares them. After that it removes the album's cover file when no
     * other media refers to it.
     */
    public void removeMedia(Context context, LocalFilesManagerModel model, String mediaID) {
        if (mediaID == null) {
            return;
        }

        if (model.getLocalMediaIDList() == null) {
            model.setLocalMediaIDList(DownloadManager.getInstancia(context).getStoredMediasIds());
        }

        // Only the first occurrence of the id is removed.
        int index = model.getLocalMediaIDList().indexOf(mediaID);

        if (index >= 0) {
            model.getLocalMediaIDList().remove(index);
        }

        Media tmpMedia = null;
        Artist tmpArtist = null;
        Album tmpAlbum = null;

        // First pass: finds the media and records its first artist and first album as candidates
        // for removal.
        for (Media media : model.getMediaList()) {
            if (media.getUid().equals(mediaID)) {
                tmpMedia = media;

                if (media.getArtists() != null && media.getArtists().isEmpty() == false) {
                    tmpArtist = ((MediaArtist) media.getArtists().toArray()[0]).getArtist();
                }
                if (media.getAlbum() != null && media.getAlbum().isEmpty() == false) {
                    tmpAlbum = ((MediaAlbum) media.getAlbum().toArray()[0]).getAlbum();
                }
                break;
            }
        }


        // Each flag stays true until another media is found sharing the candidate artist or album.
        boolean continueForArtist = true;
        boolean continueForAlbum = true;

        // Second pass: for example, if media m1 with artist A is removed and m2 also has A,
        // tmpArtist is cleared, so A stays in the artist list.
        for (Media media : model.getMediaList()) {
            if (media.getUid().equals(mediaID) == false) {

                if (continueForArtist && media.getArtists() != null && media.getArtists().isEmpty() == false) {
                    Artist mediaArtist = ((MediaArtist) media.getArtists().toArray()[0]).getArtist();
                    if (tmpArtist != null && mediaArtist != null && tmpArtist.getUid().equals(mediaArtist.getUid())) {
                        // Ja foi achado. Nao tem necessidade de continuar a pesquisa.
                        tmpArtist = null;
                        continueForArtist = false;
                    }
                }

                if (continueForAlbum && media.getAlbum() != null && media.getAlbum().isEmpty() == false) {
                    Album mediaAlbum = ((MediaAlbum) media.getAlbum().toArray()[0]).getAlbum();
                    if (mediaAlbum != null && tmpAlbum != null && tmpAlbum.getUid().equals(mediaAlbum.getUid())) {
                        // Ja foi achado. Nao tem necessidade de continuar a pesquisa.
                        tmpAlbum = null;
                        continueForAlbum = false;
                    }
                }
            }
            // Stops early once both the artist and the album are known to be shared.
            if (continueForArtist == false && continueForAlbum == false) {
                break;
            }
        }

        // Runs only when the media was found, so an unknown id changes nothing beyond the id list.
        if (tmpMedia != null) {
            model.getMediaList().remove(tmpMedia);
            callback.itemChangedCallback(LocalFilesChangedEnum.MEDIA_LIST_CHANGED);
        }

        if (tmpArtist != null) {
            model.getArtistList().remove(tmpArtist);
            callback.itemChangedCallback(LocalFilesChangedEnum.ARTIST_LIST_CHANGED);
        }

        // Album removal and cover cleanup depend on the media being found, not on tmpAlbum.
        if (tmpMedia != null) {
            model.getAlbumList().remove(tmpAlbum);
            MediaDTO removedMediaDTO = MediaWrapper.wrapMedia(tmpMedia);

            // The media list passed here no longer holds the removed media, because it was removed
            // above.
            deleteMediaCover(context, removedMediaDTO, model.getMediaList());
        }
    }

    /**
     * Appends the uid first; fillMediaInfo removes one occurrence again if the media is missing,
     * has no passphrase or is already listed. For a uid added twice, the net id list is therefore
     * unchanged.
     */
    public void addMedia(LocalFilesManagerModel model, MediaDTO mediaDTO) {
        if (mediaDTO == null) {
            return;
        }
        model.getLocalMediaIDList().add(mediaDTO.getUid());

        MediaDao mediaDao = null;
        PlaylistMediaDao playlistMediaDao = null;

        try {
            mediaDao = new MediaDao(DatabaseManager.getInstance());
            playlistMediaDao = new PlaylistMediaDao(
                    DatabaseManager.getInstance());
        } catch (Exception e) {
        }

        // Reuses the same fill path as the full load, so the artist, album and playlist updates
        // and their callbacks match.
        fillMediaInfo(mediaDTO.getUid(), mediaDao, playlistMediaDao, model);
    }

    /**
     * The cover file is named by the MD5 of the fixed-size image URL under /covers/ and is deleted
     * only when no remaining media has an album whose image path equals the cover URL.
     */
    private void deleteMediaCover(Context context, MediaDTO mediaToDelete,
                                  List<Media> mediaList) {
        try {
            String mediaCoverUrl = mediaToDelete.parseCoverUrl();
            String fixedSizeImageUrl = new ImageUrlParser(context)
                    .parseFixedSize(mediaCoverUrl);

            final String coversDir = "/covers/";
            // nome do arquivo da capa no storage
            String imgFileName = FileTool.getMd5(fixedSizeImageUrl);

            if (FileTool.fileExists(context, coversDir + imgFileName)) {

                // Starts at one to count the removed media itself.
                int urlOccurrences = 1;
                int size = mediaList.size();
                Media tmpMedia;
                MediaAlbum tmpMediaAlbum;
                for (int i = 0; i < size; i++) {
                    tmpMedia = mediaList.get(i);

                    if (tmpMedia.getAlbum() == null) {
                        continue;
                    }

                    for (int j = 0; j < tmpMedia.getAlbum().size(); j++) {
                        tmpMediaAlbum = (MediaAlbum) tmpMedia.getAlbum()
                                .toArray()[j];
                        // Skips the removed media so it is not counted twice.
                        if (!mediaToDelete.getUid().equals(tmpMedia.getUid())) {
                            if (mediaCoverUrl
                                    .equals(tmpMediaAlbum.getAlbum().getImagePath())) {
                                ++urlOccurrences;
                                // Counts each media at most once, even when several of its albums
                                // match. For example, one other media with the same image gives 2,
                                // and the file is kept.
                                break;
                            }
                        }
                    }
                }

                if (urlOccurrences == 1) { // se apenas a media removida faz referencia
                    // a imagem entao podemos exclui-la
                    FileTool.deleteFile(context, coversDir + imgFileName);
                    System.out.println("COVER DELETED --> album: "
                            + mediaToDelete.getAlbum().getName() + " -- media: "
                            + mediaToDelete.getName());
                }
            }
        } catch (Exception e) {
            // Any failure here is only printed, and removal of the media is not undone.
            System.err.println(e);
        }
    }
}
