/*
 * Specializes the generic event carrier for album events: the payload type is fixed to
 * AlbumContextDTO, and event, payload and activity go unchanged to BaseEventData.
 */
package br.com.selsafen.harmonic.common.tools.eventdata;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;

public class AlbumEventData extends BaseEventData<AlbumContextDTO> {

	public AlbumEventData(Enum<?> event, AlbumContextDTO param,
			FragmentActivity activity) {
		super(event, param, activity);
	}

}
