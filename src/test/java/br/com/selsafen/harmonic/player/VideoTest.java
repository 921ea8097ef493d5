/*
 * Checks one long path through the in-app video player, with each step relying on the state the
 * one before it left. It uses the artist-page and player helpers inherited from PlayerTestSupport
 * and reads state from the PlayerManager and SurfaceManager singletons and from the visibility of
 * views inside the playerFrameLayout surface. The textIn helper reads labels from that surface
 * rather than from the whole activity.
 */
package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import org.junit.Test;

/**
 * The in-app video surface: a video plays over the screen with its controller, which hides itself
 * and comes back on a tap; back hides the controller, then the video, and the mini player's
 * "playing now" shows it again.
 */
public class VideoTest extends PlayerTestSupport {

	@Test
	public void videoPlaysOnTheSurfaceWithItsController() throws Exception {
		openArtistPage();
		tapTrack("Janela (ao vivo)");
		waitForTrack("Janela (ao vivo)", PlayerStatusEnum.PLAYING);
		// The track's media type chooses the VIDEO behaviour, not an audio one.
		assertEquals(PlayerBehaviourTypeEnum.VIDEO, PlayerManager.getInstance().getBehaviourType());

		View surface = activity.findViewById(R.id.playerFrameLayout);
		assertTrue(SurfaceManager.getInstance().isVideoShowing());
		assertEquals("Lia Ventura", textIn(surface, br.com.selsafen.harmonic.player.R.id.tv_player_media_controller_artist));
		assertEquals("Janela (ao vivo)", textIn(surface, br.com.selsafen.harmonic.player.R.id.tv_player_media_controller_current_media));

		View controller = surface.findViewById(br.com.selsafen.harmonic.player.R.id.externalControllerRelativeLayout);
		// Six seconds of playback with no touch must be long enough for the controller to hide
		// itself. The tap that follows brings it back.
		letPlay(6000);
		assertEquals(View.INVISIBLE, controller.getVisibility());
		click(surface.findViewById(br.com.selsafen.harmonic.player.R.id.videoTextureView));
		assertEquals(View.VISIBLE, controller.getVisibility());
		click(surface.findViewById(br.com.selsafen.harmonic.player.R.id.pause));
		waitForTrack("Janela (ao vivo)", PlayerStatusEnum.PAUSED);

		// The first back press only hides the controller and leaves the video on screen. The
		// second press removes the video and records VIDEO_MIN_USER_CHOICE as "true".
		pressBack();
		assertEquals(View.INVISIBLE, controller.getVisibility());
		assertTrue(SurfaceManager.getInstance().isVideoShowing());
		pressBack();
		assertFalse(SurfaceManager.getInstance().isVideoShowing());
		assertEquals("true", PlayerManager.getInstance().getExtra(PlayerManager.VIDEO_MIN_USER_CHOICE));

		// With the video hidden, a tap on the mini player's button row shows it again.
		click(panelView(R.id.ll_buttons));
		assertTrue(SurfaceManager.getInstance().isVideoShowing());
	}

	/**
	 * The id is looked up under root, so the label is read from the controller inside the surface.
	 * A missing id or a view that is not a TextView fails the test with an exception.
	 */
	private static String textIn(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}
