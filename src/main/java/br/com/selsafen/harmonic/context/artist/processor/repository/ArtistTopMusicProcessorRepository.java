/*
 * Handles the result of the find-media-by-artist command for the top-music fragment. match casts
 * the object to ReturnModel, stores it and accepts only MEDIA_FIND_BY_ARTIST_UID results; execute
 * uses the stored model, so match must come first. A result without an exception stores the
 * payload in the fragment's model as a MediaListDTO. A failure registers the error with the
 * fragment's error manager.
 */
package br.com.selsafen.harmonic.context.artist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.media.command.MediaFindByArtistUidCommand;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistTopMusicFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

public class ArtistTopMusicProcessorRepository implements IMatchProcessor {

    private ArtistTopMusicFragment fragment;
    private ReturnModel returnModel;

    public ArtistTopMusicProcessorRepository(ArtistTopMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        returnModel = (ReturnModel) object;
        return returnModel.getCommandType().equals(EntityEnums.MEDIA_FIND_BY_ARTIST_UID);
    }

    @Override
    public Object execute() {
        if (returnModel.getException() == null) {
            success();
        } else {
            fail();
        }
        return null;
    }

    private void success() {
        fragment.getModel().setMediaList((MediaListDTO) returnModel.getPayload());
    }

    private void fail() {

        // The params come from the fragment's own buildParams, given the model's artist uid with
        // arguments 0 and 20. They are passed with the exception to the error manager, which
        // receives no message text here.
        CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> params =
                fragment.buildParams(fragment.getModel().getArtistUid(), 0, 20);

        fragment.getErrorManager().registerCommandError(fragment, params, returnModel.getException());

    }
}
