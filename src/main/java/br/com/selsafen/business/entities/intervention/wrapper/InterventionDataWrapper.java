/*
 * Converts InterventionDataDTO key/value pairs into InterventionData entities that belong to a
 * given InterventionItem. InterventionItemWrapper calls it while building each item.
 */
package br.com.selsafen.business.entities.intervention.wrapper;

import br.com.selsafen.business.entities.intervention.dto.InterventionDataDTO;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class InterventionDataWrapper {

    /**
     * interventionId is validated before the dto null check, so a null id fails even when dto is
     * null. A null dto returns null.
     */
    public static InterventionData wrapInterventionDataDTO(String interventionId, InterventionItem interventionItem, InterventionDataDTO dto) {
        Validator.notNull(interventionId, "interventionId");

        if (dto == null) return null;

        InterventionData entity = new InterventionData();
        // The uid is the plain concatenation of intervention id, key and value. For example, "I1",
        // "k" and "v" give "I1kv", so wrapping the same data again yields the same uid.
        entity.setUid(interventionId + dto.getKey() + dto.getValue());
        entity.setKey(dto.getKey());
        entity.setValue(dto.getValue());
        entity.setInterventionItem(interventionItem);
        return entity;
    }

    /**
     * A null or empty list returns null, not an empty list. A null element becomes a null entry in
     * the result.
     */
    public static List<InterventionData> wrapInterventionDataDTOList(String interventionId, InterventionItem interventionItem, List<InterventionDataDTO> dtoList) {
        List<InterventionData> result = null;
        if (dtoList == null || dtoList.isEmpty()) {
            return null;
        }

        result = new ArrayList<>();
        for (InterventionDataDTO vo : dtoList) {
            result.add(wrapInterventionDataDTO(interventionId, interventionItem, vo));
        }
        return result;
    }
}
