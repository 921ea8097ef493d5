/*
 * Applies playlist search responses to the playlist search fragment. match keeps a ReturnModel
 * whose command type is SEARCH_PLAYLISTS, and execute compares it with the parent model's current
 * search text before posting either the list update or the hiding of the progress bar to the
 * handler. execute must follow a true match, because the stored response is null until one
 * happens.
 */
package br.com.selsafen.harmonic.context.search.processor.repository;

import android.os.Handler;
import android.view.View;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.harmonic.context.search.fragment.SearchPlaylistsFragment;
import br.com.selsafen.infra.model.ReturnModel;

public class SearchRepositoryPlaylistProcessor extends BaseSearchRepositoryProcessor {

    /**
     * Hides the inherited returnModel field; match and execute here both use this private one.
     */
    private ReturnModel returnModel;

    public SearchRepositoryPlaylistProcessor(SearchPlaylistsFragment fragment, Handler handler) {
        super(fragment, handler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean match(Object object) {
        boolean result = false;

        if (object != null && object instanceof ReturnModel) {
            // A null or different command type gives false and leaves the previously stored
            // response unchanged.
            if (EntityEnums.SEARCH_PLAYLISTS.equals(((ReturnModel) object).getCommandType())) {
                result = true;
                returnModel = (ReturnModel) object;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute() {
        if (fragment.getParentModel().getSearchText() != null) {
            String searchText = SearchEncode.encode(fragment.getParentModel().getSearchText());
            // The response is applied only when its header message equals the encoded current
            // text, so a response for text that has since changed is dropped. A present header
            // with another message does nothing.
            if (returnModel.getReturnModelHeader() != null
                    && returnModel.getReturnModelHeader().getMessage().equals(searchText)) {
                final SearchDTO searchDTO = (SearchDTO) returnModel.getPayload();
                // The playlist list and scroll id are set on the handler's thread;
                // SearchObserverPlaylistListProcessor passes this same playlist list to the
                // adapter.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SearchPlaylistsFragment) fragment).getModel().setPlaylistList(searchDTO.getResults());
                        ((SearchPlaylistsFragment) fragment).getModel().setScrollId(searchDTO.getScrollId());
                    }
                });
            } else if (returnModel.getReturnModelHeader() == null) {
                // A response without a header only hides the progress bar and leaves the playlist
                // list as it was.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getProgressBar().setVisibility(View.GONE);
                    }
                });
            }
        }
        return null;
    }

}
