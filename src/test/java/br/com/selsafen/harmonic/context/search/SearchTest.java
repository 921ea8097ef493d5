package br.com.selsafen.harmonic.context.search;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchAlbunsFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchAllFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchArtistFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchMusicFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchPlaylistsFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchVideoFragment;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubserver.UserStatus;

public class SearchTest extends AppTestSupport {

	/**
	 * Search from home's action bar: typing fills the "Todos" tab with the server's answer as the
	 * user types; submitting fills every tab with its own search; the list pages on as it
	 * scrolls; closing returns home; a result tap opens its screen.
	 */
	@Test
	public void searchTypeAheadSubmitTabsPagingCloseAndTap() throws Exception {
		returningUser("joao@example.com", "segredo10", "João");
		UserStatus.setSubscription(server, "joao@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);
		click(findView(android.support.v7.appcompat.R.id.search_button));
		FilteredSearchFragment search = waitForScreen(FilteredSearchFragment.class);
		assertEquals(Arrays.asList("Todos", "Músicas", "Vídeos", "Álbuns", "Artistas", "Playlists"), tabs());

		// type-ahead, accented: the first page of the server's answer
		type(activity.getString(R.string.search_hint), "maré");
		waitForResults(search, SearchAllFragment.class, server("autocomplete", "maré", 15, ""));
		assertEquals("Trio Maré Alta", firstTitle(search, SearchAllFragment.class));

		// submit: every tab searches; each shows its own results
		((SearchView) findView(R.id.action_search)).setQuery("maré", true);
		String[] kinds = { "medias", "medias", "albums", "artists", "playlists" };
		String[] filters = { "&mediaType=AUDIO", "&mediaType=VIDEO", "", "", "" };
		List<Class<? extends BaseFragmentSearch>> tabs = Arrays.asList(SearchMusicFragment.class,
				SearchVideoFragment.class, SearchAlbunsFragment.class, SearchArtistFragment.class,
				SearchPlaylistsFragment.class);
		for (int i = 0; i < tabs.size(); i++) {
			selectTab(i + 1);
			waitForResults(search, tabs.get(i), server(kinds[i], "maré", 20, filters[i]));
		}
		selectTab(0);
		waitForResults(search, SearchAllFragment.class, server("autocomplete", "maré", 20, ""));

		// two words: the album on "Álbuns", its tracks on "Músicas"
		((SearchView) findView(R.id.action_search)).setQuery("janela aberta", true);
		selectTab(3);
		waitForResults(search, SearchAlbunsFragment.class, Arrays.asList("alb-janela"));
		selectTab(1);
		waitForResults(search, SearchMusicFragment.class, Arrays.asList("med-009", "med-010", "med-011"));
		selectTab(0);

		// paging: "a" matches more than a page; scrolled to its end, the list asks for the rest
		type(android.support.v7.appcompat.R.id.search_src_text, "a");
		List<String> all = server("autocomplete", "a", 0, "");
		waitForResults(search, SearchAllFragment.class, all.subList(0, 15));
		final ListView list = tab(search, SearchAllFragment.class).getViewHelper().getListView();
		list.setSelection(list.getCount() - 1);
		waitForResults(search, SearchAllFragment.class, all);

		// close: the first tap clears the text, the second closes the search
		click(findView(android.support.v7.appcompat.R.id.search_close_btn));
		click(findView(android.support.v7.appcompat.R.id.search_close_btn));
		waitForScreen(HomeFragment.class);

		// a result tap: the artist found opens the artist page
		click(findView(android.support.v7.appcompat.R.id.search_button));
		search = waitForScreen(FilteredSearchFragment.class);
		type(activity.getString(R.string.search_hint), "aurora");
		waitForResults(search, SearchAllFragment.class, server("autocomplete", "aurora", 15, ""));
		click(tab(search, SearchAllFragment.class).getViewHelper().getListView().getChildAt(0));
		assertEquals(server("artists", "aurora", 1, "").get(0),
				waitForScreen(ArtistPageFragment.class).getArguments().getString(ArtistPageFragment.ARTIST_UID));
	}

	/** The uids of the server's search answer, as the app asks for it (offset 0). */
	private List<String> server(String kind, String text, int limit, String filter) throws Exception {
		JsonNode answer = call("GET", "/api/v1/search/" + kind + "?q=" + URLEncoder.encode(text, "UTF-8") + "&offset=0"
				+ (limit > 0 ? "&limit=" + limit : "") + filter, null);
		List<String> uids = new ArrayList<String>();
		for (JsonNode item : answer.path("results")) {
			uids.add(item.path("entity").path("uid").asText());
		}
		return uids;
	}

	private List<String> tabs() {
		TabLayout tabs = (TabLayout) findView(R.id.tl_search);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTabAt(i).getText().toString());
		}
		return titles;
	}

	/** Taps the tab at this position, as a finger on its title. */
	private void selectTab(int position) {
		TabLayout tabs = (TabLayout) findView(R.id.tl_search);
		click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
	}

	private static BaseFragmentSearch tab(FilteredSearchFragment search, Class<? extends BaseFragmentSearch> type) {
		for (BaseFragmentSearch tab : search.getFragmentList()) {
			if (type.isInstance(tab)) {
				return tab;
			}
		}
		return null;
	}

	/** Waits until the tab lists these results, in this order. */
	private void waitForResults(final FilteredSearchFragment search, final Class<? extends BaseFragmentSearch> type,
			final List<String> expected) {
		waitUntil(type.getSimpleName() + " listing " + expected, new Condition() {
			@Override
			public boolean holds() {
				BaseFragmentSearch tab = tab(search, type);
				// an empty answer shows the "no result" text instead of the list
				return tab != null && tab.getViewHelper() != null && listed(tab).equals(expected)
						&& (expected.isEmpty() ? tab.getViewHelper().getTxtEmptyResult()
								: tab.getViewHelper().getListView()).isShown();
			}
		});
	}

	private static List<String> listed(BaseFragmentSearch tab) {
		List<String> uids = new ArrayList<String>();
		ListAdapter adapter = tab.getViewHelper().getListView().getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof SearchItemDTO) {
				uids.add(((IBaseDTO) ((SearchItemDTO) adapter.getItem(i)).getEntity()).getUid());
			}
		}
		return uids;
	}

	private static String firstTitle(FilteredSearchFragment search, Class<? extends BaseFragmentSearch> type) {
		ListView list = tab(search, type).getViewHelper().getListView();
		return ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_title)).getText().toString();
	}
}
