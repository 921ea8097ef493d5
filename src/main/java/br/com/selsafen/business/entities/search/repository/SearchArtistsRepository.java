/*
 * Answers artist searches from the remote service or, when the user is offline or the device has
 * no connection, from artists matched locally through OfflineSearchHelper. fromServices runs a new
 * SearchArtistsProcessor and SearchArtistHandler through RestProcessorManager on each call.
 * fromDao returns null unless that offline condition holds, and isDaoValid accepts a local result
 * only while the condition still holds.
 */
package br.com.selsafen.business.entities.search.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.business.entities.search.helper.OfflineSearchHelper;
import br.com.selsafen.business.entities.search.rest.handler.SearchArtistHandler;
import br.com.selsafen.business.entities.search.rest.processor.SearchArtistsProcessor;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchArtistsRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

    public SearchArtistsRepository(final IRepositoryListener<ReturnModel> repositoryListener, final Context context) {

        super(repositoryListener, context);
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<String> incomingParameters) {

        // New processor and handler instances per call keep one search's request state out of the
        // next.
        final IRestProcessor<IncomingParameters<String>, ReturnModel> restProcessor = new SearchArtistsProcessor();
        final IRestHandler<ReturnModel> restHandler = new SearchArtistHandler();

        return (ReturnModel) new RestProcessorManager<>(restProcessor, restHandler).process(context, incomingParameters);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<String> incomingParameters) {

        ReturnModel returnModel = null;

        // The result is built when either the user is offline or connectivity is missing; with
        // both present, null is returned.
        if (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context)){

            returnModel = new ReturnModel();

            SearchDTO searchDTO = new SearchDTO();
            List<SearchItemDTO> searchItemDTOList = new ArrayList<>();

            returnModel.setCommandType(EntityEnums.SEARCH_ARTISTS);

            // Local results form one page: an offset of, say, 20 yields an empty list, so only
            // offset 0 or below searches.
            if(incomingParameters.getOffset() > 0){

                searchDTO.setResults(searchItemDTOList);
                returnModel.setPayload(searchDTO);
            }
            else {

                // The term arrives encoded, as the search fragments send it, and is decoded before
                // it is matched. No header is set on this path.
                final String artistName = SearchEncode.decode(incomingParameters.getIncoming());

                // The helper's list replaces the empty list made above and becomes the payload's
                // results.
                searchItemDTOList = OfflineSearchHelper.searchOfflineArtist(artistName);

                searchDTO.setResults(searchItemDTOList);
                // The scroll id is cleared, as the local result is not paged beyond its first
                // call.
                searchDTO.setScrollId(null);

                returnModel.setPayload(searchDTO);
            }
        }

        return returnModel;
    }

    @Override
    protected boolean isDaoValid(final ReturnModel data) {

        // Repeats the fromDao condition, reading the connection state afresh; a null data (fromDao
        // found the user online and connected) is never valid.
        return data != null && (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context));
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // Null is the invalid placeholder, matching what fromDao gives while online and connected.
        return null;
    }
}
