package br.com.selsafen.harmonic.context.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Offline mode: the drawer's switch or a lost connection. */
@Config(qualifiers = "h800dp")
public class OfflineModeTest extends OfflineTestSupport {

	/**
	 * The drawer's switch takes the app offline: the collection opens on the downloaded files and
	 * the queue keeps only downloaded tracks, the current one playing on.
	 */
	@Test
	public void drawerSwitchTakesTheAppOffline() throws Exception {
		playingAlbumWithOneTrackDownloaded();

		openDrawer();
		click(findView(R.id.rl_switch));
		waitForScreen(CollectionListFragment.class);
		waitForText("Banda Aurora");
		assertFalse(UserTools.isUserOnline(activity));
		assertEquals("[med-001]", queue());
		assertEquals(PlayerStatusEnum.PLAYING, PlayerManager.getInstance().getPlayerStatus());
	}

	/**
	 * A lost connection asks to go offline; yes opens the collection on the downloaded files, and
	 * once the connection stays away the queue keeps only downloaded tracks.
	 */
	@Test
	public void lostConnectionTakesTheAppOffline() throws Exception {
		playingAlbumWithOneTrackDownloaded();

		network(-1);
		click(waitForText(activity.getString(R.string.dialog_message_wanna_moveto_offline)).getRootView()
				.findViewById(R.id.bt_confirm_dialog_ok));
		waitForScreen(CollectionListFragment.class);
		waitForText("Banda Aurora");
		assertFalse(UserTools.isUserOnline(activity));
		// the app checks the connection every 2 s for 16 s before giving up on it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
		idle();
		assertEquals("[med-001]", queue());
		assertEquals(PlayerStatusEnum.PLAYING, PlayerManager.getInstance().getPlayerStatus());
	}

	/**
	 * A paid user's album, of which Trilhos was downloaded; its three tracks queued from the manage
	 * screen, Trilhos playing.
	 */
	private void playingAlbumWithOneTrackDownloaded() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		setting("MEDIA_DOWNLOAD_LIST", "med-001;");
		startOnWifi();
		waitForDownload("med-001");
		openManageDownloads();
		final long opened = System.currentTimeMillis();
		waitForStatus("Trilhos", R.drawable.icon_offline_concluido);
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
		assertEquals("[med-002, med-001, med-003]", queue());
	}

	private static String queue() {
		List<String> uids = new ArrayList<String>();
		for (Object media : PlaylistManager.getInstance().getCurrentPlaylist()) {
			uids.add(((ExtendedMediaDTO) media).getUid());
		}
		return uids.toString();
	}
}
