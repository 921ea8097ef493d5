/*
 * Applies video search responses to the video search fragment. match keeps a ReturnModel whose
 * command type is SEARCH_MEDIAS_VIDEO, and execute compares it with the parent model's current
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
import br.com.selsafen.harmonic.context.search.fragment.SearchVideoFragment;
import br.com.selsafen.infra.model.ReturnModel;

public class SearchRepositoryVideoProcessor extends BaseSearchRepositoryProcessor {

    /**
     * Hides the inherited returnModel field; match and execute here both use this private one.
     */
    private ReturnModel returnModel;

    public SearchRepositoryVideoProcessor(SearchVideoFragment fragment, Handler handler) {
        super(fragment, handler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean match(Object object) {
        boolean result = false;

        if (object != null && object instanceof ReturnModel) {
            // Unlike the other repository processors, this one compares the enum constant names
            // rather than the constants themselves; a different name gives false and keeps the
            // previously stored response.
            if (EntityEnums.SEARCH_MEDIAS_VIDEO.name().equals(((ReturnModel) object).getCommandType().name())) {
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
                final SearchDTO searchDto = (SearchDTO) returnModel.getPayload();
                // The video list and scroll id are set on the handler's thread;
                // SearchObserverVideoListProcessor passes this same video list to the adapter.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SearchVideoFragment) fragment).getModel().setVideoList(searchDto.getResults());
                        ((SearchVideoFragment) fragment).getModel().setScrollId(searchDto.getScrollId());
                    }
                });
            } else if (returnModel.getReturnModelHeader() == null) {
                // A response without a header only hides the progress bar and leaves the video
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
