/*
 * Builds InterventionItem entities from InterventionItemDTOs for one parent Intervention, and
 * nests their key/value data through InterventionDataWrapper. InterventionWrapper calls it with a
 * parent whose uid is already set.
 */
package br.com.selsafen.business.entities.intervention.wrapper;

import br.com.selsafen.business.entities.intervention.dto.InterventionItemDTO;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class InterventionItemWrapper {

    public static InterventionItem wrapInterventionItemDTO(Intervention intervention, InterventionItemDTO dto) {
        Validator.notNull(intervention, "interventionId");
        Validator.notNull(dto, "dto");

        InterventionItem entity = new InterventionItem();
        // The item uid is the intervention uid followed by the platform constant's name, so uid
        // "I1" and constant P give "I1P". A null platform type throws NullPointerException here.
        entity.setUid(intervention.getUid() + dto.getPlatformType().name());
        // The new item is passed in so each data entry keeps a back reference to it. The data uids
        // are built from the intervention uid, not the item uid.
        entity.setInterventionData(InterventionDataWrapper.wrapInterventionDataDTOList(intervention.getUid(), entity, dto.getInterventionData()));
        entity.setPlatformType(dto.getPlatformType());
        entity.setIntervention(intervention);
        return entity;
    }

    /**
     * A null or empty DTO list returns null rather than an empty list.
     */
    public static List<InterventionItem> wrapInterventionItemDTOList(Intervention intervention, List<InterventionItemDTO> dtoList) {
        List<InterventionItem> list = null;
        if (dtoList == null || dtoList.isEmpty()) {
            return null;
        }

        list = new ArrayList<>();
        for (InterventionItemDTO dto : dtoList) {
            list.add(wrapInterventionItemDTO(intervention, dto));
        }
        return list;
    }

}
