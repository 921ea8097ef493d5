/*
 * Exercises the downloaded-tracks screen for a paid user: tracks queued in the MEDIA_DOWNLOAD_LIST
 * setting download once the app starts on Wi-Fi, then the test opens the list from the
 * manage-downloads screen. The first test checks the count and used space, plays a row from its
 * deciphered local copy, then deletes one track and finally all of them, checking both the list
 * and the files. The second overwrites a stored file and checks that playback still reaches the
 * player with a URL that does not name the deciphered copy. The h800dp qualifier runs both tests
 * on an 800dp-tall screen.
 */
package br.com.selsafen.harmonic.context.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The downloaded tracks screen ("Músicas baixadas"). */
@Config(qualifiers = "h800dp")
public class DownloadedTracksTest extends OfflineTestSupport {

	/**
	 * The screen lists the downloaded tracks with their count and the space used; a row plays its
	 * track from the phone (deciphered with its pass phrase); "Remover" deletes one track,
	 * "Remover todas" the rest.
	 */
	@Test
	public void listPlayDeleteOneAndRemoveAll() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		// queued by the former run; they download once the phone is on Wi-Fi
		setting("MEDIA_DOWNLOAD_LIST", "med-001;med-002;med-003;");
		startOnWifi();
		waitForDownload("med-001");
		waitForDownload("med-002");
		waitForDownload("med-003");
		openManageDownloads();
		click(findView(R.id.bt_offline_music_manage_open_fragment_list));
		final OfflineMediaDownloadedListFragment list = waitForScreen(OfflineMediaDownloadedListFragment.class);
		row("Trilhos");
		assertEquals("3", text(R.id.tv_offline_music_list_quantity));
		// startsWith allows more text after the size in the label.
		assertTrue(text(R.id.tv_offline_music_list_space_used).startsWith("Usado: 1.2 MB"));

		click(row("Trilhos"));
		waitUntil("Trilhos playing", new Condition() {
			@Override
			public boolean holds() {
				return PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus());
			}
		});
		assertEquals("med-001", ((ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO()).getUid());
		// the player reads the deciphered copy: Trilhos' 48 s tone as a WAV
		File plain = new File(OfflinePeterGriffin.getInstance().getStoredMediasPath() + "unchipred");
		DataInputStream wav = new DataInputStream(new FileInputStream(plain));
		byte[] riff = new byte[12];
		wav.readFully(riff);
		wav.close();
		// Bytes 0-3 must read RIFF and bytes 8-11 WAVE; bytes 4-7 hold the chunk size and are not
		// checked.
		assertEquals("RIFF", new String(riff, 0, 4, "US-ASCII"));
		assertEquals("WAVE", new String(riff, 8, 4, "US-ASCII"));
		// 44 + 8000 * 48 = 384,044 bytes: a 44-byte header plus 8000 bytes for each of the 48
		// seconds.
		assertEquals(44 + 8000 * 48, plain.length());

		click(row("Fumaça").findViewById(R.id.offline_exclude_downloaded_media));
		// The OK button is looked up from the root of the view showing the alert text, so the
		// confirm button of that dialog is the one clicked.
		click(waitForText(activity.getString(R.string.offline_delete_media_alert_one)).getRootView()
				.findViewById(R.id.bt_confirm_dialog_ok));
		waitUntil("Fumaça deleted", new Condition() {
			@Override
			public boolean holds() {
				return listed("Fumaça") == null && "2".equals(text(R.id.tv_offline_music_list_quantity));
			}
		});
		// Only the deleted track leaves the store and its file goes; the other tracks' files stay.
		assertFalse(OfflinePeterGriffin.getInstance().isMediaStored("med-002"));
		assertFalse(mediaFile("med-002").exists());
		assertTrue(mediaFile("med-001").exists());

		click(findView(R.id.bt_offline_mussic_list_remove_all_songs));
		click(waitForText(activity.getString(R.string.offline_delete_media_alert_many)).getRootView()
				.findViewById(R.id.bt_confirm_dialog_ok));
		waitUntil("every track deleted", new Condition() {
			@Override
			public boolean holds() {
				// Both the fragment's model and the stored-id list must be empty, so the screen
				// and the store agree.
				return list.getModel().getMediaListDTO().isEmpty()
						&& OfflinePeterGriffin.getInstance().getOfflineMediaIDList().isEmpty();
			}
		});
		assertNull(listed("Trilhos"));
		assertFalse(mediaFile("med-001").exists());
		assertFalse(mediaFile("med-003").exists());
	}

	/** A downloaded track whose file got damaged on the phone still plays, streamed from the server. */
	@Test
	public void damagedDownloadPlaysByStreaming() throws Exception {
		paidUser();
		albumMadeOfflineBefore(ALBUM);
		setting("MEDIA_DOWNLOAD_LIST", "med-001;");
		startOnWifi();
		waitForDownload("med-001");
		// Replaces the stored file's content with bytes that are not a track.
		FileOutputStream damage = new FileOutputStream(mediaFile("med-001"));
		damage.write("not a track".getBytes("US-ASCII"));
		damage.close();
		openManageDownloads();
		click(findView(R.id.bt_offline_music_manage_open_fragment_list));
		waitForScreen(OfflineMediaDownloadedListFragment.class);

		click(row("Trilhos"));
		waitUntil("Trilhos playing", new Condition() {
			@Override
			public boolean holds() {
				return PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus());
			}
		});
		ExtendedMediaDTO current = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
		assertEquals("med-001", current.getUid());
		// The player's URL must not name the deciphered copy, which shows the track came from the
		// server and not the local file.
		assertFalse(current.getUrl().contains("unchipred"));
	}

	private String text(int id) {
		return ((TextView) findView(id)).getText().toString();
	}
}
