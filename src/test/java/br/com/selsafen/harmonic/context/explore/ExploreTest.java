/*
 * Exercises Explore from the drawer against the server's genre data. It covers the genre list and
 * its header highlights, a genre page's sections and where each tap leads, the page's failure and
 * retry, and a top track placed after one that may not stream. Expected values are read by call
 * from the server's genres endpoints, so the screen is compared with the server's answer rather
 * than with fixed names. openExplore and waitForGenrePage poll until their lists have drawn rows,
 * because the clicks that follow use child views. row scrolls a RecyclerView before looking up a
 * position, and waitForQueue polls the player's current playlist for a uid at a given index.
 */
package br.com.selsafen.harmonic.context.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.harmonic.context.explore.helper.ExplorePageViewHelper;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.UserStatus;

public class ExploreTest extends AppTestSupport {

	/**
	 * Explore lists the server's genres under its highlights; a header highlight opens its
	 * genre. A genre's page shows its top tracks, releases, videos and playlists: a track, a video
	 * and the genre radio reach the player, a playlist and a release open their pages.
	 */
	@Test
	public void genresAndAGenrePageWithItsTapsAndRadio() throws Exception {
		returningUser("iris@example.com", "segredo9", "Iris");
		// a subscriber: tracks play whole, the player stays on the track it got
		UserStatus.setSubscription(server, "iris@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		// genresRelated supplies the list's rows and highlights supplies the header, and both are
		// checked against this answer.
		JsonNode genres = call("GET", "/api/v1/genres/page", null);

		ListView list = openExplore();
		// Header views count as adapter items, so they are subtracted to get the number of genre
		// rows.
		assertEquals(genres.path("genresRelated").size(), list.getAdapter().getCount() - list.getHeaderViewsCount());
		for (int i = 0; i < genres.path("genresRelated").size(); i++) {
			// Each row is built through the adapter's getView instead of being taken from drawn
			// children, so rows below the screen are checked too.
			assertEquals(genres.path("genresRelated").path(i).path("name").asText(),
					((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list)
							.findViewById(R.id.txt_radio_name)).getText().toString());
		}
		// the header's first highlight is a genre's
		click(clickableOn(list.getChildAt(0), R.id.iv_explore_item));
		// genreOf reads the page's GENRE_UID argument, so this checks that the first highlight
		// opened the page for its own uid.
		assertEquals(genres.path("highlights").path(0).path("uid").asText(), genreOf(waitForGenrePage()));

		// a genre row of the list
		list = openExplore();
		// In the unscrolled list, the child at the header count is the first genre row, which
		// matches genresRelated[0] below.
		click(list.getChildAt(list.getHeaderViewsCount()));
		String genre = genres.path("genresRelated").path(0).path("uid").asText();
		ExplorePageFragment page = waitForGenrePage();
		assertEquals(genre, genreOf(page));
		JsonNode genrePage = call("GET", "/api/v1/genres/" + genre + "/page", null);
		ExplorePageViewHelper helper = page.getViewHelper();
		// texts reads only laid-out children, so this equality with topAudios, in order, also
		// requires every top track to be drawn.
		assertEquals(names(genrePage.path("topAudios")), texts(helper.getListTopMusics(), R.id.tv_music_name));
		// The action bar shows the genre name upper-cased.
		assertEquals(genrePage.path("genreRelated").path("name").asText().toUpperCase(),
				activity.getSupportActionBar().getTitle().toString());

		click(helper.getListTopMusics().getChildAt(1));
		// topAudios[1] must sit at index 1 of the player's queue, not just anywhere in it.
		waitForQueue(genrePage.path("topAudios").path(1).path("uid").asText(), 1);

		click(row(helper.getHorizontalListTopVideos(), 0));
		// The first video must be at index 0 of the queue.
		waitForQueue(genrePage.path("topVideos").path(0).path("uid").asText(), 0);

		click(helper.getBtStartRadio());
		waitUntil("the genre radio in the player", new Condition() {
			@Override
			public boolean holds() {
				List<?> queue = PlaylistManager.getInstance().getCurrentPlaylist();
				// More than one item tells the radio apart from the single video queued just
				// before it.
				return queue != null && queue.size() > 1;
			}
		});
		List<String> genreTracks = new ArrayList<String>();
		for (JsonNode track : genrePage.path("topAudios")) {
			genreTracks.add(track.path("uid").asText());
		}
		// The radio's first track must be one of the genre's top tracks.
		assertTrue(genreTracks.contains(((ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentPlaylist().get(0)).getUid()));

		click(row(helper.getHorizontalListLastPlaylists(), 0));
		final EditorialPlaylistsPageFragment editorial = waitForScreen(EditorialPlaylistsPageFragment.class);
		waitUntil("the playlist's tracks", new Condition() {
			@Override
			public boolean holds() {
				// Non-null medias means the playlist's tracks arrived; the uid argument then shows
				// which playlist was opened.
				return editorial.getModel().getMedias() != null;
			}
		});
		assertEquals(genrePage.path("lastPlaylists").path(0).path("uid").asText(),
				editorial.getArguments().getString("PLAYLIST_RECOMENDADA_UID"));

		list = openExplore();
		click(list.getChildAt(list.getHeaderViewsCount()));
		// A fresh genre page is opened because the playlist page is now on top; row 1 is the
		// second release.
		click(row(waitForGenrePage().getViewHelper().getHorizontalListLancamentos(), 1));
		AlbumContextDTO album = (AlbumContextDTO) waitForScreen(AlbumPageFragment.class).getArguments().getSerializable("ALBUM_CONTEXT");
		// On the genre page answer, releases sit under highlights.release, and the opened album
		// must carry that uid in ALBUM_CONTEXT.
		assertEquals(genrePage.path("highlights").path("release").path(1).path("uid").asText(), album.getUid());
	}

	/**
	 * A genre page the server fails to answer shows its error with a retry button; once the
	 * server answers again, the retry loads the page.
	 */
	@Test
	public void genrePageFailureOffersARetryThatLoadsIt() throws Exception {
		returningUser("jonas@example.com", "segredo14", "Jonas");
		UserStatus.setSubscription(server, "jonas@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		ListView list = openExplore();

		// The port is kept so the server restarts where the app already points; stopping the
		// server before the tap makes the page's request fail.
		int port = server.getPort();
		server.stop();
		click(list.getChildAt(list.getHeaderViewsCount()));
		waitForScreen(ExplorePageFragment.class);
		waitForText(activity.getString(R.string.explore_page_get_genres_fail));

		server.start(port);
		// The retry must load the whole page, which waitForGenrePage checks section by section.
		click(activity.getString(R.string.label_tentar_novamente));
		waitForGenrePage();
	}

	/** A genre's top track listed after one that may not be streamed plays itself. */
	@Test
	public void topTrackPastOneNotStreamedPlaysItself() throws Exception {
		returningUser("lara@example.com", "segredo15", "Lara");
		UserStatus.setSubscription(server, "lara@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		openExplore();
		// scrollToRow brings the genre's row on screen before the tap, since the row may lie below
		// the drawn rows.
		click(scrollToRow("Eletrônica"));
		final ExplorePageFragment page = waitForScreen(ExplorePageFragment.class);
		waitUntil("the top tracks", new Condition() {
			@Override
			public boolean holds() {
				// At least two rows are needed because row 1 is the one tapped.
				return page.getViewHelper().getListTopMusics().getChildCount() > 1;
			}
		});
		// "Sinal Fechado" heads the list but may not be streamed; "Sinal Verde" is the next row.
		click(page.getViewHelper().getListTopMusics().getChildAt(1));
		waitUntil("Sinal Verde playing", new Condition() {
			@Override
			public boolean holds() {
				// The playing track is checked instead of a queue index, because the track that
				// may not be streamed is left out of what plays.
				ExtendedMediaDTO current = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
				return current != null && "med-014".equals(current.getUid());
			}
		});
	}

	/** Opens Explore from the drawer; returns its genre list once filled. */
	private ListView openExplore() {
		openDrawer();
		click(findView(R.id.bt_explorar));
		final ExploreFragment explore = waitForScreen(ExploreFragment.class);
		waitUntil("the genres", new Condition() {
			@Override
			public boolean holds() {
				ListView list = explore.getViewHelper().getListViewGenre();
				// More children than headers means at least one genre row is drawn.
				return list.getAdapter() != null && list.getChildCount() > list.getHeaderViewsCount();
			}
		});
		return explore.getViewHelper().getListViewGenre();
	}

	/** Waits for a genre page with its sections drawn. */
	private ExplorePageFragment waitForGenrePage() {
		final ExplorePageFragment page = waitForScreen(ExplorePageFragment.class);
		waitUntil("the genre page", new Condition() {
			@Override
			public boolean holds() {
				ExplorePageViewHelper helper = page.getViewHelper();
				// All four sections must have drawn rows, because callers tap into each of them.
				return helper.getListTopMusics().getChildCount() > 0
						&& helper.getHorizontalListLancamentos().getChildCount() > 0
						&& helper.getHorizontalListTopVideos().getChildCount() > 0
						&& helper.getHorizontalListLastPlaylists().getChildCount() > 0;
			}
		});
		return page;
	}

	private void waitForQueue(final String uid, final int position) {
		waitUntil("the player's queue holding " + uid + " at " + position, new Condition() {
			@Override
			public boolean holds() {
				List<?> queue = PlaylistManager.getInstance().getCurrentPlaylist();
				// The size check guards get(position) while the queue is still shorter than
				// needed, and the null check while there is none yet.
				return queue != null && queue.size() > position
						&& uid.equals(((ExtendedMediaDTO) queue.get(position)).getUid());
			}
		});
	}

	private static String genreOf(ExplorePageFragment page) {
		return page.getArguments().getString(ExplorePageFragment.GENRE_UID);
	}

	private static View row(RecyclerView row, int position) {
		// findViewByPosition returns only laid-out views, so the row is scrolled to and idle lets
		// the layout bind it first.
		row.scrollToPosition(position);
		idle();
		return row.getLayoutManager().findViewByPosition(position);
	}

	private static View clickableOn(View view, int id) {
		// The id can occur on several views; the first with a visible rect on screen is the one a
		// user could tap, and null means none is visible.
		for (View found : allWithId(view, id, new ArrayList<View>())) {
			if (found.getGlobalVisibleRect(new android.graphics.Rect())) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Depth-first walk that adds a parent before its children to the list passed in.
	 */
	private static List<View> allWithId(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				allWithId(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
		return found;
	}

	/**
	 * Names of the media nodes, in the server's order.
	 */
	private static List<String> names(JsonNode medias) {
		List<String> names = new ArrayList<String>();
		for (JsonNode media : medias) {
			names.add(media.path("name").asText());
		}
		return names;
	}

	/**
	 * Reads only the children drawn now, each expected to hold a TextView with this id.
	 */
	private static List<String> texts(ViewGroup list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
