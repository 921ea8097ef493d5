/*
 * Tests the radio screen end to end: a user opens it from the menu, sees genre radios, taps one,
 * and the queue fills with that genre's tracks.
 */
package br.com.selsafen.harmonic.context.radio;

import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;

import java.util.Arrays;

import org.junit.Test;

public class RadiosTest extends ContentTestSupport {

	/** The genre radios are listed; a tapped one starts with the genre's tracks. */
	@Test
	public void genreRadioStarts() throws Exception {
		startAs("ana@example.com", "Ana", false);
		openMenu(R.id.bt_radios, RadioFragment.class);
		waitForText("Rádio Rock");
		waitForText("Rádio MPB");

		click("Rádio Samba");
		waitUntil("the samba radio", new Condition() {
			@Override
			public boolean holds() {
				return queue().size() >= 3;
			}
		});
		// Passes when every queued uid is one of these three, in any order.
		assertTrue(queue().toString(), Arrays.asList("med-006", "med-007", "med-008").containsAll(queue()));
	}
}
