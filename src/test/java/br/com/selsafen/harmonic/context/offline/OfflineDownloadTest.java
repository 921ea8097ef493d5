package br.com.selsafen.harmonic.context.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.download.model.OfflinePeterGriffinModel;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.ServerHold;
import stubserver.UserStatus;

/** Making content available offline and the download service that fetches it. */
@Config(qualifiers = "h800dp")
public class OfflineDownloadTest extends OfflineTestSupport {

	/**
	 * The album page's offline button marks the album offline on the server; "Iniciar downloads"
	 * on the manage screen then fetches its downloadable track (file, metadata, cover) under a
	 * notification; the button again removes it from the server's list and from the phone.
	 */
	@Test
	public void albumMadeAvailableOfflineIsDownloadedAndRemoved() throws Exception {
		paidUser();
		startOnWifi();
		openAlbumFromHighlight("Faróis Acesos");
		ImageButton sync = syncButton(waitForScreen(AlbumPageFragment.class), false);
		click(sync);
		// "Noite Clara" cannot be downloaded: the server says so and keeps the rest
		click(waitForText("OK"));
		waitForSelected(sync, true);
		assertEquals("[\"alb-faroeste\"]", server.describeUser(EMAIL).path("offlineAlbums").toString());

		final List<String> notified = new ArrayList<String>();
		OfflinePeterGriffin.getInstance().registerObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				if (OfflinePeterGriffinModel.MEDIA_LIST_CHANGED.equals(data)) {
					for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
						notified.add(notification.extras.getString(Notification.EXTRA_TITLE));
					}
				}
			}
		});
		openManageDownloads();
		waitForStatus("Farol", R.drawable.icon_offline_download);
		assertNull(findText("Noite Clara"));
		click(activity.getString(R.string.offline_manage_service_start));
		waitForDownload("med-004");
		waitForStatus("Farol", R.drawable.icon_offline_concluido);

		assertTrue(notified.contains(activity.getString(R.string.download_notification_title)));
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		byte[] magic = new byte[4];
		FileInputStream file = new FileInputStream(mediaFile("med-004"));
		file.read(magic);
		file.close();
		assertEquals("HMC2", new String(magic, "US-ASCII"));
		assertNotNull(new MediaDao(DatabaseManager.getInstance()).findByPrimaryKey("med-004").getPassPhrase());
		// the cover is saved by a command of its own
		waitUntil("the album cover saved", new Condition() {
			@Override
			public boolean holds() {
				String[] covers = new File(activity.getFilesDir(), "covers").list();
				return covers != null && covers.length == 1;
			}
		});
		List<String> artists = new ArrayList<String>();
		for (Artist artist : OfflinePeterGriffin.getInstance().getOfflineArtistList()) {
			artists.add(artist.getName());
		}
		assertEquals("[Banda Aurora]", artists.toString());

		openDrawer();
		click(findView(R.id.bt_destaques));
		waitForScreen(HomeFragment.class);
		waitForDrawer(false);
		openAlbumFromHighlight("Faróis Acesos");
		sync = syncButton(waitForScreen(AlbumPageFragment.class), true);
		click(sync);
		waitForSelected(sync, false);
		assertEquals("[]", server.describeUser(EMAIL).path("offlineAlbums").toString());
		assertFalse(OfflinePeterGriffin.getInstance().isMediaStored("med-004"));
		assertFalse(mediaFile("med-004").exists());
	}

	/**
	 * The manage screen lists the server's offline tracks: "Iniciar downloads" queues them all
	 * (one downloading, the rest waiting), a waiting row's icon takes it off the queue, "Pausar
	 * downloads" stops; a row's icon downloads that track alone; a downloaded row plays from the
	 * phone; a row's buttons unfavourite a track and take one out of offline.
	 */
	@Test
	public void manageDownloadsStartPauseRowsPlayAndRemove() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		startOnWifi();
		final OfflineManageDownloadFragment manage = openManageDownloads();
		long openedAt = System.currentTimeMillis();
		waitForStatus("Trilhos", R.drawable.icon_offline_download);

		ServerHold slowServer = ServerHold.hold(server);
		try {
			click(activity.getString(R.string.offline_manage_service_start));
			waitForText(activity.getString(R.string.offline_manage_service_pause));
			// sorted by name: Fumaça downloads first, the others wait
			assertEquals(0, statusIcon("Fumaça"));
			assertEquals(R.drawable.icon_offline_fila, statusIcon("Trilhos"));
			tapDownloadArea("Última Estação");
			waitForStatus("Última Estação", R.drawable.icon_offline_download);
			assertEquals(R.drawable.icon_offline_fila, statusIcon("Trilhos"));
			click(activity.getString(R.string.offline_manage_service_pause));
			waitForText(activity.getString(R.string.offline_manage_service_start));
			waitForStatus("Fumaça", R.drawable.icon_offline_download);
			waitForStatus("Trilhos", R.drawable.icon_offline_download);
		} finally {
			slowServer.release();
		}

		tapDownloadArea("Trilhos");
		waitForDownload("med-001");
		waitForStatus("Trilhos", R.drawable.icon_offline_concluido);
		assertEquals(R.drawable.icon_offline_download, statusIcon("Fumaça"));
		assertEquals("1", manage.getViewHelper().getTvQuantityFrom().getText().toString());

		// a row plays once the list has been open 4 s (the screen's guard against early taps)
		final long opened = openedAt;
		waitUntil("the list's 4 s tap guard", new Condition() {
			@Override
			public boolean holds() {
				return System.currentTimeMillis() - opened >= 4000;
			}
		});
		click(row("Trilhos"));
		waitUntil("Trilhos playing", new Condition() {
			@Override
			public boolean holds() {
				return PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus());
			}
		});
		assertEquals("med-001", ((ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO()).getUid());
		assertEquals(3, PlaylistManager.getInstance().getCurrentPlaylist().size());

		// offline tracks are favourites: unfavouriting one takes it out of offline
		assertTrue(row("Fumaça").findViewById(R.id.bt_favorite).isSelected());
		click(row("Fumaça").findViewById(R.id.bt_favorite));
		waitUntil("Fumaça off the list", new Condition() {
			@Override
			public boolean holds() {
				return listed("Fumaça") == null;
			}
		});
		click(row("Trilhos").findViewById(R.id.bt_sync));
		waitUntil("Trilhos off the list", new Condition() {
			@Override
			public boolean holds() {
				return listed("Trilhos") == null;
			}
		});
		assertEquals("1", manage.getViewHelper().getTvQuantityTo().getText().toString());
		assertEquals("[\"med-001\",\"med-003\"]", server.describeUser(EMAIL).path("favouriteTracks").toString());
		assertEquals("[\"med-003\"]", server.describeUser(EMAIL).path("offlineTracks").toString());
		assertFalse(OfflinePeterGriffin.getInstance().isMediaStored("med-001"));
		assertFalse(mediaFile("med-001").exists());
	}

	/**
	 * Downloads a former run left pending resume when the app starts again, but not over mobile
	 * data (the host's network at start) without asking: they go on once Wi-Fi is back.
	 */
	@Test
	public void pendingDownloadsResumeAfterRestartOnWifi() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		setting("MEDIA_DOWNLOAD_LIST", "med-001;med-003;");
		startApp();
		waitForScreen(HomeFragment.class);
		final OfflineManageDownloadFragment manage = openManageDownloads();
		waitForStatus("Trilhos", R.drawable.icon_offline_fila);
		assertEquals(R.drawable.icon_offline_fila, statusIcon("Última Estação"));
		assertEquals(R.drawable.icon_offline_download, statusIcon("Fumaça"));
		assertFalse(mediaFile("med-001").exists());

		network(ConnectivityManager.TYPE_WIFI);
		waitForDownload("med-001");
		waitForDownload("med-003");
		waitForStatus("Última Estação", R.drawable.icon_offline_concluido);
		assertEquals(R.drawable.icon_offline_download, statusIcon("Fumaça"));
		assertFalse(OfflinePeterGriffin.getInstance().isMediaStored("med-002"));
		assertEquals("2", manage.getViewHelper().getTvQuantityFrom().getText().toString());
	}

	/** On mobile data "Iniciar downloads" asks first; yes downloads over mobile data. */
	@Test
	public void startOnMobileDataAsksAndYesDownloads() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		startApp();
		waitForScreen(HomeFragment.class);
		openManageDownloads();
		click(activity.getString(R.string.offline_manage_service_start));
		waitForText(activity.getString(R.string.offline_download_media_over_3g_alert_one));
		click(findView(android.R.id.button1));
		waitForDownload("med-001");
		waitForDownload("med-002");
		waitForDownload("med-003");
	}

	/**
	 * Wi-Fi giving way to mobile data stops a running download and asks; after no, "Iniciar
	 * downloads" is not asked again and waits for Wi-Fi, when the download goes on.
	 */
	@Test
	public void mobileDataMidDownloadAsksAndNoWaitsForWifi() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		startOnWifi();
		openManageDownloads();
		waitForStatus("Fumaça", R.drawable.icon_offline_download);
		ServerHold slowServer = ServerHold.hold(server);
		try {
			click(activity.getString(R.string.offline_manage_service_start));
			waitForText(activity.getString(R.string.offline_manage_service_pause));
			network(ConnectivityManager.TYPE_MOBILE);
			waitForText(activity.getString(R.string.offline_download_media_over_3g_alert_one));
			assertFalse(OfflinePeterGriffin.getInstance().isServiceDownloading());
			click(findView(android.R.id.button2));
			click(waitForText(activity.getString(R.string.offline_manage_service_start)));
			waitForText(activity.getString(R.string.offline_download_media_3g_not_start));
			assertNull(findText(activity.getString(R.string.offline_download_media_over_3g_alert_one)));
			assertFalse(OfflinePeterGriffin.getInstance().isServiceDownloading());
		} finally {
			slowServer.release();
		}
		network(ConnectivityManager.TYPE_WIFI);
		waitForDownload("med-001");
		waitForDownload("med-002");
		waitForDownload("med-003");
	}

	/** Without room on the phone nothing is downloaded and the user is told. */
	@Test
	public void startWithoutStorageTellsAndDownloadsNothing() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		freeStorage(10L << 20);
		startOnWifi();
		openManageDownloads();
		click(activity.getString(R.string.offline_manage_service_start));
		waitForText(activity.getString(R.string.offline_download_media_insufficient_storage_message));
		assertFalse(OfflinePeterGriffin.getInstance().isServiceDownloading());
		assertEquals(R.drawable.icon_offline_download, statusIcon("Trilhos"));
		assertFalse(mediaFile("med-001").exists());
	}

	/**
	 * A user whose subscription has lapsed since the album was made offline is stopped at the
	 * intervention when he taps "Iniciar downloads".
	 */
	@Test
	public void unpaidUserIsStoppedAtTheIntervention() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		UserStatus.setSubscription(server, EMAIL, "NOT_SUBSCRIBED");
		startOnWifi();
		click(activity.getString(R.string.label_continuar_navegando));
		openManageDownloads();
		click(activity.getString(R.string.offline_manage_service_start));
		waitForText(activity.getString(R.string.label_fim_trial_titulo));
		assertFalse(OfflinePeterGriffin.getInstance().isServiceStarted());
		assertFalse(mediaFile("med-001").exists());
	}

	/** Taps home's top highlight of this album (its picture, under the title). */
	private void openAlbumFromHighlight(final String title) {
		waitUntil("the highlight " + title, new Condition() {
			@Override
			public boolean holds() {
				return highlight(title) != null;
			}
		});
		click(((ViewGroup) highlight(title).getParent()).findViewById(R.id.image));
	}

	private View highlight(String title) {
		for (View root : windows()) {
			ViewPager pager = (ViewPager) root.findViewById(R.id.topPager);
			for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
				TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.topText);
				if (text != null && title.equals(text.getText().toString())) {
					return text;
				}
			}
		}
		return null;
	}

	/** The album page's offline button, once the page has loaded the album. */
	private ImageButton syncButton(final AlbumPageFragment album, final boolean offline) {
		waitUntil("the album's offline button", new Condition() {
			@Override
			public boolean holds() {
				return album.getViewHelper().getCoverAdapter() != null
						&& album.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment() != null
						&& album.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper() != null
						&& album.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtSync() != null
						&& album.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtSync().isEnabled()
						&& album.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtSync().isSelected() == offline;
			}
		});
		return album.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtSync();
	}

	private void waitForSelected(final ImageButton button, final boolean selected) {
		waitUntil("the offline button " + (selected ? "on" : "off"), new Condition() {
			@Override
			public boolean holds() {
				return button.isSelected() == selected && button.isEnabled();
			}
		});
	}
}
