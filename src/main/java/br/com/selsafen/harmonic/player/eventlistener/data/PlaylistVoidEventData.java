/*
 * Event data for events that carry no payload: the type argument is Void, so the only value param
 * can hold is null.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class PlaylistVoidEventData extends BaseEventData<Void> {

	public PlaylistVoidEventData(Enum<?> event, Void param, FragmentActivity activity) {
		super(event, param, activity);
	}
}
