package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.CreatePlaylistsFragment;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

/**
 * The player panel: the mini player opens the full player, whose controls drive playback and act
 * on the current track, and whose queue lists the playlist.
 */
public class PlayerPanelTest extends PlayerTestSupport {

	@Test
	public void fullPlayerControlsDrivePlayback() throws Exception {
		openArtistPage();
		tapTrack("Janela");
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);
		openFullPlayer();

		click(panelView(R.id.bt_play_pause));
		waitForTrack("Janela", PlayerStatusEnum.PAUSED);
		int pausedAt = PlayerManager.getInstance().getCurrentProgress();
		letPlay(2000);
		assertEquals(pausedAt, PlayerManager.getInstance().getCurrentProgress());
		click(panelView(R.id.bt_play_pause));
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);

		click(panelView(R.id.bt_next));
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		assertEquals("Café da Tarde", textOf(R.id.txt_full_player_music_name));
		click(panelView(R.id.bt_previous));
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);

		click(panelView(R.id.bt_repeat));
		click(panelView(R.id.bt_shuffle));
		assertTrue(PlaylistManager.getInstance().isRepeat());
		assertTrue(PlaylistManager.getInstance().isShuffle());

		HoloCircularProgressBar ring = (HoloCircularProgressBar) panelView(R.id.circular_progress);
		letPlay(1000);
		tapRing(ring);
		letPlay(500);
		int seekedTo = (int) (ring.getProgress() * 30000);
		assertTrue(seekedTo > 5000);
		assertEquals(seekedTo, PlayerManager.getInstance().getCurrentProgress(), 1000);
		assertEquals("0:" + seekedTo / 1000, textOf(R.id.txt_media_current_time));

		// The server down, refusing with no body (503): the favourite fails and is not shown.
		int port = server.getPort();
		server.stop();
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		down.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			}
		});
		down.start();
		try {
			click(panelView(R.id.bt_favorite));
			waitUntil("the favourite's answer", new Condition() {
				@Override
				public boolean holds() {
					return panelView(R.id.bt_favorite).isEnabled();
				}
			});
		} finally {
			down.stop(0);
		}
		assertFalse(panelView(R.id.bt_favorite).isSelected());
	}

	/**
	 * A subscriber favourites the current track, makes it available offline and starts its radio;
	 * then taps a track of the queue.
	 */
	@Test
	public void actsOnTheCurrentTrackAndGoesToAQueuedOne() throws Exception {
		openArtistPage(true);
		tapTrack("Café da Tarde");
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		openFullPlayer();

		click(panelView(R.id.bt_favorite));
		click(panelView(R.id.bt_sync));
		waitUntil("the track favourite and offline on the server", new Condition() {
			@Override
			public boolean holds() {
				return server.describeUser(EMAIL).path("favouriteTracks").toString().equals("[\"med-010\"]")
						&& server.describeUser(EMAIL).path("offlineTracks").toString().equals("[\"med-010\"]");
			}
		});
		assertTrue(panelView(R.id.bt_favorite).isSelected());
		assertTrue(panelView(R.id.bt_sync).isSelected());

		waitAsAUser();
		ListView queue = (ListView) panelView(R.id.list_playqueue);
		click(queue.getChildAt(3));
		waitForTrack("Varanda", PlayerStatusEnum.PLAYING);
		assertEquals(3, PlaylistManager.getInstance().getCurrentPosition());

		click(panelView(R.id.bt_radio));
		waitUntil("the track's radio", new Condition() {
			@Override
			public boolean holds() {
				return "RADIO".equals(PlaylistManager.getInstance().getBehaviourName()) && PlayerStatusEnum.PLAYING.equals(status());
			}
		});
		assertEquals("RÁDIO VARANDA", textOf(R.id.txt_full_player_radio_name));
	}

	/**
	 * A subscriber swipes the full player to the current track's actions (at its left) and adds the
	 * track to a playlist made in the picker.
	 */
	@Test
	public void addsTheCurrentTrackToAPlaylist() throws Exception {
		openArtistPage(true);
		tapTrack("Café da Tarde");
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		openFullPlayer();

		drag(panelView(R.id.view_center), 0.6f, 0);
		click(panelView(R.id.bt_add_playlist));
		waitForScreen(AddMinhasPlaylistsFragment.class);
		click(activity.getString(R.string.playlists_criar_playlist));
		waitForScreen(CreatePlaylistsFragment.class);
		type(R.id.et_create_playlist_name, "Domingo");
		click(findView(R.id.bt_playlist_create_playlist));
		waitForScreen(AddMinhasPlaylistsFragment.class);
		click(waitForText("Domingo"));
		waitUntil("the track in the playlist on the server", new Condition() {
			@Override
			public boolean holds() {
				return server.describeUser(EMAIL).path("playlists").toString().contains("\"name\":\"Domingo\",\"visibility\":\"PRIVATE\",\"medias\":[\"med-010\"]");
			}
		});
	}

	/**
	 * A user with a Facebook account swipes to the share button (at the full player's right): the
	 * first tap asks the account to publish, the second posts the track's name and link.
	 */
	@Test
	public void sharesTheCurrentTrack() throws Exception {
		openArtistPage();
		tapTrack("Café da Tarde");
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		Session.setLocalAccount(EMAIL);
		final int posted = WebDialog.getFeed().size();

		shareFromFullPlayer();
		waitUntil("publishing allowed", new Condition() {
			@Override
			public boolean holds() {
				return Session.getActiveSession().getPermissions().contains("publish_actions");
			}
		});
		shareFromFullPlayer();
		waitUntil("the post", new Condition() {
			@Override
			public boolean holds() {
				return WebDialog.getFeed().size() > posted;
			}
		});
		assertEquals("Café da Tarde - Lia Ventura", WebDialog.getFeed().get(posted).getString("name"));
		assertEquals("http://static.share.example/album/alb-janela", WebDialog.getFeed().get(posted).getString("link"));
	}

	/** The queue (below the full player) scrolled to its end: "Limpar fila" empties it and stops. */
	@Test
	public void clearsTheQueue() throws Exception {
		openArtistPage();
		tapTrack("Café da Tarde");
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		openFullPlayer();

		drag(panelView(R.id.view_center), 0, -0.6f);
		drag(panelView(R.id.list_playqueue), 0, -0.6f);
		click(waitForText(activity.getString(R.string.label_limpar_fila)));
		waitUntil("the queue emptied, playback stopped", new Condition() {
			@Override
			public boolean holds() {
				return PlaylistManager.getInstance().size() == 0 && PlayerStatusEnum.STOPPED.equals(status());
			}
		});
		assertFalse(PlayerTool.getInstance().isPlayerFullExpanded());
	}

	/** The only queued track removed, then back at once: the player closes and shows no track. */
	@Test
	public void removingTheLastQueuedTrackThenGoingBackClearsThePlayer() throws Exception {
		openArtistPage();
		tapRowButton("Varanda", R.id.bt_play_after);
		waitForTrack("Varanda", PlayerStatusEnum.PLAYING);
		openFullPlayer();

		drag(panelView(R.id.view_center), 0, -0.6f);
		click(panelView(R.id.bt_remove_from_queue));
		// back within the 500 ms before the emptied queue clears the player
		pressBack();
		letPlay(1000);
		assertFalse(PlayerTool.getInstance().isPlayerFullExpanded());
		assertEquals("", textOf(R.id.txt_mini_player_music_name));
	}

	private void shareFromFullPlayer() {
		openFullPlayer();
		drag(panelView(R.id.view_center), -0.6f, 0);
		click(panelView(R.id.bt_share));
	}

	/**
	 * A finger drawn over this view, from low on its middle, by these parts of its width and
	 * height, a moment after the last step; then the view settles.
	 */
	private void drag(View view, float across, float down) {
		letPlay(500);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() * 0.85f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE,
					x + view.getWidth() * across * step / 10, y + view.getHeight() * down * step / 10, 0));
			idle();
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP,
				x + view.getWidth() * across, y + view.getHeight() * down, 0));
		letPlay(1000);
	}

	private void openFullPlayer() {
		click(panelView(R.id.ll_buttons));
		waitUntil("the full player", new Condition() {
			@Override
			public boolean holds() {
				return PlayerTool.getInstance().isPlayerFullExpanded();
			}
		});
	}

	/** Taps the progress ring at its rightmost point (3 o'clock). */
	private void tapRing(View ring) {
		float x = ring.getWidth() - 2 * ring.getResources().getDisplayMetrics().density;
		float y = ring.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
