/*
 * Stores what an offline media needs on the device. persistMetadata saves the genre, artist and
 * album records resolved from a MediaDTO and then the media itself. persistCover hands the cover
 * url to a command with a path keyed by the MD5 of that url. Both methods are static, catch their
 * exceptions and report success as a boolean.
 */
package br.com.selsafen.harmonic.download.helper;

import android.content.Context;
import android.util.Log;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.genre.dao.GenreRelatedDAO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.rest.handler.helper.MediaDependencyHelper;
import br.com.selsafen.business.entities.media.wrapper.MediaWrapper;
import br.com.selsafen.harmonic.common.image.blur.command.GetOfflineAlbumCoverCommand;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.List;

public class GriffinMetadataHelper {

    /*
     * Persist the MediaDTO metadata into the database (Entities) in order to
     * display it in the library screen(s)
     */
    public static boolean persistMetadata(MediaDTO mediaDTO) {
        // Any exception from a DAO or a resolver is printed and turns into false, so a caller
        // cannot tell which step failed.
        try {
            MediaDao mediaDao = new MediaDao(DatabaseManager.getInstance());
            GenreRelatedDAO genreDAO = new GenreRelatedDAO(DatabaseManager.getInstance());
            ArtistDao artistDao = new ArtistDao(DatabaseManager.getInstance());
            AlbumDAO albumDAO = new AlbumDAO(DatabaseManager.getInstance());

            List<GenreRelated> genres = MediaDependencyHelper.resolveGenreRelatedDependencies(mediaDTO);
            List<Artist> artists = MediaDependencyHelper.resolveArtistDependencies(mediaDTO);
            List<Album> albums = MediaDependencyHelper.resolveAlbumDependencies(mediaDTO);

            // The resolved genres, artists and albums are saved before the media itself, and an
            // exception in any of them skips the media save.
            genreDAO.saveAll(genres);
            artistDao.saveAll(artists);
            albumDAO.saveAll(albums);

            Media mediaWrapped = MediaWrapper.wrapMediaDTO(mediaDTO);
            Media media = mediaDao.save(mediaWrapped);

            // A null result from save is the one failure path that throws nothing, and it also
            // returns false.
            if (media != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * Persist the album cover into the device for further image processing.
     * The cover is stored under the MD5 of its url
     */
    public static boolean persistCover(Context context, MediaDTO mediaDTO) {
        // The url from parseFixedSize is the one that gets hashed and passed to the command, so
        // the stored path follows that url rather than the raw cover url.
        ImageUrlParser imageUrlParser = new ImageUrlParser(context);
        String urlImage = mediaDTO.parseCoverUrl();
        urlImage = imageUrlParser.parseFixedSize(urlImage);
        try {
            String urlAlbumCoverMD5 = FileTool.getMd5(urlImage);
            String albumCoverPath = "/covers/";

            // If the MD5 is null, the path stays the bare /covers/ directory and the command is
            // still called with it.
            if (urlAlbumCoverMD5 != null) {
                albumCoverPath = albumCoverPath.concat(urlAlbumCoverMD5);
            }

            callCoverCommand(context, albumCoverPath, urlImage);
            // true only means the command was built and executed without throwing; an exception
            // from the MD5 or the command is logged and returns false.
            return true;

        } catch (Exception e) {
            Log.e(GriffinMetadataHelper.class.getSimpleName(),
                    "problema gerar MD5 downloadPersistCover()", e);
        }
        return false;
    }

    /**
     * Builds a proxy for GetOfflineAlbumCoverCommand whose constructor receives the no-op listener
     * and the cover path and whose execution receives the url, then runs it with the context.
     */
    private static void callCoverCommand(Context context, String albumCoverPath, String url)
            throws Exception {
        // This listener is to not be null to create the command, but actually,
        // this is not utilized.
        IRepositoryListener<ReturnModel> listener = new IRepositoryListener<ReturnModel>() {

            @Override
            public void repositorySuccess(ReturnModel returnModel) {

            }

            @Override
            public void repositoryFail(ReturnModel returnModel) {

            }
        };

        // The parameter types must line up in order with the constructor arguments:
        // IRepositoryListener for the listener and String for the path.
        CommandCreatorParams<GetOfflineAlbumCoverCommand, String> params = new CommandCreatorParams.Builder<GetOfflineAlbumCoverCommand, String>()
                .commandClass(GetOfflineAlbumCoverCommand.class)
                .commandConstructorParameters(listener, albumCoverPath)
                .commandConstructorParameterTypes(IRepositoryListener.class, String.class)
                .commandExecutionIncomingParameters(url).build();

        CommandProxy<GetOfflineAlbumCoverCommand, String> command = CommandFactory
                .createCommandProxy(params);
        command.execute(context);
    }
}
