/*
 * Typed ArrayList of RecorderLabelDTO that adds nothing beyond its serialVersionUID.
 */
package br.com.selsafen.business.entities.recorderlabel.dto;

import java.util.ArrayList;

public class RecorderLabelListDTO extends ArrayList<RecorderLabelDTO> {

	private static final long serialVersionUID = 1L;

}
