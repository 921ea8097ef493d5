/*
 * Binds the playlist cover page's views and starts playing the playlist from its play button. The
 * constructor looks up the title, author, four-image layout and play button in the fragment's root
 * layout, then attaches a CoverPlayClickListener that calls back into playClickAction.
 * playlistMediaListChanged re-validates the play button against the medias held in the parent
 * fragment's model. playClickAction reads that same model on a new thread to build and dispatch a
 * play event.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageCoverFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class MinhasPlaylistsPageCoverViewHelper implements IViewHelper {

	private MinhasPlaylistsPageCoverFragment fragment;
	private LinearLayout linearLayoutFourImages; 
	private TextView textViewPageName; 
	private TextView textViewPageAutor;
	private Button btPlay;
	
	private ViewValidator viewValidator;
	
	public MinhasPlaylistsPageCoverViewHelper(MinhasPlaylistsPageCoverFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		viewValidator = new ViewValidator(AndroidAdapter.getContext());
		
		// findViewsById must run first: setListeners calls btPlay.setOnClickListener, and btPlay
		// stays null until it has been looked up.
		findViewsById();
		setListeners();
	}
	
	@Override
	public void findViewsById() {
		this.linearLayoutFourImages = (LinearLayout) fragment.getRootLayout().
				findViewById(R.id.ll_playlist_page_four_images);
		this.textViewPageName = (TextView) fragment.getRootLayout().
				findViewById(R.id.tv_playlist_page_name);
		this.textViewPageAutor = (TextView) fragment.getRootLayout().
				findViewById(R.id.tv_playlist_page_autor);
		this.btPlay = (Button) fragment.getRootLayout().findViewById(R.id.bt_media_play);
	}

	@Override
	public void setListeners() {
		btPlay.setOnClickListener(new CoverPlayClickListener(this));
	}

	public void playlistMediaListChanged(List<PlaylistMediaDTO> playlistMediaList){
		// The argument is not read; the medias come from the parent fragment's model, are
		// converted by ExtendedMediaDTOParser and are checked against btPlay as ButtonType.LABEL.
		viewValidator.validateMediaList(
				ExtendedMediaDTOParser.parseToMediaDTOList(fragment.getParentBaseFragment().getModel().getMedias()), 
				ViewValidator.ButtonType.LABEL, btPlay);
	}
	
	final void playClickAction(){
		// Each click starts its own thread, so two quick taps can each dispatch an event.
		new Thread() {
			@Override
			public void run() {
				// Every link of the chain is checked, so a missing parent fragment, model or media
				// list makes the click do nothing.
				if (fragment.getParentBaseFragment() != null && 
						fragment.getParentBaseFragment().getModel()!= null && 
						fragment.getParentBaseFragment().getModel().getMedias() != null){
					if (fragment.getParentBaseFragment().getModel().getMedias().size() == 0) {
						FeedbackMessageDialogTools.showFeedbackMessage(
								fragment.getActivity().getSupportFragmentManager(), 
								AndroidAdapter.getContext().getString(R.string.playlist_empty_toast), 
								null, DialogTypeEnum.INFO);

					} else {
						// The media list is copied before PermissionsWrapper sees it, and only a
						// non-null, non-empty result leads to an event; for example, 3 medias of
						// which the wrapper keeps none send no event.
						List<ExtendedMediaDTO> mediaList = 
								PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(
										new ArrayList<>(
												fragment.getParentBaseFragment().getModel().getMedias()));

						if (mediaList != null && mediaList.size() > 0){
							PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
							// Playback begins at the first media of the filtered list as soon as
							// the player is ready.
							eventDTO.setPosition(0);
							eventDTO.setPlayPositionWhenReady(true);
							eventDTO.setMediaList(new ArrayList<>(mediaList));
							eventDTO.setConsumeOriginType(ConsumeOriginType.PLAYLIST);

							PlaylistMediaEventData event =
									new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, 
											null, fragment.getActivity());
							event.setParam(eventDTO);

							EventListenerDispatcher.getInstance().dispatch(event);
						}

						// Runs for any non-empty model list, even when no event was sent because
						// the wrapper returned nothing.
						fragment.getParentBaseFragment().callPlaylistVerifierCommand();
					}
				}
			}
		}.start();
	}
	
	public LinearLayout getLinearLayoutFourImages() {
		return linearLayoutFourImages;
	}

	public TextView getTextViewPageAutor() {
		return textViewPageAutor;
	}

	public TextView getTextViewPageName() {
		return textViewPageName;
	}
	
	public Button getBtPlay() {
		return this.btPlay;
	}
}
