package br.com.selsafen.harmonic.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.time.Duration;

import stubserver.UserStatus;

/**
 * What the player tests share: a user who reaches Lia Ventura's artist page (its top tracks are
 * the lists played), waits on the player's state, and the passing of playback time (the player
 * engine stand-in follows the main looper's clock).
 */
public abstract class PlayerTestSupport extends AppTestSupport {

	protected static final String EMAIL = "ana@mail.example";

	/**
	 * A returning user (unpaid, as the server holds users) starts the app, leaves the end-of-try
	 * notice and opens Lia Ventura's page from the home highlights; returns when its top tracks
	 * are listed.
	 */
	protected void openArtistPage() throws Exception {
		openArtistPage(false);
	}

	/**
	 * As {@link #openArtistPage()}; a subscriber (set so on the server by the test) sees no notice.
	 */
	protected void openArtistPage(boolean subscriber) throws Exception {
		returningUser(EMAIL, "segredo1", "Ana");
		if (subscriber) {
			UserStatus.setSubscription(server, EMAIL, "SUBSCRIBED");
		}
		startApp();
		waitForScreen(HomeFragment.class);
		waitForPlayerService();
		if (!subscriber) {
			click("Continuar navegando");
		}
		// in the top highlights: a track of the secondary list below shows the same name
		final View title = waitForView("the highlight Lia Ventura", R.id.topPager, "Lia Ventura");
		click(((View) title.getParent()).findViewById(R.id.image));
		waitForScreen(ArtistPageFragment.class);
		waitForView("the top tracks", "Vento Sul");
	}

	/**
	 * Waits until the app has bound its player service, which it then lists as running.
	 */
	protected void waitForPlayerService() {
		waitUntil("the player service", new Condition() {
			@Override
			public boolean holds() {
				try {
					return PlayerServiceManager.getInstance().getPlayerService() != null;
				} catch (PlayerException notYetBound) {
					return false;
				}
			}
		});
		listStartedServicesAsRunning();
	}

	/** Taps a track of the list on screen (scrolled into sight first). */
	protected void tapTrack(String name) {
		click(scrollToRow(name));
	}

	/** Taps the button with this id in the list row that shows this text. */
	protected void tapRowButton(String rowText, int buttonId) {
		View row = waitForView("the row " + rowText, rowText);
		View button = null;
		while (button == null && row.getParent() instanceof View) {
			row = (View) row.getParent();
			button = row.findViewById(buttonId);
		}
		click(button);
	}

	/** Waits until the player plays (or is in this state) the playlist's track of this name. */
	protected void waitForTrack(final String name, final PlayerStatusEnum status) {
		waitUntil(name + " " + status + " (now " + currentTrack() + " " + status() + ")", new Condition() {
			@Override
			public boolean holds() {
				return name.equals(currentTrack()) && status.equals(status());
			}
		});
	}

	protected static PlayerStatusEnum status() {
		return PlayerManager.getInstance().getPlayerStatus();
	}

	protected static String currentTrack() {
		ExtendedMediaDTO current = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
		return current == null ? null : current.getMediaName();
	}

	/** The text a view of the player panel shows. */
	protected String textOf(int id) {
		View view = panelView(id);
		if (view == null) {
			fail("No view " + activity.getResources().getResourceEntryName(id));
		}
		return ((TextView) view).getText().toString();
	}

	/**
	 * The player refuses a go-to that comes within 1.5 s (real time) of the last one
	 * (ErrorGoToPositionHelper); a user takes longer than that between two taps.
	 */
	protected void waitAsAUser() {
		final long until = System.currentTimeMillis() + 1600;
		waitUntil("a user's pause", new Condition() {
			@Override
			public boolean holds() {
				return System.currentTimeMillis() >= until;
			}
		});
	}

	/** Lets playback time pass: the main looper's clock moves on, in half-second steps. */
	protected static void letPlay(long millis) {
		for (long passed = 0; passed < millis; passed += 500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, millis - passed)));
			idle();
		}
	}

	/**
	 * A view of the player: of its centre (the mini and full player), its side views (the current
	 * track's actions) or its queue view (the queue's rows hold buttons of the same ids).
	 */
	protected View panelView(int id) {
		View player = (View) activity.findViewById(R.id.view_center).getParent();
		int[] parts = { R.id.view_center, R.id.view_left, R.id.view_right, R.id.view_bottom };
		for (int part : parts) {
			View found = player.findViewById(part).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
