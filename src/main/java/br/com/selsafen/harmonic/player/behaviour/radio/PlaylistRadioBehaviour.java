/*
 * Plays a radio whose track list grows on demand. When the list is empty, goToPosition only asks
 * the helper to fetch tracks; repositorySuccess appends them and starts at 0 if nothing was loaded
 * before. Otherwise it resolves the chosen track and then lets the helper prefetch when fewer than
 * three tracks remain. Consume origins use the radio uid with a type mapped from the radio type.
 * Navigation is strictly linear, and failures and player errors advance by one through
 * PlaylistManager.
 */
package br.com.selsafen.harmonic.player.behaviour.radio;

import android.os.Bundle;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.radio.dto.RadioCreateResponseDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.dto.ConsumeOriginDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractHarmonicPlaylistBehaviour;
import br.com.selsafen.harmonic.player.behaviour.media.MediaResolverHelper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.mediaresolver.MediaResolver;
import br.com.selsafen.harmonic.player.mediaresolver.MediaResolverListener;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class PlaylistRadioBehaviour extends AbstractHarmonicPlaylistBehaviour implements MediaResolverListener,
		IRepositoryListener<ReturnModel> {

	private String radioUid;
	private RadioTypeEnum radioType;
	private ConsumeOriginType consumeOriginType;

	public static final String NAME = "RADIO";

	/**
	 * @param radioUid uid da radio
	 * @param radioType tipo da radio que será criada
	 * @param params Parametros necessarios para Chromecast ou VideoView.
	 */
	public PlaylistRadioBehaviour(final String radioUid, final RadioTypeEnum radioType, final Bundle params) {
		super(params);
		Validator.notNull(radioUid, "radioUid");
		Validator.notNull(radioType, "radioType");

		this.radioUid = radioUid;

		this.radioType = radioType;

		// Mapped once, so every track in this radio reports the same origin type.
		consumeOriginType = resolveConsumeOriginType(this.radioType);

		model.setRepeat(false);
		model.setShuffle(false);
	}

	@Override
	public void goToPosition(final int position) {

		// An empty list starts a fetch and plays nothing until repositorySuccess calls back.
		if (model.getMediaList() != null && model.getMediaList().isEmpty()) {
			new PlaylistRadioBehaviourHelper().checkCurrentPosition(model, radioType, radioUid, this);
		} else {

			ExtendedMediaDTO media = null;
			try {
				// An out-of-range index is swallowed and leaves media null. Then nothing is
				// resolved, but the prefetch check below still runs.
				media = (ExtendedMediaDTO) model.getMediaList().get(position);
			} catch (Exception e) {
			}

			if (media != null) {
				model.setCurrentPosition(position);

				new MediaResolver(this).resolve(media, new ConsumeOriginDTO(radioUid, consumeOriginType));
			}

			// Runs after every move so the list keeps growing ahead of playback. For example, with
			// 10 tracks at position 7, 10-7-1=2 is below 3 and more tracks are requested.
			new PlaylistRadioBehaviourHelper().checkCurrentPosition(model, radioType, radioUid, this);
		}
	}

	@Override
	public void previous() {
		super.previous();
		super.resolveUserConsumeHistory();

		// There is no wrap backwards: from position 0 the lookup fails and nothing happens.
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

		// Radio order is fixed, so next is always current+1, wrapping to 0 only when no entry
		// exists there.
		int nextPosition = model.getCurrentPosition() + 1;

		ExtendedMediaDTO media = null;
		try {
			media = (ExtendedMediaDTO) model.getMediaList().get(nextPosition);
		} catch (Exception e) {
		}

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
	 * Radio ignores repeat and shuffle, so the model keeps the false values set in the
	 * constructor.
	 */
	@Override
	public void setRepeat(final boolean isRepeat) {

	}

	@Override
	public void setShuffle(final boolean isShuffle) {

	}

	@Override
	public void mediaResolverSucessCallback(ExtendedMediaDTO media) {
		userConsumeHistoryController.getCurrentMediaToken(media);
		super.performPlay(MediaResolverHelper.convertUrl(media));
	}

	@Override
	public void mediaResolverFailCallback() {

		// A track that fails to resolve is skipped by one position.
		PlaylistManager.getInstance().goToPosition(model.getCurrentPosition() + 1);
	}

	@Override
	public void repositorySuccess(ReturnModel returnModel) {
		RadioCreateResponseDTO radioResponseDTO = (RadioCreateResponseDTO) returnModel.getPayload();

		final List<ExtendedMediaDTO> mediaList = new ArrayList<ExtendedMediaDTO>();

		for (MediaDTO media : radioResponseDTO.getMedias()) {
			mediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(media));
		}
		// The size is read before appending, so only the first batch starts playback at 0; later
		// batches just extend the list.
		final int size = PlaylistManager.getInstance().size();
		PlaylistManager.getInstance().addMediaList(mediaList);

		if (size == 0) {
			goToPosition(0);
		}
	}

	@Override
	public void repositoryFail(ReturnModel returnModel) {
		// A fetch failure only advances when no tracks have been loaded at all.
		if (PlaylistManager.getInstance().size() == 0) {
			PlaylistManager.getInstance().goToPosition(model.getCurrentPosition() + 1);
		}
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
			next();
			break;

		case ERROR:
			PlaylistManager.getInstance().goToPosition(model.getCurrentPosition() + 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Any radio type not listed falls back to RADIO_GENRE.
	 */
	private ConsumeOriginType resolveConsumeOriginType(final RadioTypeEnum radioType) {
		ConsumeOriginType type;
		switch (radioType) {
		case ARTIST:
			type = ConsumeOriginType.RADIO_ARTIST;
			break;
		case MEDIA:
			type = ConsumeOriginType.RADIO_MEDIA;
			break;
		case GENRE:
			type = ConsumeOriginType.RADIO_GENRE;
			break;
		case ALBUM:
			type = ConsumeOriginType.RADIO_ALBUM;
			break;
		default:
			type = ConsumeOriginType.RADIO_GENRE;
			break;
		}
		return type;
	}

	@Override
	public void clearPlaylist() {
		// Only the consume history is settled here.
		super.resolveUserConsumeHistory();

	}
}
