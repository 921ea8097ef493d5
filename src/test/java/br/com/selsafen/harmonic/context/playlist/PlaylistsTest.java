package br.com.selsafen.harmonic.context.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.CreatePlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.PlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PlaylistsTest extends ContentTestSupport {

	/** "Minhas playlists" shows the create tile and the user's playlists; "Recomendadas" the editorial ones. */
	@Test
	public void myPlaylistsAndRecommendedTabs() throws Exception {
		startAs("bia@example.com", "Bia", false);
		playlistOf("bia@example.com", "Viagem", "PRIVATE", "med-001", "med-004");

		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		waitForText(activity.getString(R.string.playlists_criar_playlist));
		waitForText("Viagem");
		waitForText("2 músicas");

		click(activity.getString(R.string.playlists_page_recomendadas));
		waitForText("Manhã Tranquila");
		waitForText("Festa de Verão");
	}

	/** A paid user creates a playlist from the tile: named, created on the server, listed on return. */
	@Test
	public void createPlaylist() throws Exception {
		startAs("caio@example.com", "Caio", true);
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);

		click(activity.getString(R.string.playlists_criar_playlist));
		waitForScreen(CreatePlaylistsFragment.class);
		type(R.id.et_create_playlist_name, "Domingo");
		click(findView(R.id.bt_playlist_create_playlist));

		waitForScreen(PlaylistsFragment.class);
		waitForText("Domingo");
		assertEquals(Arrays.asList("Domingo[]"), playlistsHeld("caio@example.com"));
		assertEquals("PRIVATE", held("caio@example.com", "playlists").get(0).path("visibility").asText());
	}

	/**
	 * Create, add to, offline sync and delete are for subscribers: an unpaid user is stopped at
	 * the end-of-trial intervention each time, and the server keeps the playlist as it was.
	 */
	@Test
	public void unpaidUserIsStoppedAtTheIntervention() throws Exception {
		String trialEnded = "Fim do período de teste";
		startAs("dani@example.com", "Dani", false);
		playlistOf("dani@example.com", "Viagem", "PRIVATE", "med-001");
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);

		click(activity.getString(R.string.playlists_criar_playlist));
		waitForText(trialEnded);
		click(activity.getString(R.string.label_continuar_navegando));
		assertTrue(topFragment() instanceof PlaylistsFragment);

		click("Viagem");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		waitForText("Trilhos");
		swipeCover(0);
		click(findView(R.id.bt_add_playlist));
		waitForText(trialEnded);
		click(activity.getString(R.string.label_continuar_navegando));
		click(findView(R.id.bt_sync));
		waitForText(trialEnded);
		click(activity.getString(R.string.label_continuar_navegando));

		scrollToEnd(R.id.lv_playlist_page_music);
		click(activity.getString(R.string.label_excluir_playlist));
		click(findView(R.id.bt_confirm_dialog_ok));
		waitForText(trialEnded);
		click(activity.getString(R.string.label_continuar_navegando));

		assertTrue(topFragment() instanceof MinhasPlaylistsPageFragment);
		assertEquals(Arrays.asList("Viagem[med-001]"), playlistsHeld("dani@example.com"));
		assertEquals(0, held("dani@example.com", "offlinePlaylists").size());
	}

	/** A playlist's page plays the playlist, a tapped track, and queues the playlist to play next. */
	@Test
	public void playlistPagePlays() throws Exception {
		startAs("edu@example.com", "Edu", false);
		playlistOf("edu@example.com", "Viagem", "PRIVATE", "med-001", "med-004", "med-009");
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		click("Viagem");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		waitForText("por Edu");

		click(activity.getString(R.string.label_tocar));
		waitForQueue(0, "med-001", "med-004", "med-009");
		pauseAsAUser();
		click(scrollToRow("Farol"));
		waitForQueue(1, "med-001", "med-004", "med-009");
		// A tap on the list's footer row plays nothing else.
		ListView tracks = (ListView) findView(R.id.lv_playlist_page_music);
		tracks.performItemClick(null, tracks.getCount() - 1, 0);
		waitForQueue(1, "med-001", "med-004", "med-009");

		swipeCover(2);
		click(findView(R.id.bt_play_after));
		waitForQueue(1, "med-001", "med-004", "med-009", "med-001", "med-004", "med-009");
	}

	/**
	 * A paid user's own playlist: shared on Facebook, made available offline (the server's offline
	 * list follows), added to another playlist through the picker, and deleted after confirming.
	 */
	@Test
	public void playlistPageActions() throws Exception {
		startAs("fabi@example.com", "Fabi", true);
		String viagem = playlistOf("fabi@example.com", "Viagem", "PRIVATE", "med-001", "med-004");
		playlistOf("fabi@example.com", "Favoritas", "PRIVATE");
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		click("Viagem");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		scrollToRow("Farol");

		// Facebook: the first tap asks the account to publish, the second posts the link
		swipeCover(2);
		Bundle post = shareOnFacebook("fabi@example.com");
		assertEquals("Viagem", post.getString("name"));
		assertEquals("http://static.share.example/playlists/detalhe/" + viagem, post.getString("link"));

		swipeCover(0);
		click(findView(R.id.bt_sync));
		waitForServer("fabi@example.com", "\"offlinePlaylists\":[\"" + viagem + "\"]");
		List<String> offline = Arrays.asList(api("fabi@example.com", "GET", "medias/offline", null).findValuesAsText("uid").toArray(new String[0]));
		assertTrue(offline.toString(), offline.containsAll(Arrays.asList("med-001", "med-004")));

		click(findView(R.id.bt_add_playlist));
		waitForScreen(AddMinhasPlaylistsFragment.class);
		click("Favoritas");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		waitForServer("fabi@example.com", "\"name\":\"Favoritas\",\"visibility\":\"PRIVATE\",\"medias\":[\"med-001\",\"med-004\"]");

		scrollToEnd(R.id.lv_playlist_page_music);
		click(activity.getString(R.string.label_excluir_playlist));
		waitForText(activity.getString(R.string.dialog_message_delete_playlist));
		click(findView(R.id.bt_confirm_dialog_ok));
		waitForScreen(PlaylistsFragment.class);
		assertEquals(Arrays.asList("Favoritas[med-001, med-004]"), playlistsHeld("fabi@example.com"));
	}

	/** Another user's public playlist, found by search, is copied to the user's playlists. */
	@Test
	public void copyAnotherUsersPlaylist() throws Exception {
		registerUser("gil@example.com", PASSWORD, "Gil");
		playlistOf("gil@example.com", "Samba do Gil", "PUBLIC", "med-006", "med-007");
		startAs("hana@example.com", "Hana", false);

		search("gil");
		waitForScreen(FilteredSearchFragment.class);
		tapRow("Samba do Gil");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		waitForText("por Gil");
		scrollToEnd(R.id.lv_playlist_page_music);
		assertNull(findText(activity.getString(R.string.label_excluir_playlist)));
		click(activity.getString(R.string.playlist_button_copiar));
		waitForText(activity.getString(R.string.dialog_message_copy_playlist));
		click(findView(R.id.bt_confirm_dialog_ok));

		waitForServer("hana@example.com", "\"name\":\"Samba do Gil\"");
		assertEquals(Arrays.asList("Samba do Gil[med-006, med-007]"), playlistsHeld("hana@example.com"));
	}

	/** An editorial playlist's page plays the playlist and a tapped track, and copies it to the user's playlists. */
	@Test
	public void editorialPlaylistPage() throws Exception {
		startAs("ivo@example.com", "Ivo", false);
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		click(activity.getString(R.string.playlists_page_recomendadas));
		click("Manhã Tranquila");
		waitForScreen(EditorialPlaylistsPageFragment.class);

		click(activity.getString(R.string.label_tocar));
		waitForQueue(0, "med-009", "med-012", "med-016", "med-010", "med-013");
		pauseAsAUser();
		click(scrollToRow("Brisa do Mar"));
		waitForQueue(1, "med-009", "med-012", "med-016", "med-010", "med-013");
		// A tap on the list's footer row plays nothing else.
		ListView tracks = (ListView) findView(R.id.lv_playlist_recomendada_page_music);
		tracks.performItemClick(null, tracks.getCount() - 1, 0);
		waitForQueue(1, "med-009", "med-012", "med-016", "med-010", "med-013");

		scrollToEnd(R.id.lv_playlist_recomendada_page_music);
		click(activity.getString(R.string.playlist_button_copiar));
		waitForServer("ivo@example.com", "\"name\":\"Manhã Tranquila\"");
		assertEquals(Arrays.asList("Manhã Tranquila[med-009, med-012, med-016, med-010, med-013]"),
				playlistsHeld("ivo@example.com"));
	}

	/**
	 * "Minhas playlists" loads further pages as the grid scrolls: with 45 playlists every one is
	 * shown once (the create tile is not counted in the offsets).
	 */
	@Test
	public void myPlaylistsPagesSkipNone() throws Exception {
		startAs("juca@example.com", "Juca", false);
		for (int i = 1; i <= 45; i++) {
			playlistOf("juca@example.com", "Lista " + i, "PRIVATE");
		}
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		final RecyclerView grid = (RecyclerView) findView(R.id.rv_minhas_playlists);
		waitUntil("all the playlists", new Condition() {
			@Override
			public boolean holds() {
				grid.scrollBy(0, 10000);
				return grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 46;
			}
		});
		assertEquals(46, grid.getAdapter().getItemCount());
	}

	/** The app recreated on an editorial playlist page, as after a configuration change, comes back on the home screen. */
	@Test
	public void recreatedOnAnEditorialPlaylistPage() throws Exception {
		startAs("ivo@example.com", "Ivo", false);
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		click(activity.getString(R.string.playlists_page_recomendadas));
		click("Manhã Tranquila");
		waitForScreen(EditorialPlaylistsPageFragment.class);
		waitForText("Janela");

		controller.recreate();
		activity = controller.get();
		waitForScreen(HomeFragment.class);
	}

	/** A track the server fails to take out of the user's playlist shows the default error; the page stays. */
	@Test
	public void failedTrackRemovalShowsTheError() throws Exception {
		startAs("lia@example.com", "Lia", true);
		playlistOf("lia@example.com", "Viagem", "PRIVATE", "med-001");
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		click("Viagem");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		View remove = rowOf("Trilhos").findViewById(R.id.bt_add_playlist);

		int port = server.getPort();
		server.stop();
		click(remove);
		waitForText(activity.getString(R.string.error_message_default));
		server.start(port);
		assertTrue(topFragment() instanceof MinhasPlaylistsPageFragment);
		assertEquals(Arrays.asList("Viagem[med-001]"), playlistsHeld("lia@example.com"));
	}

	/** In the add-to-playlist list, a row reused for a playlist without images no longer shows the previous cover. */
	@Test
	public void imagelessPlaylistRowDropsThePreviousCover() throws Exception {
		startAs("mel@example.com", "Mel", true);
		playlistOf("mel@example.com", "Viagem", "PRIVATE", "med-001");
		playlistOf("mel@example.com", "Vazia", "PRIVATE");
		openMenu(R.id.bt_minhas_playlists, PlaylistsFragment.class);
		click("Viagem");
		waitForScreen(MinhasPlaylistsPageFragment.class);
		waitForText("Trilhos");
		swipeCover(0);
		click(findView(R.id.bt_add_playlist));
		waitForScreen(AddMinhasPlaylistsFragment.class);
		View row = rowOf("Viagem");
		final ImageView cover = (ImageView) row.findViewById(R.id.iv_composite_00);
		waitUntil("the cover of Viagem", new Condition() {
			@Override
			public boolean holds() {
				return cover.getDrawable() != null;
			}
		});

		// The server gives every playlist a cover: this one is taken as having none.
		ListView list = (ListView) row.getParent();
		int vazia = list.getPositionForView(rowOf("Vazia"));
		((PlaylistDTO) list.getItemAtPosition(vazia)).setImages(null);
		list.getAdapter().getView(vazia, row, list);
		assertNull(cover.getDrawable());
	}
}
