package br.com.selsafen.harmonic.context.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AlbumsTest extends ContentTestSupport {

	/** From the artist's page, "2 Álbuns" lists the artist's albums; a row opens the album's page. */
	@Test
	public void artistAlbumList() throws Exception {
		startAs("ana@example.com", "Ana", false);
		openArtist("Banda Aurora");

		click("2 Álbuns");
		waitForScreen(AlbumListFragment.class);
		waitForText("Faróis Acesos");
		waitForText("Estrada de Ferro");
		assertEquals("BANDA AURORA", activity.getSupportActionBar().getTitle());

		click("Estrada de Ferro");
		waitForScreen(AlbumPageFragment.class);
		scrollToRow("Fumaça");
	}

	/**
	 * The album's page plays the album and a tapped track, favourites it, makes it available
	 * offline (the server's lists follow; a track it may not download is told), starts its radio
	 * and shares it.
	 */
	@Test
	public void albumPage() throws Exception {
		startAs("bel@example.com", "Bel", true);
		openAlbum("Banda Aurora", "Faróis Acesos");

		click(activity.getString(R.string.label_tocar));
		waitForQueue(0, "med-004", "med-005");
		pauseAsAUser();
		click(scrollToRow("Noite Clara"));
		waitForQueue(1, "med-004", "med-005");
		// A tap on the list's footer row plays nothing else.
		ListView tracks = (ListView) findView(R.id.list_medias);
		tracks.performItemClick(null, tracks.getCount() - 1, 0);
		waitForQueue(1, "med-004", "med-005");

		swipeCover(0);
		click(findView(R.id.bt_favorite));
		waitForServer("bel@example.com", "\"favouriteAlbums\":[\"alb-faroeste\"]");
		click(findView(R.id.bt_sync));
		waitUntil("the server's notice", new Condition() {
			@Override
			public boolean holds() {
				return visibleTexts().toString().contains("Algumas faixas não estão disponíveis offline e não serão baixadas.");
			}
		});
		click("OK");
		waitForServer("bel@example.com", "\"offlineAlbums\":[\"alb-faroeste\"]");

		swipeCover(2);
		pauseAsAUser();
		click(findView(R.id.bt_radio));
		waitUntil("the album's radio", new Condition() {
			@Override
			public boolean holds() {
				return queue().containsAll(Arrays.asList("med-001", "med-002", "med-003", "med-004", "med-005"));
			}
		});

		Bundle post = shareOnFacebook("bel@example.com");
		assertEquals("Faróis Acesos", post.getString("name"));
		assertEquals("http://static.share-host.example/album/alb-faroeste", post.getString("link"));
	}

	/**
	 * The picker: from the album's page a paid user picks one of the playlists; the album's tracks
	 * are added to it and the album's page comes back.
	 */
	@Test
	public void addAlbumToPlaylist() throws Exception {
		startAs("cris@example.com", "Cris", true);
		playlistOf("cris@example.com", "Viagem", "PRIVATE", "med-009");
		openAlbum("Banda Aurora", "Estrada de Ferro");

		swipeCover(0);
		click(findView(R.id.bt_add_playlist));
		waitForScreen(AddMinhasPlaylistsFragment.class);
		assertNotNull(waitForText(activity.getString(R.string.playlists_criar_playlist)));
		click("Viagem");

		waitForScreen(AlbumPageFragment.class);
		waitForServer("cris@example.com", "\"medias\":[\"med-009\",\"med-001\",\"med-002\",\"med-003\"]");
	}

	/**
	 * A row of the album list: favourite, play next, radio and offline sync act on that album
	 * without opening it.
	 */
	@Test
	public void albumListRowActions() throws Exception {
		startAs("duda@example.com", "Duda", true);
		openArtist("Banda Aurora");
		click("2 Álbuns");
		waitForScreen(AlbumListFragment.class);

		click(rowOf("Estrada de Ferro").findViewById(R.id.bt_favorite));
		waitForServer("duda@example.com", "\"favouriteAlbums\":[\"alb-estrada\"]");
		click(rowOf("Estrada de Ferro").findViewById(R.id.bt_play_after));
		waitForQueue(0, "med-001", "med-002", "med-003");
		click(rowOf("Estrada de Ferro").findViewById(R.id.bt_sync));
		waitForServer("duda@example.com", "\"offlineAlbums\":[\"alb-estrada\"]");
		pauseAsAUser();
		click(rowOf("Estrada de Ferro").findViewById(R.id.bt_radio));
		waitUntil("the album's radio", new Condition() {
			@Override
			public boolean holds() {
				return queue().containsAll(Arrays.asList("med-001", "med-002", "med-003", "med-004", "med-005"));
			}
		});
	}

	/**
	 * The collection's album list (an artist's favourite albums) keeps those albums in the local
	 * database as it shows them.
	 */
	@Test
	public void collectionAlbumsAreKept() throws Exception {
		startAs("eva@example.com", "Eva", false);
		List<Object> albums = new ArrayList<Object>();
		Map<String, Object> album = new HashMap<String, Object>();
		album.put("uid", "alb-janela");
		albums.add(album);
		api("eva@example.com", "POST", "albums/favorites", albums);

		openMenu(R.id.bt_minha_colecao, CollectionListFragment.class);
		click("Lia Ventura");
		waitForScreen(AlbumListFragment.class);
		waitForText("Janela Aberta");
		waitUntil("the album kept", new Condition() {
			@Override
			public boolean holds() {
				try {
					return new AlbumDAO(DatabaseManager.getInstance()).findByPrimaryKey("alb-janela") != null;
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		assertEquals("Janela Aberta", new AlbumDAO(DatabaseManager.getInstance()).findByPrimaryKey("alb-janela").getName());
	}

	/** Opens an artist's page through the search. */
	private void openArtist(String artist) {
		search(artist.split(" ")[1].toLowerCase());
		tapRow(artist);
		waitForScreen(ArtistPageFragment.class);
	}

	/** Opens an album's page from its artist's album list. */
	private void openAlbum(String artist, String album) {
		openArtist(artist);
		click("2 Álbuns");
		waitForScreen(AlbumListFragment.class);
		click(album);
		waitForScreen(AlbumPageFragment.class);
		View cover = waitForText(album);
		assertNotNull(cover);
	}
}
