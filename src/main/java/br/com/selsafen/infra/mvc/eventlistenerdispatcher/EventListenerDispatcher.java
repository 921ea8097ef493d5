/*
 * A process-wide event bus. Listeners are registered with a priority, and each dispatch passes a
 * snapshot of them, with the event, to EventListenerDispatcherHelper, which picks and orders those
 * to run.
 */
package br.com.selsafen.infra.mvc.eventlistenerdispatcher;

import android.util.Pair;

import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.util.PriorityEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Barramento de eventos: os listeners registrados cujo match aceita o evento sao executados em
 * ordem de prioridade; um listener que chama preventDefault interrompe os seguintes.
 */
public class EventListenerDispatcher {

	private static EventListenerDispatcher instance;

	/**
	 * Registrations are never removed, and the same listener added twice is stored twice.
	 */
	private final List<Pair<AbstractEventListener, PriorityEnum>> events = new ArrayList<Pair<AbstractEventListener, PriorityEnum>>();

	public static synchronized EventListenerDispatcher getInstance() {
		if (instance == null) {
			instance = new EventListenerDispatcher();
		}
		return instance;
	}

	public void addEvent(AbstractEventListener listener, PriorityEnum priority) {
		synchronized (events) {
			events.add(new Pair<AbstractEventListener, PriorityEnum>(listener, priority));
		}
	}

	public void dispatch(BaseEventData eventData) {
		List<Pair<AbstractEventListener, PriorityEnum>> registered;
		synchronized (events) {
			// The copy is made under the lock so that listeners can register while a dispatch
			// runs, without a concurrent modification error and without the lock being held during
			// execute.
			registered = new ArrayList<Pair<AbstractEventListener, PriorityEnum>>(events);
		}
		List<Pair<AbstractEventListener, PriorityEnum>> ordered = EventListenerDispatcherHelper.orderPriorityList(eventData, registered);
		for (Pair<AbstractEventListener, PriorityEnum> event : ordered) {
			event.first.execute();
			if (event.first.isPreventDefault()) {
				// Only the listener that stopped the chain is reset; any listeners after it in the
				// ordered list are skipped for this event.
				event.first.eventReset();
				break;
			}
		}
	}

}
