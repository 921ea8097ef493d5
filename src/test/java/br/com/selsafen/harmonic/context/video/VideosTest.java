/*
 * Walks from a search to an artist's video list, then checks that tapping a clip queues its id at
 * position 0 and that its row's favourite button records it on the server as a favourite track.
 */
package br.com.selsafen.harmonic.context.video;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;

import org.junit.Test;

public class VideosTest extends ContentTestSupport {

	/** The artist's video list plays a tapped video and favourites one. */
	@Test
	public void artistVideos() throws Exception {
		startAs("ana@example.com", "Ana", true);
		search("aurora");
		tapRow("Banda Aurora");
		waitForScreen(ArtistPageFragment.class);
		// The label counts the artist's videos, so it has to match the server data of exactly one
		// video.
		click("1 Vídeo");
		waitForScreen(VideoListFragment.class);

		click("Farol (clipe)");
		waitForQueue(0, "vid-001");
		// The favourite button is looked up inside the clip's own row, so no other row's button is
		// hit.
		click(rowOf("Farol (clipe)").findViewById(R.id.bt_favorite));
		waitForServer("ana@example.com", "\"favouriteTracks\":[\"vid-001\"]");
	}
}
