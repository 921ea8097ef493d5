/*
 * Plays a fixed media list. Navigation picks an index, and goToPosition records it in the shared
 * model and starts asynchronous resolution through MediaResolver. The success callback fetches the
 * consume token and hands the converted URL to performPlay. A resolution failure or a player ERROR
 * skips to resolveNextPosition through PlaylistManager. playerUpdate drives auto-advance when a
 * track completes. Repeat and shuffle start off and are written to the model, but
 * resolveNextPosition reads them from PlaylistManager.
 */
package br.com.selsafen.harmonic.player.behaviour.media;

import br.com.selsafen.business.entities.token.dto.ConsumeOriginDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractHarmonicPlaylistBehaviour;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.mediaresolver.MediaResolver;
import br.com.selsafen.harmonic.player.mediaresolver.MediaResolverListener;
import br.com.selsafen.infra.util.Validator;

import java.util.Random;

public class PlaylistMediaBehaviour extends AbstractHarmonicPlaylistBehaviour implements MediaResolverListener {

	public static final String NAME = "MEDIA";

	/**
	 * Set once and required non-null; it tags every consume origin this behaviour reports.
	 */
	private ConsumeOriginType consumeOriginType;

	/**
	 * @param consumeOriginType tipo que identifica o tipo de consumo
	 */
	public PlaylistMediaBehaviour(final ConsumeOriginType consumeOriginType) {
		super();
		Validator.notNull(consumeOriginType, "consumeOriginType");
		this.consumeOriginType = consumeOriginType;

		model.setRepeat(false);
		model.setShuffle(false);
	}

	@Override
	public void goToPosition(final int position) {

		final ExtendedMediaDTO media = (ExtendedMediaDTO) model.getMediaList().get(position);
		
		// A null entry is ignored, and the current position stays unchanged.
		if(media!= null){
			
			model.setCurrentPosition(position);
			
			// The origin pairs the media's own uid with the constructor's type. The result arrives
			// later on one of the two resolver callbacks.
			new MediaResolver(this).resolve(media, new ConsumeOriginDTO(media.getUid(), consumeOriginType));
		}
	}

	@Override
	public void previous() {

		super.previous();
		super.resolveUserConsumeHistory();

		// There is no wrap backwards: at position 0 the index is -1, the lookup exception is
		// swallowed, media stays null and nothing plays.
		final int previousPosition = model.getCurrentPosition() - 1;
		ExtendedMediaDTO media = null;
		try {
			media = (ExtendedMediaDTO) model.getMediaList().get(previousPosition);
		} catch (Exception e) {
		}

		if (media != null) {
			goToPosition(previousPosition);
		}

	}

	@Override
	public void next() {
		super.next();
		super.resolveUserConsumeHistory();

		int nextPosition = resolveNextPosition();

		ExtendedMediaDTO media = null;

		try {
			media = (ExtendedMediaDTO) model.getMediaList().get(nextPosition);
		} catch (Exception e) {
		}

		// If the chosen index misses or holds null, playback restarts from index 0 whenever the
		// list is not empty.
		if (media != null) {
			goToPosition(nextPosition);
		} else if (model.getMediaList().size() > 0) {
			media = (ExtendedMediaDTO) model.getMediaList().get(0);
			if (media != null) {
				goToPosition(0);
			}
		}
	}

	/**
	 * Repeat only matters after a COMPLETED status, so a manual next never replays the same track.
	 * Shuffle draws from 0 to PlaylistManager's size minus one. The linear case wraps: with 3
	 * items and current 2, 2+1 is not below 3, so it returns 0.
	 */
	private int resolveNextPosition() {
		final int nextPosition;
		if (PlayerStatusEnum.COMPLETED.equals(PlayerManager.getInstance().getPlayerStatus())) {
			if (PlaylistManager.getInstance().isRepeat()) {

				nextPosition = model.getCurrentPosition();
			} else if (PlaylistManager.getInstance().isShuffle()) {
				final Random randomGenerator = new Random();
				nextPosition = randomGenerator.nextInt(PlaylistManager.getInstance().size());
			} else {
				nextPosition = model.getCurrentPosition() + 1 < model.getMediaList().size() ? model
						.getCurrentPosition() + 1 : 0;
			}
		} else if (PlaylistManager.getInstance().isShuffle()) {
			final Random randomGenerator = new Random();
			nextPosition = randomGenerator.nextInt(PlaylistManager.getInstance().size());
		} else {
			nextPosition = model.getCurrentPosition() + 1 < model.getMediaList().size() ? model.getCurrentPosition() + 1
					: 0;
		}
		return nextPosition;
	}

	@Override
	public void setRepeat(final boolean isRepeat) {
		model.setRepeat(isRepeat);
	}

	@Override
	public void setShuffle(final boolean isShuffle) {
		model.setShuffle(isShuffle);
	}

	@Override
	public void mediaResolverSucessCallback(ExtendedMediaDTO media) {
		// The token is requested before playback starts, and the URL is converted just before
		// handing it to the player.
		userConsumeHistoryController.getCurrentMediaToken(media);
		super.performPlay(MediaResolverHelper.convertUrl(media));
	}

	@Override
	public void mediaResolverFailCallback() {
		// Goes through PlaylistManager rather than calling goToPosition directly, using the same
		// choice rules as next.
		PlaylistManager.getInstance().goToPosition(resolveNextPosition());
	}

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public void playerUpdate(Object data) {
		PlayerStatusEnum status = PlayerManager.getInstance().getPlayerStatus();
		switch (status) {

		case COMPLETED:
			// COMPLETED goes through next(), so the consume history is settled and repeat can
			// replay the same index.
			next();
			break;

		case ERROR:
			PlaylistManager.getInstance().goToPosition(resolveNextPosition());
			break;
		default:
			break;
		}

	}

	@Override
	public void clearPlaylist() {
		// Only the consume history is settled here.
		super.resolveUserConsumeHistory();
	}
}
