/*
 * Refreshes the player screen whenever it is told the current playlist position changed. match
 * accepts only "currentPositionChanged", and execute then reads the current media from the
 * PlaylistManager singleton, doing nothing when there is none. The private helpers fill the mini
 * and full player titles, set and validate the side buttons, pick the playing-now icon by media
 * type, build the radio label and pass titles to the video surface. Each helper reads shared
 * singletons (PlaylistManager, ChromecastManager, SurfaceManager) directly instead of getting all
 * its state from execute.
 */
package br.com.selsafen.harmonic.playercontext.processor.observer;

import android.text.TextUtils;
import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTOMediaTypeEnum;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class PlayerMediaPositionChangedProcessor implements
		IMatchProcessor {
	private PlayerFragment fragment;
	private ViewValidator viewValidator;

	public PlayerMediaPositionChangedProcessor(PlayerFragment fragment) {
		this.fragment = fragment;
		// One validator is built per processor, using the application context that AndroidAdapter
		// supplies.
		this.viewValidator = new ViewValidator(AndroidAdapter.getContext());
	}

	public boolean match(Object param) {
		// The literal comes first, so a null param returns false instead of throwing.
		if ("currentPositionChanged".equals(param)) {
			return true;
		}
		return false;
	}

	public Object execute() {
		// The cast requires the playlist's current item to be an ExtendedMediaDTO, or it throws
		// ClassCastException.
		ExtendedMediaDTO media = (ExtendedMediaDTO) PlaylistManager.getInstance()
				.getCurrentMediaDTO();

		if (media != null) {
			resolveMediaName(media);
			resolveMediaTypeIcon(media.getExtendedMediaTypeEnum());
			resolveSelectedButtons(media);
			resolveRadioLabel();
			resolveVideoPlayerArtistAndMediaName();
		}
		return null;
	}

	private void resolveSelectedButtons(ExtendedMediaDTO media) {
		// Selection mirrors the media's favorite and offline flags before the validator is run on
		// the same buttons.
		fragment.getViewHelper().getLeftViewHelper().getBtFavorite()
				.setSelected(media.isFavorited());
		fragment.getViewHelper().getLeftViewHelper()
				.getBtSync().setSelected(media.isOffline());

		MediaDTO mediaDTO = ExtendedMediaDTOParser.parseToMediaDTO(media);
		// The add-to-playlist button is validated with ButtonType.FAVORITE, the same type used for
		// the favorite button below.
		viewValidator.validateMedia(mediaDTO,
				ViewValidator.ButtonType.FAVORITE, fragment.getViewHelper().getLeftViewHelper()
						.getBtAddPlaylist());
		viewValidator.validateMedia(mediaDTO,
				ViewValidator.ButtonType.FAVORITE, fragment.getViewHelper().getLeftViewHelper()
						.getBtFavorite());
		viewValidator.validateMedia(mediaDTO,
				ViewValidator.ButtonType.OFFLINE, fragment.getViewHelper().getLeftViewHelper()
						.getBtSync());
		viewValidator.validateMedia(mediaDTO,
				ViewValidator.ButtonType.RADIO, fragment.getViewHelper().getRightViewHelper()
						.getBtRadio());
		viewValidator.validateMedia(mediaDTO,
				ViewValidator.ButtonType.SHARE, fragment.getViewHelper().getRightViewHelper()
						.getBtShare());
	}

	private void resolveMediaName(ExtendedMediaDTO media) {
		
		// With a null media name, all four text views keep the previous media's text, but the
		// queue adapter below is still notified.
		if (media.getMediaName() != null) {
			
			// player minimized
			fragment.getViewHelper().getTxtMiniPlayerMusicName().setText(
					media.getMediaName());
			fragment.getViewHelper().getTxtMiniPlayerArtistName().setText(
					media.getArtistName());
			
			// player normal
			fragment.getViewHelper().getTxtFullPlayerMusicName().setText(
					media.getMediaName());
			fragment.getViewHelper().getTxtFullPlayerArtistName().setText(
					media.getArtistName());
			
		}
		
		// This is outside the null check, so the bottom queue list is refreshed on every position
		// change.
		fragment.getViewHelper().getBottomViewHelper().notifyAdapterMediaQueue();
	}
	
	private void resolveRadioLabel() {
        // With no playlist extras, the label stays null and null is what gets passed to setText at
        // the end.
        String radioLabel = null;
		if(PlaylistManager.getInstance().getExtras() != null) {
			radioLabel = AndroidAdapter.getContext().getString(R.string.full_player_radio);
			String radioLabelSufix = PlaylistManager.getInstance().getExtras().getString("RADIO_LABEL");
			if(radioLabelSufix != null) {
				radioLabelSufix = radioLabelSufix.toUpperCase();
				// For example, a suffix of "rock" gives the full_player_radio string followed by "
				// ROCK".
				radioLabel += " " + radioLabelSufix;
			} else{
				// When extras exist but hold no RADIO_LABEL, the method returns and the full
				// player's radio text keeps whatever it had.
				return;
			}
		}
		// player normal
		fragment.getViewHelper().getTxtFullPlayerRadioName().setText(radioLabel);
	}

	/**
	 * mediaType is only a null check. The type actually used is re-read from the playlist, and a missing
	 * current media leaves switchButton at 0.
	 */
	private void resolveMediaTypeIcon(ExtendedMediaDTOMediaTypeEnum mediaType) {
		if (mediaType != null) {
			ExtendedMediaDTOMediaTypeEnum 
				mediaTypeEnum = null;
			int switchButton = 0;
			
			if( PlaylistManager.getInstance().getCurrentMediaDTO()!=null ) {
				mediaTypeEnum = ((ExtendedMediaDTO) PlaylistManager.getInstance()
						.getCurrentMediaDTO()).getExtendedMediaTypeEnum();
				switchButton = switchButton(mediaTypeEnum);
			}
			
			// A result of 0 means the type has no icon, so both playing-now buttons are hidden.
			if (switchButton == 0) {
				
				fragment.getViewHelper().getBtMiniPlayerPlayingNow()
						.setVisibility(View.INVISIBLE);
				fragment.getViewHelper().getBtFullPlayerPlayingNow()
						.setVisibility(View.INVISIBLE);
			} else {
				fragment.getViewHelper().getBtMiniPlayerPlayingNow()
						.setVisibility(View.VISIBLE);
				fragment.getViewHelper().getBtMiniPlayerPlayingNow()
						.setBackgroundResource(switchButton);
				
				// The slide-up drawable appears only on the mini player. For example, with
				// Chromecast active the mini button shows slide-up and the full button is hidden.
				if (switchButton != R.drawable.mini_player_slide_up) {
					
					fragment.getViewHelper().getBtFullPlayerPlayingNow()
							.setVisibility(View.VISIBLE);
					fragment.getViewHelper().getBtFullPlayerPlayingNow()
							.setBackgroundResource(switchButton);
					
				} else {
					fragment.getViewHelper().getBtFullPlayerPlayingNow()
							.setVisibility(View.INVISIBLE);
				}
				
			}
		}
	}

	/**
	 * Returns a drawable id, or 0 for types without an icon. Past the Chromecast check, mediaType must be
	 * non-null, since switching on a null enum throws NullPointerException.
	 */
	private int switchButton(ExtendedMediaDTOMediaTypeEnum mediaType) {

		// This branch returns before the switch, so a null type cannot reach it while Chromecast
		// behaviour is on.
		if (ChromecastManager.getInstance().isChromecastBehaviour()) {
			
			// with chromecast the slide up background is always used
			return R.drawable.mini_player_slide_up;

		}else{

			// The slide-up default survives only for AUDIO when the behaviour name is not "RADIO".
			// Any type not listed falls to default and gives 0.
			int result = R.drawable.mini_player_slide_up;
			switch (mediaType) {
			case VIDEO:
				result = R.drawable.mini_player_playing_video;
				break;
			case SHOW:
				result = R.drawable.mini_player_playing_video;
				break;
			case AUDIO:
				// The literal comes first, so a null behaviour name leaves the slide-up default in
				// place instead of throwing.
				if ("RADIO".equals(PlaylistManager.getInstance().getBehaviourName()))
					result = R.drawable.full_player_playing_radio;
				break;
			case RADIO:
				result = R.drawable.full_player_playing_radio;
				break;
			default:
				result = 0;
				break;
			}
			return result;
		}
	}

	private void resolveVideoPlayerArtistAndMediaName(){
		
		// The video surface gets titles only after SurfaceManager reports it is initialized, and
		// only for SHOW or VIDEO media.
		if(SurfaceManager.isInitialized()){
			
			ExtendedMediaDTO currentMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
			ExtendedMediaDTOMediaTypeEnum currentMediaType = currentMedia.getExtendedMediaTypeEnum();
			
			// A non-empty show name wins over the media name. TextUtils.isEmpty alone already
			// treats null as empty.
			if(	(currentMediaType == ExtendedMediaDTOMediaTypeEnum.SHOW) ||
				(currentMediaType == ExtendedMediaDTOMediaTypeEnum.VIDEO))
				SurfaceManager.getInstance().setArtistNameAndMediaName(
					currentMedia.getArtistName(),
					(currentMedia.getMediaShowName() == null || TextUtils.isEmpty(currentMedia.getMediaShowName())) ? currentMedia.getMediaName() : 
					currentMedia.getMediaShowName());
			
		}
		
	}
	
}
