package br.com.selsafen.harmonic.context.offline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.UserStatus;

/**
 * What the offline tests share: a paid user who has used the app before, the phone's network and
 * free storage, and the manage-downloads screen with its rows.
 */
public abstract class OfflineTestSupport extends AppTestSupport {

	protected static final String EMAIL = "lia@example.com";
	protected static final String PASSWORD = "segredo7";

	/** Album "Estrada de Ferro" (Banda Aurora): Trilhos (med-001), Fumaça (med-002), Última Estação (med-003). */
	protected static final String ALBUM = "alb-estrada";

	/**
	 * The phone: 1 GB free (the host's storage reports none unless told), and a new
	 * LocalBroadcastManager (a process singleton that would keep the receivers of earlier tests'
	 * activities; their process is not ended between tests).
	 */
	@Before
	public void phone() throws Exception {
		freeStorage(1L << 30);
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A returning user set to paid (test code only), so downloads pass the subscription check. */
	protected void paidUser() throws Exception {
		returningUser(EMAIL, PASSWORD, "Lia");
		UserStatus.setSubscription(server, EMAIL, "SUBSCRIBED");
	}

	/**
	 * Starts the app on a phone with free storage and Wi-Fi (the host's default network is mobile
	 * data), and waits for home.
	 */
	protected void startOnWifi() throws Exception {
		startApp();
		network(ConnectivityManager.TYPE_WIFI);
		waitForScreen(HomeFragment.class);
	}

	/**
	 * Puts the phone on Wi-Fi (TYPE_WIFI), mobile data (TYPE_MOBILE) or no network (-1) and sends
	 * the connectivity broadcast, as the system does.
	 */
	protected void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int each : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			boolean up = each == type;
			shadowOf(manager).setNetworkInfo(each, ShadowNetworkInfo.newInstance(
					up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, each, 0, true,
					up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	/** The free space of the app's storage (its data folder). */
	protected void freeStorage(long bytes) throws Exception {
		int blocks = (int) (bytes / 4096);
		ShadowStatFs.registerStats(RuntimeEnvironment.getTempDirectory().createIfNotExists("br.com.selsafen.harmonic-dataDir")
				.toFile(), blocks + 1000, blocks, blocks);
	}

	/**
	 * A former run of the app marked the album offline: it logged in (its session, still valid on
	 * the server, stays stored, as do the server roots its version control was given) and asked the
	 * server to keep the album offline.
	 */
	protected void albumMadeOfflineBefore(String album) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		String root = "http://127.0.0.1:" + server.getPort() + "/api/v1";
		Map<String, String> credentials = new LinkedHashMap<String, String>();
		credentials.put("email", EMAIL);
		credentials.put("password", PASSWORD);
		String cookie = post(root + "/users/authentications", null, mapper.writeValueAsBytes(credentials))
				.getHeaderField("Set-Cookie");
		setting("COOKIE", cookie);
		setting("gvtmusic.rest.url", "http://127.0.0.1:" + server.getPort() + "/");
		setting("gvtmusic.download.url", "http://127.0.0.1:" + server.getDownloadPort() + "/");
		HttpURLConnection mark = post(root + "/albums/offline", cookie.split(";")[0],
				mapper.writeValueAsBytes(Collections.singletonList(Collections.singletonMap("uid", album))));
		assertTrue("album marked offline", mark.getResponseCode() < 300);
	}

	private static HttpURLConnection post(String url, String cookie, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		connection.getOutputStream().write(body);
		connection.getResponseCode();
		return connection;
	}

	/** Opens "Gerenciar offline" from the drawer and waits for its list. */
	protected OfflineManageDownloadFragment openManageDownloads() {
		openDrawer();
		click(findView(R.id.ll_gerenciar_offilne));
		final OfflineManageDownloadFragment manage = waitForScreen(OfflineManageDownloadFragment.class);
		waitForDrawer(false);
		waitUntil("the list of offline tracks", new Condition() {
			@Override
			public boolean holds() {
				return manage.getViewHelper().getLvOfflineList().getVisibility() == View.VISIBLE;
			}
		});
		return manage;
	}

	/** The row of the screen's list that shows this track (waiting for it). */
	protected View row(final String track) {
		waitUntil("a row of " + track, new Condition() {
			@Override
			public boolean holds() {
				return listed(track) != null;
			}
		});
		return listed(track);
	}

	/** The row of the screen's (top fragment's) list that shows this track, or null. */
	protected View listed(String track) {
		AbsListView list = find(topFragment().getView(), AbsListView.class);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = find(row, TextView.class);
			if (name != null && track.equals(name.getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** The status icon a manage-downloads row shows (R.drawable.icon_offline_*). */
	protected int statusIcon(String track) {
		ImageView icon = (ImageView) row(track).findViewById(R.id.offline_music_status);
		idle();
		return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
	}

	/** Waits until the row of this track shows this status icon. */
	protected void waitForStatus(final String track, final int icon) {
		waitUntil(track + " with status " + activity.getResources().getResourceEntryName(icon), new Condition() {
			@Override
			public boolean holds() {
				return statusIcon(track) == icon;
			}
		});
	}

	/** Taps the download area of a manage-downloads row. */
	protected void tapDownloadArea(String track) {
		click(row(track).findViewById(R.id.ll_offline_music_status));
	}

	/** Waits until the app holds the track downloaded. */
	protected void waitForDownload(final String uid) {
		waitUntil(uid + " downloaded", new Condition() {
			@Override
			public boolean holds() {
				return OfflinePeterGriffin.getInstance().isMediaStored(uid);
			}
		});
	}

	/** The downloaded (encrypted) file of a track in the app's storage. */
	protected File mediaFile(String uid) {
		return new File(OfflinePeterGriffin.getInstance().getStoredMediasPath() + uid);
	}

	protected NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The first child view of the group (or the group) that is an instance of the class. */
	protected static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
