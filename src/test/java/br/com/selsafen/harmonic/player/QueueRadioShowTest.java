package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import org.junit.Test;

import stubserver.UserStatus;

/**
 * Adding to the queue ("play after"), starting a radio and playing a show from a track's start.
 */
public class QueueRadioShowTest extends PlayerTestSupport {

	/** With the queue empty, "play after" plays the track; later ones are queued behind it. */
	@Test
	public void playAfterQueuesTracks() throws Exception {
		openArtistPage();
		tapRowButton("Varanda", R.id.bt_play_after);
		waitForTrack("Varanda", PlayerStatusEnum.PLAYING);

		tapRowButton("Janela", R.id.bt_play_after);
		waitUntil("Janela queued", new Condition() {
			@Override
			public boolean holds() {
				return PlaylistManager.getInstance().size() == 2;
			}
		});
		assertEquals("Varanda", currentTrack());
		assertEquals(PlayerStatusEnum.PLAYING, status());
	}

	/** The artist's radio plays a list the server makes for it, its name in the full player. */
	@Test
	public void artistRadioPlays() throws Exception {
		openArtistPage();
		click("Iniciar rádio");
		waitUntil("the radio playing", new Condition() {
			@Override
			public boolean holds() {
				return "RADIO".equals(PlaylistManager.getInstance().getBehaviourName()) && PlayerStatusEnum.PLAYING.equals(status());
			}
		});
		assertTrue(PlaylistManager.getInstance().size() > 1);
		assertEquals("RÁDIO LIA VENTURA", textOf(R.id.txt_full_player_radio_name));
	}

	/** A subscriber taps a show's second track: the show's video plays from that track's start. */
	@Test
	public void showPlaysFromTheTappedTrack() throws Exception {
		returningUser(EMAIL, "segredo1", "Ana");
		UserStatus.setSubscription(server, EMAIL, "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		waitForPlayerService();
		openDrawer();
		click("Shows");
		waitForScreen(ShowsFragment.class);
		click("Lia Ventura no Parque");
		waitForScreen(ShowPageFragment.class);
		tapTrack("Varanda");

		waitUntil("the show playing", new Condition() {
			@Override
			public boolean holds() {
				return "SHOW".equals(PlaylistManager.getInstance().getBehaviourName()) && PlayerStatusEnum.PLAYING.equals(status());
			}
		});
		assertTrue(PlayerManager.getInstance().getCurrentProgress() >= 40000);
		assertEquals(1, PlaylistManager.getInstance().getCurrentPosition());
		assertTrue(SurfaceManager.getInstance().isVideoShowing());

		// A tap on the queue's footer row (beside its button) seeks nowhere; previous during the
		// show's last track goes back to the start of the track before it.
		ListView queue = (ListView) panelView(R.id.list_playqueue);
		queue.performItemClick(null, queue.getCount() - 1, 0);
		click(panelView(R.id.bt_previous));
		waitUntil("the first track's start", new Condition() {
			@Override
			public boolean holds() {
				return PlayerManager.getInstance().getCurrentProgress() < 40000;
			}
		});
	}
}
