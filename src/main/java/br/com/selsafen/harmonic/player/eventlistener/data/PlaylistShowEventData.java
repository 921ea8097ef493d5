/*
 * Binds PlaylistShowEventDTO as the parameter type of BaseEventData; the constructor forwards all
 * three arguments to the superclass.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class PlaylistShowEventData extends BaseEventData<PlaylistShowEventDTO> {

	public PlaylistShowEventData(Enum<?> event, PlaylistShowEventDTO param, FragmentActivity activity) {
		super(event, param, activity);
	}
}
