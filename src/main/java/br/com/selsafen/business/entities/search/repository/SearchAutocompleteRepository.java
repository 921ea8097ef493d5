/*
 * Answers autocomplete searches from the remote service or, when the user is offline or the device
 * has no connection, by combining local album, media and playlist matches from
 * OfflineSearchHelper. fromServices runs a new SearchAutocompleteProcessor with a SearchAllHandler
 * through RestProcessorManager on each call. fromDao returns null unless that offline condition
 * holds, and isDaoValid accepts a local result only while the condition still holds.
 */
package br.com.selsafen.business.entities.search.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.business.entities.search.helper.OfflineSearchHelper;
import br.com.selsafen.business.entities.search.rest.handler.SearchAllHandler;
import br.com.selsafen.business.entities.search.rest.processor.SearchAutocompleteProcessor;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchAutocompleteRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

    public SearchAutocompleteRepository(final IRepositoryListener<ReturnModel> repositoryListener, final Context context) {

        super(repositoryListener, context);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<String> incomingParameters) {

        ReturnModel returnModel = null;

        // Offline means either the user is marked offline or connectivity is missing; otherwise
        // nothing local is built and null is returned.
        if (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context)){

            returnModel = new ReturnModel();

            SearchDTO searchDTO = new SearchDTO();
            List<SearchItemDTO> searchItemDTOList = new ArrayList<>();

            returnModel.setCommandType(EntityEnums.SEARCH_AUTOCOMPLETE);

            // Local suggestions come as one page: any offset above zero, such as 10, returns an
            // empty list, and offset 0 or below searches.
            if(incomingParameters.getOffset() > 0){

                searchDTO.setResults(searchItemDTOList);

                returnModel.setPayload(searchDTO);
            }
            else {

                // The term is decoded once and the same decoded text is used for all three local
                // searches.
                final String searchTerm = SearchEncode.decode(incomingParameters.getIncoming());

                // Matches are appended in a fixed order, albums first, then media, then playlists,
                // with no merging of duplicates; this needs getResults to return a list that
                // accepts additions.
                searchDTO.getResults().addAll(OfflineSearchHelper.searchOfflineAlbum(searchTerm));
                searchDTO.getResults().addAll(OfflineSearchHelper.searchOfflineMedia(searchTerm));
                searchDTO.getResults().addAll(OfflineSearchHelper.searchOfflinePlaylist(searchTerm));

                // The scroll id is cleared, as the combined local result is the only page.
                searchDTO.setScrollId(null);

                returnModel.setPayload(searchDTO);

                ReturnModelHeader returnModelHeader = new ReturnModelHeader();
                // The header message holds the term still encoded, as it came in, not the decoded
                // searchTerm.
                returnModelHeader.setMessage(incomingParameters.getIncoming());
                returnModel.setReturnModelHeader(returnModelHeader);
            }
        }

        return returnModel;
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<String> incomingParameters) {

        final IRestProcessor<IncomingParameters<String>, ReturnModel> restProcessor = new SearchAutocompleteProcessor();
        // The processor is paired with SearchAllHandler, which is also used for the combined
        // result type.
        final IRestHandler<ReturnModel> restHandler = new SearchAllHandler();

        return (ReturnModel) new RestProcessorManager<>(restProcessor, restHandler).process(context, incomingParameters);
    }

    @Override
    protected boolean isDaoValid(final ReturnModel data) {

        // Repeats the fromDao condition, reading the connection state afresh; a null data (fromDao
        // found the user online and connected) is never valid.
        return data != null && (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context));
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // Null stands for an invalid result, as does fromDao's result when the user is online and
        // connected.
        return null;
    }
}
