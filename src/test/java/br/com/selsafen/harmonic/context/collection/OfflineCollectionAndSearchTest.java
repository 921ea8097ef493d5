/*
 * Checks offline mode after an album was downloaded. The collection must list only the artist of
 * the downloaded tracks, and "Tocar todas" must queue exactly those three tracks. A late
 * artist-list change from OfflinePeterGriffin must leave the screen usable, and the search must
 * run over the downloaded files. The test waits for all three downloads before the drawer's switch
 * goes offline, so the files exist when the collection reads them. artists and found read whole
 * adapters rather than drawn rows.
 */
package br.com.selsafen.harmonic.context.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.selsafen.business.base.file.LocalFilesChangedEnum;
import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.offline.OfflineTestSupport;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchAllFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchMusicFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OfflineCollectionAndSearchTest extends OfflineTestSupport {

	/**
	 * Offline, with an album downloaded: "Minha coleção" lists the artist of the downloaded files
	 * and "Tocar todas" gives them to the player; the search (four tabs) runs over the downloaded
	 * files.
	 */
	@Test
	public void offlineCollectionPlaysAllAndSearchRunsOverTheDownloadedFiles() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		// Names the three tracks that the loop below waits to see downloaded; each uid is followed
		// by a semicolon.
		setting("MEDIA_DOWNLOAD_LIST", "med-001;med-002;med-003;");
		startOnWifi();
		for (String uid : new String[] { "med-001", "med-002", "med-003" }) {
			waitForDownload(uid);
		}

		// offline by the drawer's switch: the collection opens on the downloaded files
		openDrawer();
		// Tapping the drawer's switch both goes offline and opens the collection, so no further
		// navigation is needed.
		click(findView(R.id.rl_switch));
		final CollectionListFragment collection = waitForScreen(CollectionListFragment.class);
		waitUntil("the artist of the downloaded files", new Condition() {
			@Override
			public boolean holds() {
				return Arrays.asList("Banda Aurora").equals(artists(collection.getViewHelper().getSectionListView()));
			}
		});
		click(collection.getViewHelper().getBtPlayAll());
		waitUntil("the downloaded tracks in the player", new Condition() {
			@Override
			public boolean holds() {
				List<String> queued = new ArrayList<String>();
				for (Object media : PlaylistManager.getInstance().getCurrentPlaylist()) {
					queued.add(((ExtendedMediaDTO) media).getUid());
				}
				// containsAll together with a size of 3 means the queue holds these three tracks
				// and nothing else, in any order.
				return queued.containsAll(Arrays.asList("med-001", "med-002", "med-003")) && queued.size() == 3;
			}
		});

		// the collection observes the offline files, as when opened while they load; they finish
		// loading, and over a second later (the refresh is throttled) the offline artists change
		OfflinePeterGriffin.getInstance().registerObserver(collection);
		OfflinePeterGriffin.getInstance().loadFinishedCallback();
		idle();
		// Both clocks must pass the mark, so the 1100 ms gap holds whichever clock the throttle
		// measures with.
		final long later = System.currentTimeMillis() + 1100, laterOnLooper = SystemClock.uptimeMillis() + 1100;
		waitUntil("a second after the load finished", new Condition() {
			@Override
			public boolean holds() {
				return System.currentTimeMillis() > later && SystemClock.uptimeMillis() > laterOnLooper;
			}
		});
		// This change arrives after the gap, so the throttled refresh is allowed to run.
		OfflinePeterGriffin.getInstance().itemChangedCallback(LocalFilesChangedEnum.ARTIST_LIST_CHANGED);
		idle();
		// After the refresh, the play-all button must still be enabled and the offline progress
		// animation stopped, so the screen has not been left in its loading state.
		assertTrue("Tocar todas enabled", collection.getViewHelper().getBtPlayAll().isEnabled());
		assertFalse("offline progress running",
				((Animatable) collection.getViewHelper().getProgressOffline().getIndeterminateDrawable()).isRunning());

		click(findView(android.support.v7.appcompat.R.id.search_button));
		final FilteredSearchFragment search = waitForScreen(FilteredSearchFragment.class);
		TabLayout tabs = (TabLayout) findView(R.id.tl_search);
		assertEquals(4, tabs.getTabCount());
		type(activity.getString(R.string.search_hint), "fumaça");
		waitUntil("the downloaded track found in Todos and Músicas", new Condition() {
			@Override
			public boolean holds() {
				// Each of the two tabs must list med-002 alone: "fumaça" matches one downloaded
				// track, and both the all-results tab and the tracks tab must show it.
				return Arrays.asList("med-002").equals(found(search, SearchAllFragment.class))
						&& Arrays.asList("med-002").equals(found(search, SearchMusicFragment.class));
			}
		});
	}

	private static List<String> artists(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// The null check covers a list whose adapter is not set yet, since this runs inside a
		// polling condition.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ArtistDTO) {
				names.add(((ArtistDTO) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	/** The uids a search tab lists. */
	private static List<String> found(FilteredSearchFragment search, Class<? extends BaseFragmentSearch> type) {
		List<String> uids = new ArrayList<String>();
		for (BaseFragmentSearch tab : search.getFragmentList()) {
			// A tab of another type gets a null adapter and adds nothing, so uids gathers only the
			// rows of tabs that are instances of the requested type.
			ListAdapter adapter = type.isInstance(tab) ? tab.getViewHelper().getListView().getAdapter() : null;
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				// Only SearchItemDTO rows count, and each uid is read from the row's wrapped
				// entity through IBaseDTO.
				if (adapter.getItem(i) instanceof SearchItemDTO) {
					uids.add(((IBaseDTO) ((SearchItemDTO) adapter.getItem(i)).getEntity()).getUid());
				}
			}
		}
		return uids;
	}
}
