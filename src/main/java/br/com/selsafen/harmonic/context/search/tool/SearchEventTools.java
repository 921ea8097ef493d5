package br.com.selsafen.harmonic.context.search.tool;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.tools.EventTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

public class SearchEventTools {
    
    /**
     * Method responsible to define the event to identify the kind of object that was selected
     * from the search and who was the origin of that event
     * 
     * @param activity
     * @param searchItemDTO
     * @return {@link BaseEventData} 
     */
    public static BaseEventData<?> eventSelection(FragmentActivity activity, SearchItemDTO searchItemDTO) {
        // Stays null when the item or its entity is null, so callers must handle a null result.
        BaseEventData<?> evtData = null;
        if (searchItemDTO != null && searchItemDTO.getEntity() != null) {
            // The entity is cast to IBaseDTO, so any other entity type throws ClassCastException
            // here.
            evtData = EventTool.eventSelectionIBaseDTO(activity, (IBaseDTO) searchItemDTO.getEntity(), ConsumeOriginType.SEARCH);
        }
        return evtData;
    }
    
    public static void dispatchEvent(FragmentActivity activity, SearchItemDTO dto) {
        // Unlike eventSelection, this dereferences dto directly, so a null dto throws
        // NullPointerException.
        if (dto.getEntity() != null) {
            BaseEventData<?> event = eventSelection(activity, dto);
            if (event != null) {
                EventListenerDispatcher.getInstance().dispatch(event);
            }
        }
    }
}
