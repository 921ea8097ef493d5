/*
 * Checks EventListenerDispatcher on a single path: listeners of two priorities receive OPEN and
 * OTHER events, and one listener stops the listeners after it. Robolectric runs the test with a
 * plain Application, and the shared ran list records each execution as name:param in the order it
 * runs.
 */
package br.com.selsafen.infra.mvc.eventlistenerdispatcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.util.PriorityEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventListenerDispatcherTest {

	private enum TestEvent {
		OPEN, OTHER
	}

	private final List<String> ran = new ArrayList<String>();

	/**
	 * Matches OPEN events; the "block" param makes it stop the listeners after it.
	 */
	private class Listener extends AbstractEventListener<String> {
		private final String name;
		private BaseEventData<String> event;

		Listener(String name) {
			this.name = name;
		}

		@Override
		public boolean match(BaseEventData<String> event) {
			// The event is kept for execute, so execute depends on match having been called with
			// the same event first.
			this.event = event;
			return TestEvent.OPEN.equals(event.getEvent());
		}

		@Override
		public void execute() {
			ran.add(name + ":" + event.getParam());
			// Only the high listener prevents default. With "block" as the param, the normal
			// listener never runs.
			if ("block".equals(event.getParam()) && name.equals("high")) {
				preventDefault();
			}
		}
	}

	@Test
	public void higherPriorityRunsFirstAndPreventDefaultStopsTheRest() {
		EventListenerDispatcher dispatcher = EventListenerDispatcher.getInstance();
		dispatcher.addEvent(new Listener("normal"), PriorityEnum.NORMAL);
		dispatcher.addEvent(new Listener("high"), PriorityEnum.HIGH);

		dispatcher.dispatch(new StringEventData(TestEvent.OPEN, "go", null));
		// OTHER matches neither listener and adds nothing, while high runs before normal even
		// though it was added second.
		dispatcher.dispatch(new StringEventData(TestEvent.OTHER, "go", null));
		assertEquals("[high:go, normal:go]", ran.toString());

		ran.clear();
		dispatcher.dispatch(new StringEventData(TestEvent.OPEN, "block", null));
		assertEquals("[high:block]", ran.toString());

		ran.clear();
		// preventDefault affects only the dispatch it happened in, so the next OPEN reaches both
		// listeners again.
		dispatcher.dispatch(new StringEventData(TestEvent.OPEN, "go", null));
		assertEquals("[high:go, normal:go]", ran.toString());
	}

}
