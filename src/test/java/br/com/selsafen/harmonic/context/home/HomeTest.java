/*
 * Drives the app through its home screen against the stub server and compares what home draws with
 * the highlights page the test fetches itself. It then taps one item of each kind and checks the
 * result: the album page for tops and releases, the editorial playlist page for a recommended
 * playlist, and the player queue for a secondary track or a radio. Before each tap after the
 * first, backHome presses back and waits for the rows to be drawn again. Each wait is a waitUntil
 * condition polled until it holds.
 */
package br.com.selsafen.harmonic.context.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.home.helper.HomeViewHelper;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.UserStatus;

public class HomeTest extends AppTestSupport {

	/**
	 * Home shows the server's highlights: top pages, secondary rows, releases, recommended
	 * playlists and radios. A top or release tap opens the album page, a recommended playlist
	 * its page; a secondary track and a radio reach the player.
	 */
	@Test
	public void homeShowsTheServerHighlightsAndEachTapOpensOrPlays() throws Exception {
		returningUser("hugo@example.com", "segredo8", "Hugo");
		// a subscriber: tracks play whole, the player stays on the track it got
		UserStatus.setSubscription(server, "hugo@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		// Expected values come from the server's own response rather than fixed strings, so the
		// test follows whatever highlights the stub holds.
		JsonNode page = call("GET", "/api/v1/highlights?pageType=HOME", null);

		HomeViewHelper home = waitForHome();
		// The top pager is checked by page count only; the other rows are checked by their titles
		// in order.
		assertEquals(page.path("top").size(), home.getTopPager().getAdapter().getCount());
		// texts reads only the list's attached children, so this comparison covers the secondary
		// rows the list has laid out.
		assertEquals(titles(page.path("secondary")), texts(home.getSecondaryListView(), R.id.secondaryText01));
		assertEquals(titles(page.path("release")), rowTitles(home.getReleaseRecyclerView()));
		assertEquals(titles(page.path("playlist")), rowTitles(home.getPlaylistsRecomendadasListView()));
		assertEquals(titles(page.path("radio")), rowTitles(home.getRadioListView()));

		// Clicks the first clickable view of the page the pager shows, so the expected album is
		// top item 0 while the pager rests on its first page.
		click(clickableOnScreen(home.getTopPager()));
		assertEquals(page.path("top").path(0).path("uid").asText(), albumOf(waitForAlbumPage()));

		home = backHome();
		// Tapping position 1 rather than 0 makes the check fail if the tap opened the first
		// release instead.
		click(home.getReleaseRecyclerView().findViewHolderForAdapterPosition(1).itemView);
		assertEquals(page.path("release").path(1).path("uid").asText(), albumOf(waitForAlbumPage()));

		home = backHome();
		click(home.getPlaylistsRecomendadasListView().findViewHolderForAdapterPosition(0).itemView);
		final EditorialPlaylistsPageFragment editorial = waitForScreen(EditorialPlaylistsPageFragment.class);
		// The playlist's tracks must load before its argument is read and before back is pressed.
		waitUntil("the playlist's tracks", new Condition() {
			@Override
			public boolean holds() {
				return editorial.getModel().getMedias() != null;
			}
		});
		assertEquals(page.path("playlist").path(0).path("uid").asText(),
				editorial.getArguments().getString("PLAYLIST_RECOMENDADA_UID"));

		home = backHome();
		// getChildAt takes a child index, not an adapter position; it matches secondary item 1
		// only while the list is scrolled to its top.
		click(home.getSecondaryListView().getChildAt(1));
		waitForQueue(page.path("secondary").path(1).path("uid").asText());

		// Only membership in the genre's topAudios is checked, because the test does not fix which
		// of those tracks comes first.
		click(home.getRadioListView().findViewHolderForAdapterPosition(0).itemView);
		// the first radio is the first genre's: the player gets tracks of that genre
		JsonNode genre = call("GET", "/api/v1/genres/" + page.path("radio").path(0).path("uid").asText() + "/page", null);
		final List<String> genreTracks = new ArrayList<String>();
		for (JsonNode track : genre.path("topAudios")) {
			genreTracks.add(track.path("uid").asText());
		}
		waitUntil("the genre radio in the player", new Condition() {
			@Override
			public boolean holds() {
				List<?> queue = PlaylistManager.getInstance().getCurrentPlaylist();
				return queue != null && !queue.isEmpty() && genreTracks.contains(((ExtendedMediaDTO) queue.get(0)).getUid());
			}
		});
	}

	/** Waits until home has drawn its rows; returns its view helper. */
	private HomeViewHelper waitForHome() {
		final HomeFragment fragment = waitForScreen(HomeFragment.class);
		// Home counts as ready only when all four rows have at least one child view.
		waitUntil("the home rows", new Condition() {
			@Override
			public boolean holds() {
				HomeViewHelper helper = fragment.getViewHelper();
				return helper.getRadioListView().getChildCount() > 0 && helper.getReleaseRecyclerView().getChildCount() > 0
						&& helper.getPlaylistsRecomendadasListView().getChildCount() > 0
						&& helper.getSecondaryListView().getChildCount() > 0;
			}
		});
		// The helper is read again after the wait, so callers get the one home holds now.
		return fragment.getViewHelper();
	}

	/** Waits for the album page with its tracks, as the user sees it before going back. */
	private AlbumPageFragment waitForAlbumPage() {
		final AlbumPageFragment page = waitForScreen(AlbumPageFragment.class);
		waitUntil("the album's tracks", new Condition() {
			@Override
			public boolean holds() {
				return page.getModel().getMediaList() != null;
			}
		});
		// Lets pending UI work finish once the tracks are loaded, before the caller presses back.
		idle();
		return page;
	}

	private HomeViewHelper backHome() {
		pressBack();
		return waitForHome();
	}

	/** Waits until the player's queue starts with this track. */
	private void waitForQueue(final String firstUid) {
		waitUntil("the player's queue to start with " + firstUid, new Condition() {
			@Override
			public boolean holds() {
				List<?> queue = PlaylistManager.getInstance().getCurrentPlaylist();
				// Only the first queued item is compared, and the cast expects the queue to hold
				// ExtendedMediaDTO items.
				return queue != null && !queue.isEmpty() && firstUid.equals(((ExtendedMediaDTO) queue.get(0)).getUid());
			}
		});
	}

	private static String albumOf(Fragment albumPage) {
		// The uid comes from the ALBUM_CONTEXT argument the album page was opened with.
		return ((AlbumContextDTO) albumPage.getArguments().getSerializable("ALBUM_CONTEXT")).getUid();
	}

	private static List<String> titles(JsonNode highlights) {
		List<String> titles = new ArrayList<String>();
		// A missing or non-array node yields nothing to iterate, so the list comes back empty.
		for (JsonNode highlight : highlights) {
			titles.add(highlight.path("title").asText());
		}
		return titles;
	}

	/** The titles a horizontal row shows, scrolled through to its end. */
	private static List<String> rowTitles(RecyclerView row) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
			// Scrolling to position i and idling makes the layout manager create that item's view;
			// findViewByPosition returns null for positions not laid out.
			row.scrollToPosition(i);
			idle();
			View item = row.getLayoutManager().findViewByPosition(i);
			titles.add(((TextView) item.findViewById(R.id.tv_gallery_title)).getText().toString());
		}
		// Scrolls back to the start so later taps by adapter position find the first items laid
		// out.
		row.scrollToPosition(0);
		idle();
		return titles;
	}

	private static List<String> texts(ViewGroup list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The clickable view of the page the pager shows now. */
	private static View clickableOnScreen(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge equals the pager's scroll offset is the one on screen; if
			// none matches, the method returns null.
			if (page.getLeft() == pager.getScrollX()) {
				List<View> clickable = new ArrayList<View>();
				collectClickable(page, clickable);
				// Takes the first clickable view in pre-order (parent before children); a page
				// with no clickable view throws here.
				return clickable.get(0);
			}
		}
		return null;
	}

	private static void collectClickable(View view, List<View> found) {
		if (view.hasOnClickListeners()) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectClickable(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
