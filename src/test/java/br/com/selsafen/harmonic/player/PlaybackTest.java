package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import org.junit.Test;

/**
 * Playing a list: the streaming token asked of the server, the media its DASH manifest names
 * handed to the player engine, the player's state shown in the mini player.
 */
public class PlaybackTest extends PlayerTestSupport {

	/**
	 * Tapping a top track plays it in the list of the page's tracks; the server streams an unpaid
	 * user a 30 s clip of the 52 s track, which the engine plays as time passes.
	 */
	@Test
	public void playsTheTappedTrackInItsList() throws Exception {
		openArtistPage();
		tapTrack("Janela");

		waitForTrack("Janela", PlayerStatusEnum.PLAYING);
		assertEquals("Janela", textOf(R.id.txt_mini_player_music_name));
		assertEquals("Lia Ventura", textOf(R.id.txt_mini_player_artist_name));
		assertEquals(5, PlaylistManager.getInstance().size());
		waitUntil("the clip loaded by the engine", new Condition() {
			@Override
			public boolean holds() {
				return PlayerManager.getInstance().getCurrentDuration() == 30000;
			}
		});
		// the progress is reported every 500 ms, from when the engine's clock started: a second to spare
		letPlay(11000);
		assertTrue(PlayerManager.getInstance().getCurrentProgress() >= 10000);
	}

	/**
	 * A radio whose first track ("Lua Cheia") the server doesn't allow to stream: its streaming
	 * token is refused, nothing plays it, and the player's message is shown.
	 */
	@Test
	public void aTrackTheServerDoesNotStreamIsRefused() throws Exception {
		openArtistPage();
		tapRowButton("Vento Sul", R.id.bt_radio);

		waitForText("O player está instável. Tente novamente.");
		assertEquals("Lua Cheia", currentTrack());
		assertNotEquals(PlayerStatusEnum.PLAYING, status());
		assertEquals(0, PlayerManager.getInstance().getCurrentDuration());
	}
}
