package br.com.selsafen.harmonic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.base.tool.DownloadManager;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.custom.listview.CustomListViewMoveHelper;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.harmonic.audio.AudioController;
import br.com.selsafen.harmonic.common.actionbar.ActionbarTool;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.network.NetworkChangeResolver;
import br.com.selsafen.harmonic.common.network.NetworkGoing3GResolver;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.home.cache.HomeCache;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.harmonic.context.notification.NotificationTool;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.context.playlist.util.PlaylistUtil;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.harmonic.download.service.GriffinDownloadServiceController;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.decryptor.DecryptorHelper;
import br.com.selsafen.harmonic.player.playlist.local.LocalPlaylistManager;
import br.com.selsafen.harmonic.playercontext.animation.manager.MiniPlayerAnimationManager;
import br.com.selsafen.infra.io.util.HarmonicSSLSocketFactory;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;
import br.com.selsafen.rest.RestClientManager;

import com.facebook.Session;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/**
 * Base of the tests that run the app as a phone would, against the server replacement.
 * <p>
 * Each test gets a fresh {@link StubServer} on a free loopback port and fresh app state. The app
 * is pointed at the server by one setting, "gvtmusic.versioncontrol.url", stored before the app
 * process starts (the application is created lazily, at {@link #startApp()}); everything else
 * (REST and download roots) follows from the server's configurations answer.
 * <p>
 * Typical test: {@code startApp(); waitForScreen(WelcomeFragment.class); click("Entrar"); ...}.
 * Every wait idles the main looper, lets the fake clock follow real time and polls its
 * condition until it holds or {@link #TIMEOUT_MS} passes; a timeout fails with what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestSupport {

	/** Longest wait for a condition. */
	protected static final long TIMEOUT_MS = 20000;

	/** Poll step: the main looper's clock moves on by this much between two checks. */
	private static final long STEP_MS = 20;

	private static final String PACKAGE = "br.com.selsafen.harmonic";

	/** Where {@link #idle()} draws the windows (a 1x1 picture: only the drawing pass matters). */
	private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

	/** The singletons the app keeps across activities; nulled before each test's app starts. */
	private static final Class<?>[] SINGLETONS = { DatabaseManager.class, EventListenerDispatcher.class,
			FragmentContainerManager.class, RestClientManager.class, VersionControlService.class, LocalFilesManager.class,
			DownloadManager.class, HarmonicSSLSocketFactory.class, CustomListViewMoveHelper.class,
			HarmonicApplication.class, AudioController.class, ActionbarTool.class, DialogManager.class,
			FeedbackDialogTool.class, NetworkChangeResolver.class, NetworkGoing3GResolver.class, PlayerTool.class,
			BackgroundTool.class, ProgressDialogManager.class, GoogleAnalyticsTracker.class, PlayerServiceManager.class,
			PlaylistManager.class, ChromecastManager.class, PlayerManager.class, MiniPlayerAnimationManager.class,
			GriffinDownloadServiceController.class, OfflinePeterGriffin.class, LocalPlaylistManager.class,
			SurfaceManager.class, DecryptorHelper.class, PlaylistUtil.class, NotificationTool.class,
			NotificationWidgetCenter.class, InterventionEngine.class, HomeCache.class, NavigationDrawerFragment.class,
			Session.class, GoogleAnalytics.class };

	/** The host's crash handler; each HarmonicApplication wraps the one it finds, so it is put back. */
	private static final Thread.UncaughtExceptionHandler HOST_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

	/** A condition the waits poll. */
	public interface Condition {
		boolean holds();
	}

	/** The server replacement of this test (started in {@link #appTestSetUp()}). */
	protected StubServer server;

	protected ActivityController<BootstrapActivity> controller;

	/** The running BootstrapActivity, set by {@link #startApp()}. */
	protected BootstrapActivity activity;

	/** Settings stored before the app starts (see {@link #setting(String, Object)}). */
	private final Map<String, Object> settings = new LinkedHashMap<String, Object>();

	@Before
	public void appTestSetUp() throws Exception {
		resetApp();
		server = new StubServer();
		server.start(0);
		setting("gvtmusic.versioncontrol.url", server.getVersionControlUrl());
	}

	/**
	 * Lets the app's worker threads end (so none runs into the next test's fresh state), then stops
	 * the server.
	 */
	@After
	public void appTestTearDown() {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (workerAlive() && System.currentTimeMillis() < end) {
			idle();
			pause();
		}
		server.stop();
	}

	// ---- app start ----

	/**
	 * Stores a default-SharedPreferences setting (String, Boolean, Integer or Long). Before
	 * {@link #startApp()} it is written as the phone would hold it when the app process starts;
	 * afterwards it is written at once.
	 */
	protected void setting(String key, Object value) {
		if (activity == null) {
			settings.put(key, value);
			return;
		}
		android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, (String) value);
		}
		editor.commit();
	}

	/**
	 * Stores the credentials a former login leaves (UserTools.saveCredentials), so the app logs
	 * in by itself at start.
	 */
	protected void storedCredentials(String email, String password, String userProfileId) {
		setting("USER_EMAIL", email);
		setting("USER_PASSWORD", password);
		setting("USER_HASH", userProfileId);
	}

	/**
	 * Starts the app from the manifest: HarmonicApplication.onCreate, then BootstrapActivity
	 * created, started, resumed and visible. Returns the activity; the first screen comes later
	 * (see {@link #waitForScreen(Class)}).
	 */
	protected BootstrapActivity startApp() throws Exception {
		writeSettings();
		controller = Robolectric.buildActivity(BootstrapActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/**
	 * Closes the activity and opens the launcher again in the same process (the settings, the
	 * database and the app's singletons stay), as a user does who leaves the app and comes back.
	 */
	protected BootstrapActivity restartActivity() {
		controller.pause().stop().destroy();
		idle();
		controller = Robolectric.buildActivity(BootstrapActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** The default preferences file, written before the application (lazy) is created. */
	private void writeSettings() throws Exception {
		File dir = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").toFile(),
				"shared_prefs");
		dir.mkdirs();
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
		for (Map.Entry<String, Object> entry : settings.entrySet()) {
			Object value = entry.getValue();
			String type = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int"
					: value instanceof Long ? "long" : null;
			String name = entry.getKey().replace("&", "&amp;").replace("\"", "&quot;");
			if (type == null) {
				xml.append("<string name=\"").append(name).append("\">")
						.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")).append("</string>\n");
			} else {
				xml.append('<').append(type).append(" name=\"").append(name).append("\" value=\"").append(value)
						.append("\" />\n");
			}
		}
		xml.append("</map>\n");
		OutputStream out = new FileOutputStream(new File(dir, PACKAGE + "_preferences.xml"));
		out.write(xml.toString().getBytes("UTF-8"));
		out.close();
	}

	/**
	 * Nulls the app's singletons (each static field holding an instance of its own class, or a
	 * WeakReference) and restores the REST roots, so that the app this test starts builds them
	 * anew, as a new process would.
	 */
	static void resetApp() throws Exception {
		for (Class<?> type : SINGLETONS) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
						&& (field.getType() == type || field.getType() == WeakReference.class)) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
		RestConnectionProperties.setRestRootUrl(RestConnectionProperties.DEFAULT_REST_URL);
		RestConnectionProperties.setDownloadRootUrl(RestConnectionProperties.DEFAULT_DOWNLOAD_URL);
	}

	// ---- server ----

	/**
	 * Registers a user on the server (the sign-up call, made here in Java); returns its
	 * userProfileId.
	 */
	protected String registerUser(String email, String password, String name) throws Exception {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("email", email);
		user.put("password", password);
		user.put("name", name);
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("user", user);
		return call("POST", "/api/v1/users", body).path("user").path("userProfileId").asText();
	}

	/**
	 * A user who has used the app before: registered, the server's current use term accepted (the
	 * acceptance call, made here in Java), and the settings a former session leaves stored
	 * (credentials, accepted term, tutorial seen). Started then, the app logs in by itself and opens
	 * home. Returns the userProfileId.
	 */
	protected String returningUser(String email, String password, String name) throws Exception {
		String uid = registerUser(email, password, name);
		String version = call("GET", "/versioncontrol/useterms/current/GVT_MUSIC", null).path("version").asText();
		Map<String, Object> accepted = new LinkedHashMap<String, Object>();
		accepted.put("crossId", uid);
		accepted.put("useTermVersion", version);
		accepted.put("applicationConstantName", "GVT_MUSIC");
		call("POST", "/versioncontrol/usetermaccepted", accepted);
		storedCredentials(email, password, uid);
		setting("USER_NAME", name);
		setting("USE_TERM_VERSION", version);
		setting("ACCEPTED_USE_TERM_VERSION", version);
		setting("ACCEPTED_USE_TERM_USER_ID", uid);
		setting("HAVE_ACCESSED_TUTORIAL", Boolean.TRUE);
		return uid;
	}

	/** One JSON call to the server (path from its root); fails on an error answer. */
	protected JsonNode call(String method, String path, Object body) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path)
				.openConnection();
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.getOutputStream().write(mapper.writeValueAsBytes(body));
		}
		boolean ok = connection.getResponseCode() < 400;
		JsonNode answer = mapper.readTree(ok ? connection.getInputStream() : connection.getErrorStream());
		if (!ok) {
			throw new IllegalStateException(method + " " + path + " refused: " + answer);
		}
		return answer;
	}

	// ---- waiting ----

	/**
	 * Runs what the main looper holds now, then draws each window that has changed, as the phone's
	 * display does each frame (the host draws nothing by itself; scrollers and the drawer's slide
	 * advance while drawn).
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		for (View root : windows()) {
			if (root.isDirty()) {
				root.draw(FRAME);
			}
		}
	}

	/**
	 * Idles the main looper and checks the condition until it holds; between checks worker threads
	 * get a short while and the looper's clock moves on as much. Fails after TIMEOUT_MS, naming what
	 * was awaited and what the screen shows.
	 */
	protected void waitUntil(String what, Condition condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			idle();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what + "; screen: " + describeScreen());
			}
			pause();
		}
	}

	/** A short wait for worker threads; the main looper's clock moves on as much. */
	private static void pause() {
		try {
			Thread.sleep(STEP_MS);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
	}

	/** True while one of the app's own worker threads (plain "Thread-N": strategies, helpers) runs. */
	private static boolean workerAlive() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().matches("Thread-\\d+")) {
				return true;
			}
		}
		return false;
	}

	/** Waits until a fragment of this class is on top of the screen container, resumed; returns it. */
	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T waitForScreen(final Class<T> type) {
		waitUntil(type.getSimpleName() + " on top", new Condition() {
			@Override
			public boolean holds() {
				Fragment top = topFragment();
				return type.isInstance(top) && top.isResumed() && top.getView() != null;
			}
		});
		return (T) topFragment();
	}

	/** Waits until a visible view shows this text (see {@link #findText(String)}); returns it. */
	protected View waitForText(final String text) {
		waitUntil("text \"" + text + "\"", new Condition() {
			@Override
			public boolean holds() {
				return findText(text) != null;
			}
		});
		return findText(text);
	}

	/**
	 * Waits for a shown text view with exactly this text anywhere in the activity's window, also
	 * one scrolled out of sight.
	 */
	protected View waitForView(String what, final String text) {
		return waitForView(what, 0, text);
	}

	/** As {@link #waitForView(String, String)}, within the view of this id (0: the whole window). */
	protected View waitForView(String what, final int within, final String text) {
		final View[] found = new View[1];
		waitUntil(what, new Condition() {
			@Override
			public boolean holds() {
				View root = within == 0 ? activity.getWindow().getDecorView() : activity.findViewById(within);
				found[0] = root == null ? null : findShown(root, text);
				return found[0] != null;
			}
		});
		return found[0];
	}

	/**
	 * Waits for a shown text view with exactly this text on the screen, scrolling the screen's lists
	 * down a row at a time as a user looking for it would (a list makes rows only for what is in
	 * its sight).
	 */
	protected View scrollToRow(final String text) {
		final View[] found = new View[1];
		waitUntil("a row \"" + text + "\"", new Condition() {
			@Override
			public boolean holds() {
				View screen = topFragment() == null ? null : topFragment().getView();
				found[0] = screen == null ? null : findShown(screen, text);
				if (found[0] == null && screen != null) {
					scrollLists(screen, false);
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Scrolls the screen's lists back to their tops, as a user going back up to a page's header. */
	protected void scrollToTop() {
		scrollLists(topFragment().getView(), true);
		idle();
	}

	/** Scrolls the shown lists in this view down a row, or back to their tops. */
	private static void scrollLists(View view, boolean toTop) {
		if (view instanceof AbsListView && view.isShown()) {
			AbsListView list = (AbsListView) view;
			if (toTop || list.canScrollVertically(1)) {
				list.setSelection(toTop ? 0 : list.getFirstVisiblePosition() + 1);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scrollLists(group.getChildAt(i), toTop);
			}
		}
	}

	private static View findShown(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findShown(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---- what is on screen ----

	/** The fragment in the activity's screen container (R.id.fragmentContainer), or null. */
	protected Fragment topFragment() {
		return activity == null ? null : activity.getMostTopVisibleFragment();
	}

	/** Root views of every window on screen (activity, dialogs), bottom first. */
	protected static List<View> windows() {
		List<View> shown = new ArrayList<View>();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.isShown()) {
				shown.add(root);
			}
		}
		return shown;
	}

	/**
	 * The visible view whose text (or, for an empty field, hint) equals this text, ignoring case;
	 * the topmost window is searched first. Null when none.
	 */
	protected View findText(String text) {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = findText(roots.get(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equalsIgnoreCase(shownText((TextView) view)) && onScreen(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** False for a view scrolled or clipped wholly out of its window (a pager's other pages). */
	private static boolean onScreen(View view) {
		return view.getGlobalVisibleRect(new Rect());
	}

	private static String shownText(TextView view) {
		CharSequence text = view.getText();
		if ((text == null || text.length() == 0) && view.getHint() != null) {
			text = view.getHint();
		}
		return text == null ? "" : text.toString().trim();
	}

	/** The visible view with this id in the topmost window that has one, or null. */
	protected View findView(int id) {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = roots.get(i).findViewById(id);
			if (found != null && found.isShown()) {
				return found;
			}
		}
		return null;
	}

	/** Every visible, non-empty text on screen (texts and hints of empty fields), bottom window first. */
	protected static List<String> visibleTexts() {
		List<String> texts = new ArrayList<String>();
		for (View root : windows()) {
			collectTexts(root, texts);
		}
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && onScreen(view)) {
			String text = shownText((TextView) view);
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	/** The top fragment's class and the visible texts, for messages. */
	protected String describeScreen() {
		Fragment top = topFragment();
		return (top == null ? "no screen" : top.getClass().getSimpleName()) + " " + visibleTexts();
	}

	// ---- acting ----

	/** Taps the visible view showing this text (waiting for it first). */
	protected void click(String text) {
		click(waitForText(text));
	}

	/**
	 * Taps a view as a finger would: scrolled into sight first, then the nearest clickable view
	 * from it upwards, or, inside a list, its row.
	 */
	protected void click(View view) {
		if (view == null) {
			fail("Nothing to click; screen: " + describeScreen());
		}
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		idle();
		View target = view;
		while (target != null) {
			ViewParent parent = target.getParent();
			if (target.isClickable() || target.isLongClickable()) {
				target.performClick();
				idle();
				return;
			}
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(target);
				list.performItemClick(target, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			target = parent instanceof View ? (View) parent : null;
		}
		fail("Nothing clickable at " + view + "; screen: " + describeScreen());
	}

	/** Types into the visible field whose text or hint is this label (or which has this id). */
	protected void type(String label, String text) {
		View field = waitForText(label);
		((EditText) field).setText(text);
		idle();
	}

	protected void type(int id, String text) {
		((EditText) findView(id)).setText(text);
		idle();
	}

	/**
	 * Presses and releases a key of the phone (KeyEvent.KEYCODE_BACK, KEYCODE_MENU...); the topmost
	 * window (a dialog, or the activity) gets it.
	 */
	protected void pressKey(int keyCode) {
		List<View> roots = windows();
		View top = roots.isEmpty() ? activity.getWindow().getDecorView() : roots.get(roots.size() - 1);
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	protected void pressBack() {
		pressKey(KeyEvent.KEYCODE_BACK);
	}

	/** Unless it is open, taps the toolbar's navigation (drawer) button and waits for the drawer to open. */
	protected void openDrawer() {
		if (activity.isDrawerOpen()) {
			return;
		}
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.tb_boostrap);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				click(toolbar.getChildAt(i));
				break;
			}
		}
		waitForDrawer(true);
	}

	/** Waits until the drawer has slid fully open (true) or closed (false). */
	protected void waitForDrawer(final boolean open) {
		final View drawer = activity.findViewById(R.id.fl_navigation_drawer);
		waitUntil(open ? "the drawer to open" : "the drawer to close", new Condition() {
			@Override
			public boolean holds() {
				return activity.isDrawerOpen() == open && drawer.getLeft() == (open ? 0 : -drawer.getWidth());
			}
		});
	}

	/**
	 * Logs in through the screens, as a user does: from the welcome screen, "Entrar", then e-mail,
	 * password and "Entrar" on the login screen. Returns when the login screen has gone.
	 */
	protected void logIn(String email, String password) {
		final Class<? extends Fragment> login = LoginFragment.class;
		waitForScreen(WelcomeFragment.class);
		click(findView(R.id.bt_welcome_login));
		waitForScreen(login);
		type(R.id.edit_email, email);
		type(R.id.edit_password, password);
		click(findView(R.id.bt_login));
		waitUntil("the login screen to close", new Condition() {
			@Override
			public boolean holds() {
				return !login.isInstance(topFragment());
			}
		});
	}

	/**
	 * The host's part for the services the app has started (PlayerServiceManager starts and binds
	 * the player's at the app's start): the activity manager lists them as running, as a phone does;
	 * Robolectric lists none by itself. Call it once the app has started them.
	 */
	protected void listStartedServicesAsRunning() {
		List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<android.app.ActivityManager.RunningServiceInfo>();
		for (android.content.Intent started : shadowOf(activity.getApplication()).getAllStartedServices()) {
			android.app.ActivityManager.RunningServiceInfo service = new android.app.ActivityManager.RunningServiceInfo();
			service.service = started.getComponent();
			running.add(service);
		}
		shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
	}

	/** The stand-in media router (the cast routes) lasts as long as the process: each test gets its own. */
	@Before
	public void newMediaRouter() throws Exception {
		Field instance = android.support.v7.media.MediaRouter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * The app's process ends and a new one starts (the phone restarted, or the system killed the
	 * app): the activity is destroyed, the services the app bound go with the process, its
	 * singletons are dropped, and the application is created again; the settings and the database
	 * stay. Then the launcher opens.
	 */
	protected BootstrapActivity restartProcess() throws Exception {
		controller.pause().stop().destroy();
		android.app.Application application = activity.getApplication();
		for (android.content.ServiceConnection connection : new ArrayList<android.content.ServiceConnection>(
				shadowOf(application).getBoundServiceConnections())) {
			application.unbindService(connection);
		}
		shadowOf(application).clearStartedServices();
		idle();
		resetApp();
		application.onCreate();
		controller = Robolectric.buildActivity(BootstrapActivity.class).setup();
		activity = controller.get();
		return activity;
	}
}
