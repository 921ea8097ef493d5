/*
 * Binds BaseEventData to String, forwarding event type, parameter and activity unchanged to the
 * base constructor.
 */
package br.com.selsafen.infra.mvc.event;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class StringEventData extends BaseEventData<String> {
	
	public StringEventData(Enum<?> eventType, String param, FragmentActivity activity) {
		super(eventType, param, activity);
	}
}
