package br.com.selsafen.harmonic.context;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;

import stubserver.UserStatus;

/**
 * What the content tests (playlists, albums, artists, shows, radios, videos) share: a user who
 * has used the app before, what that user already holds on the server, and the steps a user takes
 * on these screens (search, swipe a cover, scroll a list) and what the player got.
 */
public abstract class ContentTestSupport extends AppTestSupport {

	protected static final String PASSWORD = "segredo1";

	@After
	public void noFacebookAccount() {
		Session.setLocalAccount(null);
	}

	/**
	 * Starts the app for a returning user, paid when asked (the server's test-only switch), and
	 * waits for home; the unpaid user's end-of-trial notice is closed as a user does.
	 */
	protected void startAs(String email, String name, boolean paid) throws Exception {
		returningUser(email, PASSWORD, name);
		if (paid) {
			UserStatus.setSubscription(server, email, "SUBSCRIBED");
		}
		startApp();
		waitForScreen(HomeFragment.class);
		if (!paid) {
			click(activity.getString(R.string.label_continuar_navegando));
		}
	}

	/** One call to the music API (/api/v1/...) in a session of this user; null for an empty answer. */
	protected JsonNode api(String email, String method, String path, Object body) throws Exception {
		Map<String, Object> login = new LinkedHashMap<String, Object>();
		login.put("email", email);
		login.put("password", PASSWORD);
		HttpURLConnection logged = send("POST", "users/authentications", login, null);
		String cookie = logged.getHeaderField("Set-Cookie").split(";")[0];
		logged.getInputStream().close();
		HttpURLConnection connection = send(method, path, body, cookie);
		if (connection.getResponseCode() >= 400) {
			throw new IllegalStateException(method + " " + path + " refused: " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		byte[] answer = in == null ? new byte[0] : in.readAllBytes();
		return answer.length == 0 ? null : new ObjectMapper().readTree(answer);
	}

	private HttpURLConnection send(String method, String path, Object body, String cookie) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
				+ "/api/v1/" + path).openConnection();
		connection.setRequestMethod(method);
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.getOutputStream().write(new ObjectMapper().writeValueAsBytes(body));
		}
		return connection;
	}

	/** A playlist the user made before, with these catalogue tracks; returns its uid. */
	protected String playlistOf(String email, String name, String visibility, String... tracks) throws Exception {
		Map<String, Object> playlist = new LinkedHashMap<String, Object>();
		playlist.put("name", name);
		Map<String, Object> create = new LinkedHashMap<String, Object>();
		create.put("playlist", playlist);
		create.put("visibility", visibility);
		String uid = api(email, "POST", "playlists", create).path("uid").asText();
		List<Object> medias = new ArrayList<Object>();
		for (String track : tracks) {
			Map<String, Object> media = new LinkedHashMap<String, Object>();
			media.put("uid", track);
			medias.add(media);
		}
		if (tracks.length > 0) {
			api(email, "POST", "medias/playlists/" + uid, medias);
		}
		return uid;
	}

	/** What the server holds for the user, one list of it (playlists, favouriteAlbums...). */
	protected JsonNode held(String email, String what) {
		return server.describeUser(email).path(what);
	}

	/** The names of the user's playlists on the server, with their tracks: "name[uid,uid]". */
	protected List<String> playlistsHeld(String email) {
		List<String> playlists = new ArrayList<String>();
		for (JsonNode playlist : held(email, "playlists")) {
			List<String> medias = new ArrayList<String>();
			for (JsonNode media : playlist.path("medias")) {
				medias.add(media.asText());
			}
			playlists.add(playlist.path("name").asText() + medias);
		}
		return playlists;
	}

	/** Waits until what the server holds for the user shows this text. */
	protected void waitForServer(final String email, final String text) {
		waitUntil("the server to hold " + text, new Condition() {
			@Override
			public boolean holds() {
				return server.describeUser(email).toString().contains(text);
			}
		});
	}

	/** Opens a screen from the drawer menu. */
	protected <T extends Fragment> T openMenu(int item, Class<T> screen) {
		openDrawer();
		click(findView(item));
		T shown = waitForScreen(screen);
		waitForDrawer(false);
		return shown;
	}

	/** Types a search in the action bar's search field and sends it. */
	protected void search(String query) {
		click(findView(android.support.v7.appcompat.R.id.search_button));
		SearchView field = (SearchView) find(activity.getWindow().getDecorView(), SearchView.class);
		field.setQuery(query, true);
		idle();
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The shown view with this text, on the screen or further down a scrolling page (the click
	 * scrolls it into sight); waits for it.
	 */
	protected View below(String text) {
		return waitForView("text \"" + text + "\" on the page", text);
	}

	/**
	 * Taps the list row that shows this text, at once when a list holds it (search lists are
	 * rebuilt as their results come in).
	 */
	protected void tapRow(final String text) {
		waitUntil("a row \"" + text + "\"", new Condition() {
			@Override
			public boolean holds() {
				View row = findText(text);
				while (row != null && !(row.getParent() instanceof AdapterView)) {
					row = row.getParent() instanceof View ? (View) row.getParent() : null;
				}
				if (row == null) {
					return false;
				}
				AdapterView<?> list = (AdapterView<?>) row.getParent();
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return true;
			}
		});
		idle();
	}

	/** The list row (its outermost view) that shows this text. */
	protected View rowOf(String text) {
		View view = below(text);
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/**
	 * Shares the page on Facebook as a user with an account: the first tap of the share button asks
	 * the account to publish, the second posts the link; returns the post.
	 */
	protected Bundle shareOnFacebook(String email) {
		Session.setLocalAccount(email);
		final int posted = WebDialog.getFeed().size();
		click(findView(R.id.bt_share));
		waitUntil("publishing allowed", new Condition() {
			@Override
			public boolean holds() {
				return Session.getActiveSession().getPermissions().contains("publish_actions");
			}
		});
		click(findView(R.id.bt_share));
		waitUntil("the post", new Condition() {
			@Override
			public boolean holds() {
				return WebDialog.getFeed().size() > posted;
			}
		});
		return WebDialog.getFeed().get(posted);
	}

	/**
	 * Swipes a page's cover to its left (0), middle (1) or right (2) panel, the page scrolled back
	 * up to it first.
	 */
	protected void swipeCover(int panel) {
		scrollToTop();
		((ViewPager) findView(R.id.view_pager_cover)).setCurrentItem(panel);
		idle();
	}

	/** Scrolls a list to its last row (its footer, where there is one). */
	protected void scrollToEnd(int list) {
		ListView view = (ListView) findView(list);
		view.setSelection(view.getCount() - 1);
		idle();
	}

	/**
	 * A user's pause between two taps on tracks: the player refuses a change of track within 1.5 s
	 * (real time) of the last one. The main looper's clock, slower on a busy machine, is then moved
	 * on to as much, so the app's own delayed work (a search's debounce) has run.
	 */
	protected void pauseAsAUser() {
		final long until = System.currentTimeMillis() + 1600;
		final long clockUntil = SystemClock.uptimeMillis() + 1600;
		waitUntil("a user's pause", new Condition() {
			@Override
			public boolean holds() {
				return System.currentTimeMillis() >= until;
			}
		});
		if (SystemClock.uptimeMillis() < clockUntil) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockUntil - SystemClock.uptimeMillis()));
			idle();
		}
	}

	/** The uids the player holds, in queue order. */
	protected static List<String> queue() {
		List<String> uids = new ArrayList<String>();
		List<? extends MediaDTO> medias = PlaylistManager.getInstance().getCurrentPlaylist();
		if (medias != null) {
			for (MediaDTO media : medias) {
				uids.add(((ExtendedMediaDTO) media).getUid());
			}
		}
		return uids;
	}

	/** Waits until the player holds these tracks, the current one at this position. */
	protected void waitForQueue(final int position, final String... uids) {
		waitUntil("the player to hold " + Arrays.asList(uids) + " at " + position, new Condition() {
			@Override
			public boolean holds() {
				return queue().equals(Arrays.asList(uids)) && PlaylistManager.getInstance().getCurrentPosition() == position;
			}
		});
	}
}
