/*
 * Binds BaseEventData to Void, whose only value is null, forwarding type, parameter and activity
 * to the base constructor.
 */
package br.com.selsafen.infra.mvc.event;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class VoidEventData extends BaseEventData<Void> {
	
	public VoidEventData(Enum<?> eventType, Void param, FragmentActivity activity) {
		super(eventType, param, activity);
	}
}
