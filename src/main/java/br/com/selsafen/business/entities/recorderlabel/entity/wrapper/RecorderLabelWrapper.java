/*
 * Converts recorder label DTOs into RecorderLabel entities, either one at a time or as a list.
 */
package br.com.selsafen.business.entities.recorderlabel.entity.wrapper;

import br.com.selsafen.business.entities.recorderlabel.dto.RecorderLabelDTO;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;

import java.util.ArrayList;
import java.util.List;

public class RecorderLabelWrapper {

	public static RecorderLabel wrap(RecorderLabelDTO rlDTO)
		throws Exception, NullPointerException
	{
		RecorderLabel rl = new RecorderLabel();
		// The DTO's recordLabelId becomes the entity uid, and a null DTO throws
		// NullPointerException here.
		rl.setUid(rlDTO.getRecordLabelId());
		rl.setName(rlDTO.getName());

		return rl;
	}

	public static List<RecorderLabel> wrap(List<RecorderLabelDTO> rlListDTO)
		throws Exception, NullPointerException
	{
		List<RecorderLabel> rlList = new ArrayList<>();

		// Keeps input order. An empty list yields an empty list, and a null list or a null element
		// throws NullPointerException.
		for (RecorderLabelDTO recorderLabelDTO : rlListDTO) {
			rlList.add(wrap(recorderLabelDTO));
		}

		return rlList;
	}
}
