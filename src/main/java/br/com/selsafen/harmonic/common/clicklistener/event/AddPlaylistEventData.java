/*
 * Event wrapper that hands the event type, an AddPlaylistEventDTO and the originating
 * FragmentActivity to BaseEventData.
 */
package br.com.selsafen.harmonic.common.clicklistener.event;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class AddPlaylistEventData extends BaseEventData<AddPlaylistEventDTO> {

    public AddPlaylistEventData(Enum<?> eventType, AddPlaylistEventDTO param, FragmentActivity activity) {
	super(eventType, param, activity);
    }
}
