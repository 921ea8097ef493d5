package br.com.selsafen.harmonic.context.video.util;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.album.command.AlbumFindByArtistUidCommand;
import br.com.selsafen.business.entities.media.command.MediaFindByAlbumUidCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

/**
 * The Class VideoParametersUtil.
 *
 * Builds the params to use in a Repository DataRequest.
 *
 * The params are the command class, the incoming parameters, and the listener.
 */
public class VideoParametersUtil {

    /**
     * Builds the album find by artist uid command params.
     *
     * @param listener
     *            the listener
     * @param uid
     *            the uid
     * @param offset
     *            the offset
     * @param limit
     *            the limit
     * @return the command creator params
     */
    public static CommandCreatorParams<AlbumFindByArtistUidCommand, IncomingParameters<String>> buildAlbumFindByArtistUidCommandParams(final IRepositoryListener<?> listener, final String uid,
                                                                                                                                       final int offset, final int limit) {

        IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, limit);
        // The media type is the enum constant's name, the string "VIDEO", and it is set after
        // wrapping so that it travels with uid, offset and limit.
        incomingParameters.setMediaType(EntityEnums.VIDEO.name());

        // Constructor arguments and their types are given as parallel values. The type is the
        // IRepositoryListener interface, not the listener's runtime class, so both must change
        // together if the command's constructor changes.
        CommandCreatorParams<AlbumFindByArtistUidCommand, IncomingParameters<String>> params = new CommandCreatorParams.Builder<AlbumFindByArtistUidCommand, IncomingParameters<String>>()
                .commandClass(AlbumFindByArtistUidCommand.class)
                .commandConstructorParameters(listener)
                .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(incomingParameters)
                .build();
        return params;
    }

    /**
     * Builds the media find by album uid command params.
     *
     * @param listener
     *            the listener
     * @param uid
     *            the uid
     * @return the command creator params
     */
    public static CommandCreatorParams<MediaFindByAlbumUidCommand, IncomingParameters<String>> buildMediaFindByAlbumUidCommandParams(final IRepositoryListener<?> listener,
                                                                                                                                     final String uid) {

        // Offset and limit are both 0 here and no media type is set, unlike the album lookup, so
        // this request carries only the album uid.
        IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(uid, 0, 0);

        return new CommandCreatorParams.Builder<MediaFindByAlbumUidCommand, IncomingParameters<String>>()
                .commandClass(MediaFindByAlbumUidCommand.class)
                .commandConstructorParameters(listener)
                .commandConstructorParameterTypes(IRepositoryListener.class).commandExecutionIncomingParameters(incomingParameters).build();
    }
}
