/*
 * Binds the play-after, radio and share buttons of one album page and keeps them in step with the
 * album's media list. The constructor finds the buttons in the fragment's root layout and then
 * attaches listeners, so that layout must already be inflated. The radio and share listeners
 * capture the album uid, name and model as they are at that moment. mediaListChanged lets the
 * parent page re-validate all three buttons, and a play-after click passes through the
 * connectivity aspect before its work runs on a new thread.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;
import android.widget.ImageButton;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterAlbumButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareAlbumButtonListener;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageRightFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class AlbumPageRightViewHelper implements IViewHelper {
	
	private AlbumPageRightFragment fragment;
	private ViewValidator viewValidator;
	
	private ImageButton btPlayAfter;
	private ImageButton btRadio;
	private ImageButton btShare;

	public AlbumPageRightViewHelper(AlbumPageRightFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		this.viewValidator = new ViewValidator(AndroidAdapter.getContext());
		// Order matters: setListeners dereferences the button fields that findViewsById fills, so
		// swapping these calls would hit null buttons.
		this.findViewsById();
		this.setListeners();
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#findViewsById()
	 */
	@Override
	public void findViewsById() {
		btPlayAfter = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_playafter);
		btRadio = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_radio);
		btShare = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_share);
	}


	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#setListeners()
	 */
	@Override
	public void setListeners() {
		// The uid and name are read once here, so the radio listener keeps these values even if
		// the model later points at another album.
		String albumUid = fragment.getParentBaseFragment().getModel().getAlbumUid();
		String albumName = fragment.getParentBaseFragment().getModel().getAlbumDTO().getName();
		// Play-after goes through PlayAfterClickListener, which calls back playAfterClickAction on
		// this helper.
		btPlayAfter.setOnClickListener(new PlayAfterClickListener(this));
		btRadio.setOnClickListener(new PlayRadioButtonListener(fragment,RadioTypeEnum.ALBUM,albumUid,albumName));
		btShare.setOnClickListener(new ShareAlbumButtonListener(fragment, fragment.getParentBaseFragment().getModel()));
	}
	
	public void mediaListChanged(List<MediaDTO> mediaList) {
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.RADIO, btRadio);
		viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.SHARE, btShare);
	}

	final void playAfterClickAction(View v) {
		// The work runs on a new thread, away from the thread that delivered the click.
		new Thread()
		{
	        public void run() {
	        	// These checks guard only the enqueue step; the verifier command below runs on
	        	// every click, whether or not media was enqueued.
	        	if ( fragment.getParentBaseFragment() != null &&
	        			fragment.getParentBaseFragment().getModel() != null &&
	        			fragment.getParentBaseFragment().getModel().getMediaList() != null) {
	        		
	        		new PlayAfterAlbumButtonListener(fragment, fragment.getParentBaseFragment().getModel().getMediaList(),ConsumeOriginType.ALBUM ).onClick(v);
	        		
	        	}
	        	fragment.getParentBaseFragment().callAlbumPageVerifierCommand();
	        };

	      }.start();

	}

}
