package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.audio.AudioController;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

/**
 * What the player keeps and gives back: the audio focus, the queue across a restart, and the
 * consumption of each track, recorded with the server and uploaded later when it couldn't be.
 */
public class PlayerStateTest extends PlayerTestSupport {

	/**
	 * Playing takes the audio focus; losing it pauses and getting it back resumes; the user's pause
	 * gives it back.
	 */
	@Test
	public void audioFocusIsTakenAndGivenBack() throws Exception {
		openArtistPage();
		tapTrack("Janela");
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
		assertEquals(AudioController.getInstance(), focus);

		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		waitForTrack("Janela", PlayerStatusEnum.PAUSED);
		assertEquals(PauseReasonEnum.LOST_AUDIO_FOCUS, PlayerManager.getInstance().getPauseReason());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);

		click(panelView(R.id.bt_play_pause));
		waitForTrack("Janela", PlayerStatusEnum.PAUSED);
		waitUntil("the audio focus given back", new Condition() {
			@Override
			public boolean holds() {
				return shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
						.getLastAbandonedAudioFocusListener() == AudioController.getInstance();
			}
		});
	}

	/** The queue is saved as it changes and comes back, not playing, when the app starts again. */
	@Test
	public void queueIsRestoredAfterARestart() throws Exception {
		openArtistPage();
		tapTrack("Café da Tarde");
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		click(panelView(R.id.bt_play_pause));
		waitForTrack("Café da Tarde", PlayerStatusEnum.PAUSED);

		restartProcess();
		waitForScreen(HomeFragment.class);
		waitUntil("the queue restored", new Condition() {
			@Override
			public boolean holds() {
				return PlaylistManager.getInstance().size() == 5;
			}
		});
		assertEquals("Janela", textOf(R.id.txt_mini_player_music_name));
		assertEquals(PlayerStatusEnum.STOPPED, status());
	}

	/**
	 * A track played to its end is recorded with the server under its streaming token, clipped for
	 * an unpaid user; one the server couldn't take is kept and uploaded at the next day's start.
	 */
	@Test
	public void consumptionIsRecordedAndUploadedLater() throws Exception {
		openArtistPage();
		tapTrack("Janela");
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);
		letPlay(31000);
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		waitUntil("the consumption on the server", new Condition() {
			@Override
			public boolean holds() {
				return consumption("med-009") != null;
			}
		});
		JsonNode janela = consumption("med-009");
		assertTrue(janela.path("mediaConsume").path("clip").asBoolean());
		assertTrue(janela.path("mediaConsume").path("totalConsume").asInt() >= 29000);

		letPlay(5000);
		int port = server.getPort();
		server.stop();
		click(panelView(R.id.bt_next));
		letPlay(2000);
		server.start(port);
		setting("USER_CONSUME_HISTORY_SENDER_LAST_EXECUTION", System.currentTimeMillis() - 24 * 3600 * 1000L);
		restartProcess();
		waitUntil("the kept consumption uploaded", new Condition() {
			@Override
			public boolean holds() {
				return consumption("med-010") != null;
			}
		});
		assertTrue(consumption("med-010").path("mediaConsume").path("clip").asBoolean());
		assertTrue(consumption("med-010").hasNonNull("device"));
	}

	/** What the server holds of the user's consumption of a track, or null. */
	private JsonNode consumption(String mediaUid) {
		for (JsonNode consume : server.describeUser(EMAIL).path("consumes")) {
			if (mediaUid.equals(consume.path("mediaUid").asText())) {
				return consume;
			}
		}
		return null;
	}
}
