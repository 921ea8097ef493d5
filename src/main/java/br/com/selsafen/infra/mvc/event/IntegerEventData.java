/*
 * Binds BaseEventData to Integer, forwarding event type, parameter and activity unchanged to the
 * base constructor.
 */
package br.com.selsafen.infra.mvc.event;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public class IntegerEventData extends BaseEventData<Integer> {
	
	public IntegerEventData(Enum<?> eventType, Integer param, FragmentActivity activity) {
		super(eventType, param, activity);
	}
}
