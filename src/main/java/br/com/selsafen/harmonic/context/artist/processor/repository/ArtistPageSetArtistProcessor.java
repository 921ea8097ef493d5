/*
 * Handles the artist-page load result for ArtistPageFragment. match casts the object to
 * ReturnModel, stores it and accepts only ARTIST_PAGE results; execute relies on that stored
 * model, so the calls must come in that order. On success, it copies the top audios, artist, top
 * albums and top videos from the ArtistPageDTO into the fragment's model. On failure, it registers
 * the error with the fragment's error manager together with parameters for a new
 * ArtistPageCommand, and turns the progress indicator back on.
 */
package br.com.selsafen.harmonic.context.artist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.command.ArtistPageCommand;
import br.com.selsafen.business.entities.artist.dto.ArtistPageDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

public class ArtistPageSetArtistProcessor implements IMatchProcessor {

    private ArtistPageFragment fragment;
    private ReturnModel returnModel;

    public ArtistPageSetArtistProcessor(ArtistPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        returnModel = (ReturnModel) object;
        return returnModel.getCommandType().equals(EntityEnums.ARTIST_PAGE);
    }

    @Override
    public Object execute() {

        // This step runs before the outcome is checked. Success therefore leaves the progress
        // hidden, while fail turns it on again as its last step.
        fragment.getViewHelper().progressGeneralVisibility(false);

        if (returnModel != null && returnModel.getException() == null) {
            success();
        } else {
            fail();
        }

        return null;
    }

    private void success() {
        // The payload is cast to ArtistPageDTO; a payload of another type throws
        // ClassCastException here, before any model field is set.
        ArtistPageDTO dto = (ArtistPageDTO) returnModel.getPayload();

        fragment.getModel().setTopAudios(dto.getTopAudios());
        fragment.getModel().setArtistDTO(dto.getArtistVO());
        fragment.getModel().setTopAlbums(dto.getTopAlbums());
        fragment.getModel().setTopVideos(dto.getTopVideos());

    }

    private void fail() {

        // The model's artist uid becomes the command's incoming parameter, so the described
        // command targets the same artist.
        IncomingParameters<String> incoming = new IncomingParameters<>();
        incoming.setIncoming(fragment.getModel().getArtistUid());

        // These parameters describe another ArtistPageCommand for the same artist, with the fragment
        // as listener. They are passed to the error manager with the exception and a message.
        CommandCreatorParams<ArtistPageCommand, IncomingParameters<String>> params = new CommandCreatorParams.Builder<ArtistPageCommand, IncomingParameters<String>>()
                .commandClass(ArtistPageCommand.class)
                .commandConstructorParameters(fragment)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incoming)
                .build();

        fragment.getErrorManager().registerCommandError(fragment, params, returnModel.getException(), AndroidAdapter.getContext().getString(R.string.artist_page_get_artist_fail));
        fragment.getViewHelper().progressGeneralVisibility(true);
    }
}
