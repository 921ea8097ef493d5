/*
 * Handles repository results tagged GENRE_HIGHLIGHT_PAGE for an explore page fragment. match casts
 * the object to ReturnModel and stores it in a field that execute reads, so the two must be called
 * in that order on the same instance. execute first hides the general progress indicator. It then
 * either copies the GenreRelatedExplorerDTO payload into the page model, or registers the failure
 * with the error manager along with params describing a GenreHighlightPageCommand for the current
 * genre uid.
 */
package br.com.selsafen.harmonic.context.explore.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.genre.command.GenreHighlightPageCommand;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedExplorerDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

public class ExplorePageSetGenresProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;
    /**
     * Written by match and read by execute, success and fail; it holds the last object tested.
     */
    private ReturnModel returnModel;

    public ExplorePageSetGenresProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        returnModel = (ReturnModel) object;
        return returnModel.getCommandType().equals(EntityEnums.GENRE_HIGHLIGHT_PAGE);
    }

    @Override
    public Object execute() {
        // The progress indicator is hidden before branching, so it stops on both success and
        // failure.
        fragment.getViewHelper().progressGeneralVisibility(false);

        if(returnModel != null && returnModel.getException() == null){
            success();
        }else{
            fail();
        }
        return null;
    }

    public void success(){
        GenreRelatedExplorerDTO dto = (GenreRelatedExplorerDTO) returnModel.getPayload();
        // Top audios are copied every time, even when the other parts of the DTO are null.
        fragment.getModel().setTopMusicList(dto.getTopAudios());

        if (dto.getGenreRelated() != null) {
            fragment.getModel().setGenreName(dto.getGenreRelated().getName());
            // Only the first image's path is used as the genre image. A null or empty image list
            // leaves the earlier URL in the model.
            if(dto.getGenreRelated().getImages() != null && !dto.getGenreRelated().getImages().isEmpty()){
                fragment.getModel().setGenreImageUrl(((ImageDTO) dto.getGenreRelated().getImages().get(0)).getPath());
            }
        }

        // Highlights, last playlists and top videos are set only when the highlights object is
        // present; otherwise the model keeps its earlier lists.
        if (dto.getHighlights() != null) {
            fragment.getModel().setHighlightList(dto.getHighlights().getReleaseList());
            fragment.getModel().setLastPlaylistsList(dto.getLastPlaylists());
            fragment.getModel().setTopVideoList(dto.getTopVideos());
        }
    }

    public void fail(){
        IncomingParameters<String> incoming = new IncomingParameters<>();
        // The uid comes from the model, so the params describe a command for the page that was
        // being loaded.
        incoming.setIncoming(fragment.getModel().getGenreUid());

        CommandCreatorParams params = new CommandCreatorParams.Builder<GenreHighlightPageCommand,IncomingParameters<String>>()
                .commandClass(GenreHighlightPageCommand.class)
                .commandConstructorParameters(fragment)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incoming)
                .build();

        // The error message text is looked up through the application context supplied by
        // AndroidAdapter.
        fragment.getErrorManager().registerCommandError(
                fragment,
                params,
                returnModel.getException(),
                AndroidAdapter.getContext().getString(R.string.explore_page_get_genres_fail)
        );
    }
}
