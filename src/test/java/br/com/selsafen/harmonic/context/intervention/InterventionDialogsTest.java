/*
 * Checks intervention dialogs by setting a user's status on the stub server through UserStatus,
 * starting the app and dismissing each dialog with "Continuar navegando". The first test changes
 * the status while the user is logged out, so the next login shows the other dialog. The second
 * test counts OPEN_INTERVENTION events with a listener on the shared dispatcher. It advances the
 * main looper's clock to make the periodic dialog return.
 */
package br.com.selsafen.harmonic.context.intervention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.PriorityEnum;

import java.time.Duration;

import org.junit.Test;

import stubserver.UserStatus;

public class InterventionDialogsTest extends AppTestSupport {

	private static final String EMAIL = "caio@example.com";

	/** Waits for the intervention dialog with this title, then "Continuar navegando" closes it. */
	private void continueFrom(int title) {
		// The dialog must appear, close on the button, and leave no view with its title.
		waitForText(activity.getString(title));
		click(activity.getString(R.string.label_continuar_navegando));
		assertNull(findText(activity.getString(title)));
	}

	/**
	 * An unpaid user whose interventions are "end of try" sees that dialog after login; logged
	 * out and in again with "try extended", that dialog shows the remaining days.
	 */
	@Test
	public void endOfTryAndTryExtendedDialogs() throws Exception {
		returningUser(EMAIL, "segredo3", "Caio");
		UserStatus.setSubscription(server, EMAIL, "NOT_SUBSCRIBED", "FINISHED_TRIAL_PMC");
		startApp();
		waitForScreen(HomeFragment.class);
		continueFrom(R.string.label_fim_experimentacao_titulo);

		// Logging out through the drawer and its confirm dialog leads back to the welcome screen.
		openDrawer();
		click(findView(R.id.ll_sair));
		click(findView(R.id.bt_confirm_dialog_ok));
		waitForScreen(WelcomeFragment.class);
		// The status changes while logged out, so the login that follows reads the new one.
		UserStatus.setSubscription(server, EMAIL, "NOT_SUBSCRIBED", "FINISHED_TRY_WITH_TRIAL");
		logIn(EMAIL, "segredo3");
		waitForScreen(HomeFragment.class);
		// The try-extended dialog must show 30 as its remaining days before it is dismissed.
		waitForText("30 " + activity.getString(R.string.try_extended_subtile_2));
		continueFrom(R.string.label_experimentacao_estendida_titulo);
	}

	/**
	 * An intervention with a periodicity comes back once per period, however many times it has
	 * come back before.
	 */
	@Test
	public void periodicInterventionComesBackOncePerPeriod() throws Exception {
		returningUser(EMAIL, "segredo3", "Caio");
		UserStatus.setInterventionPeriodicity(server, EMAIL, 1);
		startApp();
		// A one-element array lets the anonymous listener increment a count that a final local
		// cannot hold.
		final int[] shown = new int[1];
		EventListenerDispatcher.getInstance().addEvent(new AbstractEventListener<VoidEventData>() {
			@Override
			public boolean match(BaseEventData<VoidEventData> event) {
				// Counts each OPEN_INTERVENTION event and always returns false; execute does
				// nothing, so the listener only counts.
				if (EventsEnum.OPEN_INTERVENTION.equals(event.getEvent())) {
					shown[0]++;
				}
				return false;
			}

			@Override
			public void execute() {
			}
		}, PriorityEnum.LESSER);
		waitForScreen(HomeFragment.class);
		continueFrom(R.string.label_fim_trial_titulo);

		for (int period = 1; period <= 3; period++) {
			int before = shown[0];
			// Advances the main looper by 61 s; each of the three rounds must bring the dialog
			// back and add exactly one OPEN_INTERVENTION event.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
			continueFrom(R.string.label_fim_trial_titulo);
			assertEquals(before + 1, shown[0]);
		}
	}
}
