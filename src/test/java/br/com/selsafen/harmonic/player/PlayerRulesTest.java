package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.media.MediaResolverHelper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.playlist.callback.IPlaylistCallback;
import br.com.selsafen.harmonic.playlist.callback.PlaylistCallbackEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Rules the player's jobs rest on, checked on their own.
 */
public class PlayerRulesTest extends AppTestSupport {

	/** The DASH manifest is asked for before the query, and also when the URL has none. */
	@Test
	public void streamUrlsGetTheirManifest() {
		assertEquals("http://127.0.0.1:8080/streams/med-001/manifest.mpd?token=ab12",
				convert("http://127.0.0.1:8080/streams/med-001?token=ab12"));
		assertEquals("http://127.0.0.1:8080/streams/med-001/manifest.mpd", convert("http://127.0.0.1:8080/streams/med-001"));
	}

	/**
	 * Before the app sets its media behaviour, the playlist's default one refuses a go-to on the
	 * empty list without failing.
	 */
	@Test
	public void theDefaultPlaylistRefusesAGoToQuietly() {
		final List<PlaylistCallbackEnum> told = new ArrayList<PlaylistCallbackEnum>();
		PlaylistManager.getInstance().registerCallback(new IPlaylistCallback() {
			@Override
			public void playerStatusChanged(PlaylistCallbackEnum callbackEnum, Object value) {
				told.add(callbackEnum);
			}
		});
		PlaylistManager.getInstance().goToPosition(0);
		assertEquals("DEFAULT", PlaylistManager.getInstance().getBehaviourName());
		assertEquals(1, told.size());
		assertTrue(PlaylistCallbackEnum.ERROR.equals(told.get(0)));
	}

	private static String convert(String url) {
		ExtendedMediaDTO media = new ExtendedMediaDTO();
		media.setUrl(url);
		return MediaResolverHelper.convertUrl(media).getUrl();
	}
}
