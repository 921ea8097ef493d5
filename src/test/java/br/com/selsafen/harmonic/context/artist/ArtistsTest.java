package br.com.selsafen.harmonic.context.artist;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistTopMusicFragment;
import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;

import java.util.Arrays;

import org.junit.Test;

public class ArtistsTest extends ContentTestSupport {

	/**
	 * The artist's page: its radio, its buttons to the albums, videos and top tracks, its
	 * carousels (an album opens, a video plays), a top track played from the list, and share.
	 */
	@Test
	public void artistPage() throws Exception {
		startAs("ana@example.com", "Ana", false);
		openAurora();

		click(activity.getString(R.string.label_iniciar_radio));
		waitUntil("the artist's radio", new Condition() {
			@Override
			public boolean holds() {
				return queue().containsAll(Arrays.asList("med-001", "med-002", "med-003", "med-004", "med-005"));
			}
		});

		click("2 Álbuns");
		waitForScreen(AlbumListFragment.class);
		waitForText("Estrada de Ferro");
		// the list's later updates come in while a user looks at it
		pauseAsAUser();
		pressBack();
		click("1 Vídeo");
		waitForScreen(VideoListFragment.class);
		waitForText("Farol (clipe)");
		pressBack();
		click(below("Mais tocadas"));
		waitForScreen(ArtistTopMusicFragment.class);
		scrollToRow("Última Estação");
		pressBack();
		waitForScreen(ArtistPageFragment.class);

		click(below("Faróis Acesos"));
		waitForScreen(AlbumPageFragment.class);
		scrollToRow("Noite Clara");
		pressBack();
		waitForScreen(ArtistPageFragment.class);

		pauseAsAUser();
		click(below("Noite Clara"));
		waitForQueue(2, "med-004", "med-001", "med-005", "med-002", "med-003");
		pauseAsAUser();
		click(below("Farol (clipe)"));
		waitForQueue(0, "vid-001");

		swipeCover(2);
		Bundle post = shareOnFacebook("ana@example.com");
		assertEquals("Banda Aurora", post.getString("name"));
		assertEquals("http://static.share-host.example/artista/art-aurora/home:ple", post.getString("link"));
	}

	/** "Mais tocadas" lists the artist's tracks by plays; a tapped track plays. */
	@Test
	public void topTracks() throws Exception {
		startAs("bia@example.com", "Bia", false);
		openAurora();
		click(below("Mais tocadas"));
		waitForScreen(ArtistTopMusicFragment.class);
		waitForText("Farol");
		waitForText("Trilhos");
		waitForText("Noite Clara");

		click("Trilhos");
		waitForQueue(0, "med-001");
	}

	/**
	 * A track its rights don't let stream ("Sinal Fechado", Pulso Norte's most played and the
	 * first of "Sinais") is left out of what plays: a track tapped after it, in the artist's top
	 * tracks or on the album's page, still plays itself.
	 */
	@Test
	public void theTappedTrackPlaysPastOneNotStreamed() throws Exception {
		startAs("caio@example.com", "Caio", false);
		search("pulso");
		tapRow("Pulso Norte");
		waitForScreen(ArtistPageFragment.class);

		click(below("1 Álbum"));
		waitForScreen(AlbumListFragment.class);
		click("Sinais");
		waitForScreen(AlbumPageFragment.class);
		click(scrollToRow("Sinal Verde"));
		waitForQueue(0, "med-014", "med-015");

		pressBack();
		waitForScreen(AlbumListFragment.class);
		waitForText("Sinais");
		pressBack();
		waitForScreen(ArtistPageFragment.class);
		pauseAsAUser();
		click(below("Pulso"));
		waitForQueue(1, "med-014", "med-015");
	}

	/** An artist page the server fails to answer shows its error with a retry button that, with the server back, loads the artist. */
	@Test
	public void aFailedArtistPageRetriedShowsTheArtist() throws Exception {
		startAs("duda@example.com", "Duda", false);
		search("aurora");
		waitForText("Banda Aurora");
		// the search's debounced second run empties the list and fills it again while a user looks at it
		pauseAsAUser();
		waitForText("Banda Aurora");
		int port = server.getPort();
		server.stop();
		tapRow("Banda Aurora");
		waitForScreen(ArtistPageFragment.class);
		waitForText(activity.getString(R.string.artist_page_get_artist_fail));

		server.start(port);
		click(activity.getString(R.string.label_tentar_novamente));
		waitForText("2 Álbuns");
		below("Noite Clara");
	}

	private void openAurora() {
		search("aurora");
		tapRow("Banda Aurora");
		waitForScreen(ArtistPageFragment.class);
		waitForText("2 Álbuns");
	}
}
