/*
 * Plays a track, hands it to the cast device with the action bar's cast button, lets it play
 * there, then hands it back. At each step it checks the toast, the current track and the position
 * kept. Hand-overs are awaited through polled conditions, and the button is found by walking the
 * window's view tree.
 */
package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.enums.ExtraInfoEnum;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Cast through the stand-in device: the action bar's cast button hands the current track to the
 * device and, tapped again, back to the phone at the position the device reached.
 */
public class CastTest extends PlayerTestSupport {

	@Test
	public void castButtonHandsTheTrackOverAndBack() throws Exception {
		openArtistPage();
		tapTrack("Janela");
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);

		// More than 1.5 s has to pass before this tap, or the player refuses the switch as coming
		// too soon after the last go-to.
		waitAsAUser();
		click(castButton());
		// Casting counts as done only when cast behaviour is on, the status is PLAYING and the
		// duration is above zero.
		waitUntil("the track playing on the device", new Condition() {
			@Override
			public boolean holds() {
				return ChromecastManager.getInstance().isChromecastBehaviour() && PlayerStatusEnum.PLAYING.equals(status())
						&& PlayerManager.getInstance().getCurrentDuration() > 0;
			}
		});
		assertEquals("Conectado em TV da sala (local)", ShadowToast.getTextOfLatestToast());
		assertEquals("Janela", currentTrack());
		// the device's subtitle (fillMetadata's KEY_SUBTITLE): the track's album
		assertEquals("Janela Aberta", PlaylistManager.getInstance().getExtraInfoGetter().getExtraInfo(ExtraInfoEnum.ALBUM_NAME));
		// Nine seconds of looper time pass. Progress must reach at least 8000 ms, which leaves a
		// second of slack.
		letPlay(9000);
		final int castAt = PlayerManager.getInstance().getCurrentProgress();
		assertTrue(castAt >= 8000);

		waitAsAUser();
		click(castButton());
		waitUntil("the track playing on the phone again", new Condition() {
			@Override
			public boolean holds() {
				return !ChromecastManager.getInstance().isChromecastBehaviour() && PlayerStatusEnum.PLAYING.equals(status())
						&& PlayerManager.getInstance().getCurrentProgress() > 0;
			}
		});
		assertEquals("Desconectado de TV da sala (local)", ShadowToast.getTextOfLatestToast());
		assertEquals("Janela", currentTrack());
		// Back on the phone, playback resumes within 1500 ms of the device's position. For
		// example, castAt 9000 accepts anything from 7500 to 10500.
		assertEquals(castAt, PlayerManager.getInstance().getCurrentProgress(), 1500);
	}

	/** The action bar's cast button ("Transmitir"). */
	private View castButton() {
		return withDescription(activity.getWindow().getDecorView(), "Transmitir");
	}

	/**
	 * This is a depth-first search: the view itself first, then each child in order. It returns
	 * the first shown view whose description matches, or null. String.valueOf turns a missing
	 * description into "null".
	 */
	private static View withDescription(View view, String description) {
		if (description.equals(String.valueOf(view.getContentDescription())) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withDescription(((ViewGroup) view).getChildAt(i), description);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
