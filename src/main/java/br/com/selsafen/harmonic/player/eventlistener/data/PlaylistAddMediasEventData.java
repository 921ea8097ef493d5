/*
 * Binds PlaylistAddMediasEventDTO as the parameter type of BaseEventData; the constructor hands
 * the event enum, DTO and activity straight to the superclass.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class PlaylistAddMediasEventData extends BaseEventData<PlaylistAddMediasEventDTO> {

	public PlaylistAddMediasEventData(Enum<?> event, PlaylistAddMediasEventDTO param, FragmentActivity activity) {
		super(event, param, activity);
	}
	
}
