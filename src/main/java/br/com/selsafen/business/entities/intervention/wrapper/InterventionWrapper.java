/*
 * Builds Intervention entities from InterventionDTOs and cascades down the nesting: intervention,
 * then its items, then their data. Each level receives its already-created parent so children can
 * reference it.
 */
package br.com.selsafen.business.entities.intervention.wrapper;

import br.com.selsafen.business.entities.intervention.dto.InterventionDTO;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class InterventionWrapper {

    public static Intervention wrapInterventionDTO(InterventionDTO dto) {
        Validator.notNull(dto, "dto");

        Intervention entity = new Intervention();
        // The uid must be set before the items are wrapped, because item uids are built from it.
        entity.setUid(dto.getUid());
        entity.setInterventionType(dto.getInterventionType());
        entity.setNeedsCallback(dto.isNeedsCallback());
        entity.setPeriodicity(dto.getPeriodicity());
        entity.setInterventionItems(InterventionItemWrapper.wrapInterventionItemDTOList(entity, dto.getInterventionItems()));
        return entity;
    }

    public static List<Intervention> wrapInterventionDTOList(List<InterventionDTO> dtoList) {

        List<Intervention> list = null;
        // A null or empty list returns null rather than an empty list.
        if (dtoList == null || dtoList.isEmpty()) return null;

        list = new ArrayList<>();
        for (InterventionDTO dto : dtoList) {
            list.add(wrapInterventionDTO(dto));
        }
        return list;
    }

}
