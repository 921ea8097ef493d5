package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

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
