/*
 * Drives the app through the drawer's "Minha coleção" entry and checks what it shows against the
 * server. For a user with favourite albums, it checks the sectioned artist list, its side index
 * and an artist tap; for a user with none, it checks the empty screen's releases and a release
 * tap. Each test sets the user and subscription on the server before startApp, so the collection's
 * first load already sees that state. waitForArtists and the Condition loops poll until adapters
 * have drawn rows, because the clicks that follow use child views. uids builds the uid-only bodies
 * posted to the favourites endpoint.
 */
package br.com.selsafen.harmonic.context.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.helper.CollectionListViewHelper;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubserver.UserStatus;

public class CollectionTest extends ContentTestSupport {

	/**
	 * "Minha coleção" lists the user's favourite artists from the server, A to Z under their
	 * letters; a touch on a letter of the side index scrolls to that letter's artists, and an
	 * artist tap opens their albums in the collection.
	 */
	@Test
	public void favouriteArtistsSideIndexAndArtistTap() throws Exception {
		returningUser("lia@example.com", PASSWORD, "Lia");
		UserStatus.setSubscription(server, "lia@example.com", "SUBSCRIBED");
		// The expected list is read back from the server's favourite-artist answer below, so the
		// test does not rely on which artist each of these five albums belongs to.
		for (String album : new String[] { "alb-estrada", "alb-roda", "alb-janela", "alb-sinais", "alb-vozes" }) {
			api("lia@example.com", "POST", "albums/favorites", uids(album));
		}
		startApp();
		waitForScreen(HomeFragment.class);
		openDrawer();
		click(findView(R.id.bt_minha_colecao));
		CollectionListViewHelper collection = waitForArtists();

		List<String> favourites = new ArrayList<String>();
		// limit=99999 asks for every favourite in one answer, so the whole list is compared, in
		// the server's order.
		for (JsonNode artist : api("lia@example.com", "GET", "artists/favorites/users/@self?limit=99999", null)) {
			favourites.add(artist.path("name").asText());
		}
		// listedArtists drops the letter header rows, so this checks the artists' names and order
		// but not the sections.
		assertEquals(favourites, listedArtists(collection.getSectionListView()));

		// "C" is the third letter drawn; its header row comes after B's header and artist
		touchIndex(collection.getSideIndex(), 2);
		// A first visible position of 2 shows the index scrolled the list; getItem(2) confirms
		// that row is the header string "C", not an artist.
		assertEquals(2, collection.getSectionListView().getFirstVisiblePosition());
		assertEquals("C", collection.getSectionListAdapter().getItem(2));

		// the row under the C header: Coral Serra Azul
		click(collection.getSectionListView().getChildAt(1));
		// The album list gets the artist as an AlbumContextDTO under "ALBUM_CONTEXT";
		// isCollectionContext being true shows the list was opened from the collection.
		AlbumContextDTO artist = (AlbumContextDTO) waitForScreen(AlbumListFragment.class).getArguments()
				.getSerializable("ALBUM_CONTEXT");
		assertEquals("art-serra", artist.getUid());
		assertTrue(artist.isCollectionContext());
	}

	/**
	 * With nothing in the collection, "Minha coleção" shows the empty screen with the server's
	 * releases; a release tap opens the album page.
	 */
	@Test
	public void emptyCollectionShowsReleases() throws Exception {
		// No favourites are posted, so the collection has nothing to list and
		// CollectionEmptyFragment is shown in place of the list.
		returningUser("maya@example.com", "segredo12", "Maya");
		UserStatus.setSubscription(server, "maya@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		openDrawer();
		click(findView(R.id.bt_minha_colecao));
		final CollectionEmptyFragment empty = waitForScreen(CollectionEmptyFragment.class);
		waitUntil("the releases", new Condition() {
			@Override
			public boolean holds() {
				return empty.getViewHelper().getReleaseListView().getChildCount() > 0;
			}
		});
		// The expected releases are read straight from the HOME highlights answer; the adapter
		// must hold as many items as its "release" array.
		JsonNode releases = call("GET", "/api/v1/highlights?pageType=HOME", null).path("release");
		RecyclerView row = empty.getViewHelper().getReleaseListView();
		assertEquals(releases.size(), row.getAdapter().getItemCount());

		// The wait above leaves at least one row laid out in the unscrolled list, so
		// findViewByPosition(0) finds the first release.
		click(row.getLayoutManager().findViewByPosition(0));
		AlbumContextDTO album = (AlbumContextDTO) waitForScreen(AlbumPageFragment.class).getArguments()
				.getSerializable("ALBUM_CONTEXT");
		assertEquals(releases.path(0).path("uid").asText(), album.getUid());
	}

	private CollectionListViewHelper waitForArtists() {
		final CollectionListFragment fragment = waitForScreen(CollectionListFragment.class);
		waitUntil("the favourite artists", new Condition() {
			@Override
			public boolean holds() {
				ListView list = fragment.getViewHelper().getSectionListView();
				// Both checks are needed: the adapter can be set before any row is laid out, and
				// the test later clicks drawn children.
				return list.getAdapter() != null && list.getChildCount() > 0;
			}
		});
		return fragment.getViewHelper();
	}

	/**
	 * Walks every adapter item, not just drawn rows, so artists off screen count too; the String
	 * header items fail the instanceof check and are skipped.
	 */
	private static List<String> listedArtists(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ArtistDTO) {
				names.add(((ArtistDTO) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	/** A finger down and up on the letter at this place of the side index. */
	private static void touchIndex(LinearLayout index, int letter) {
		View view = index.getChildAt(letter);
		float x = index.getWidth() / 2f;
		// dispatchTouchEvent takes coordinates relative to the index, and getTop is relative to
		// the index as the child's parent, so the touch lands in the middle of the chosen letter.
		float y = view.getTop() + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event shares the down time and comes 50 ms later, so the two events form one tap;
		// idle lets the resulting scroll settle before the caller reads positions.
		index.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/**
	 * Builds a list of one-key maps, e.g. uids("alb-roda") gives [{"uid":"alb-roda"}], which the
	 * favourites endpoint is posted.
	 */
	private static List<Map<String, String>> uids(String... uids) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String uid : uids) {
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("uid", uid);
			list.add(item);
		}
		return list;
	}
}
