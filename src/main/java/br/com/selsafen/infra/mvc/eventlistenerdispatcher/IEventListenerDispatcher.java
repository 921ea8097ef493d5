/*
 * Contract for registering and removing listeners of one event type and dispatching events to
 * them.
 */
package br.com.selsafen.infra.mvc.eventlistenerdispatcher;

import br.com.selsafen.infra.mvc.base.BaseEventData;

public interface IEventListenerDispatcher<T> {
	
	void dispatchEvent(BaseEventData<T> event);
	void addEvent(AbstractEventListener<T> event);
	void removeEvent(AbstractEventListener<T> event);

}
