/*
 * Shares a song, video or show by filling the inherited share fields from a MediaDTO, an
 * ExtendedMediaDTO or, when neither was given, the playlist's current media, and then running the
 * parent click logic. Its own onClick goes through the connectivity advice. The closure's body
 * sets the values and then calls super.onClick, which passes through the advice again before
 * starting the publish thread.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.support.v4.app.Fragment;
import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTOMediaTypeEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareMediaButtonListener extends ShareButtonListener {
	/**
	 * Takes precedence over extendedMediaDTO in setValues when both are set.
	 */
	private MediaDTO mediaDTO = null;
	private ExtendedMediaDTO extendedMediaDTO;

	public ShareMediaButtonListener(Fragment fragment) {
		super(fragment);
	}

	public ShareMediaButtonListener(Fragment fragment, MediaDTO mediaDTO) {
		super(fragment);
		this.mediaDTO = mediaDTO;
	}

	public ShareMediaButtonListener(Fragment fragment, ExtendedMediaDTO extendedMediaDTO) {
		super(fragment);
		this.extendedMediaDTO = extendedMediaDTO;
	}

	@Override
	public void onClick(final View v) {		
		// Runs the click body through the connectivity aspect
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			AspectOnClickConnectivity.aspectOf().onClickAround(
					new ShareMediaButtonListenerOnClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw ShareMediaButtonListener.<RuntimeException>sneakyThrow(t);
		}
	}
	
	static final void onClickBody(final ShareMediaButtonListener self, final View v, JoinPoint jp) {		
		// Fields must be set first, because the parent's worker thread reads imageUrl and the
		// dialogs read the other fields.
		self.setValues(); 
		self.callSuperOnClick(v);
	}
	
	private void setValues() {
		if (mediaDTO != null) {
			setMediaDTOValues();
		} else {
			// Without an explicit DTO the playlist's current media is used, and the cast requires
			// it to be an ExtendedMediaDTO.
			ExtendedMediaDTO currentPlaylistMediaDTO = extendedMediaDTO != null ? extendedMediaDTO : (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
			setExtendedMediaDTOValues(currentPlaylistMediaDTO);
		}
	}

	private void setMediaDTOValues() {
		// Title reads "name - artist"; the album uid, when present, decides the link.
		this.title = mediaDTO.getName() + " - " + resolveArtistName(mediaDTO);
		this.description = resolveDescription(mediaDTO.getMediaType());
		this.caption = AndroidAdapter.getContext().getString(R.string.facebook_share_url_label);
		this.link = resolveLink(mediaDTO.getAlbum() != null ? mediaDTO.getAlbum().getUid() : null);
		// A null cover identifier yields the default share address from resolveCover.
		this.imageUrl = super.resolveCover(mediaDTO.parseCoverUrl());
	}
	
	private void setExtendedMediaDTOValues(final ExtendedMediaDTO currentPlaylistMediaDTO) {
		this.title = currentPlaylistMediaDTO.getMediaName() + " - " + currentPlaylistMediaDTO.getArtistName();
		this.description = resolveDescription(currentPlaylistMediaDTO.getExtendedMediaTypeEnum());
		this.caption = AndroidAdapter.getContext().getString(R.string.facebook_share_url_label);
		this.link = resolveLink(currentPlaylistMediaDTO.getAlbumUid());
		this.imageUrl = super.resolveCover(currentPlaylistMediaDTO.getUrlAlbumImage());
	}

	private String resolveArtistName(MediaDTO mediaDTO) {
		// Falls back from the display artist to the first listed artist, then to the media name;
		// e.g. no display artist and artists [A, B] gives A.
		return mediaDTO.getDisplayArtist() != null ? mediaDTO.getDisplayArtist() : mediaDTO.getArtists() != null ? mediaDTO.getArtists().get(0).getName() : mediaDTO.getName();
	}

	/**
	 * LIVE_SHOW and SHOW share the show text; null and every other type get the generic media
	 * text.
	 */
	private String resolveDescription(MediaType mediaType) {
		if (mediaType == null) {
			return AndroidAdapter.getContext().getString(R.string.facebook_share_media_description);
		} else {
			switch (mediaType) {
			case VIDEO:
				return AndroidAdapter.getContext().getString(R.string.facebook_share_video_description);
			case LIVE_SHOW:
			case SHOW:
				return AndroidAdapter.getContext().getString(R.string.facebook_share_show_description);
			default:
				return AndroidAdapter.getContext().getString(R.string.facebook_share_media_description);
			}
		}
	}

	/**
	 * Same mapping for the extended enum, which has no LIVE_SHOW case here.
	 */
	private String resolveDescription(ExtendedMediaDTOMediaTypeEnum extendedMediaTypeEnum) {
		if (extendedMediaTypeEnum == null) {
			return AndroidAdapter.getContext().getString(R.string.facebook_share_media_description);
		} else {
			switch (extendedMediaTypeEnum) {
			case VIDEO:
				return AndroidAdapter.getContext().getString(R.string.facebook_share_video_description);
			case SHOW:
				return AndroidAdapter.getContext().getString(R.string.facebook_share_show_description);
			default:
				return AndroidAdapter.getContext().getString(R.string.facebook_share_media_description);
			}
		}
	}

	/**
	 * An album uid gives the base address plus album/uid. Without one, the show uid from the
	 * playlist extras gives shows/uid/, with an empty uid when the extras lack it; e.g. show uid
	 * 42 yields base plus shows/42/.
	 */
	private String resolveLink(String albumUid) {
		String link;

		if (albumUid != null) {
			link = "http://static.share.example/" + "album/$UID$".replace("$UID$", albumUid);
		} else {
			String showUid = "";

			if (PlaylistManager.getInstance().getExtras() != null && PlaylistManager.getInstance().getExtras().getString("BUNDLE_EXTRA_SHOW_UID") != null) {
				showUid = PlaylistManager.getInstance().getExtras().getString("BUNDLE_EXTRA_SHOW_UID");
			}

			link = "http://static.share.example/" + "shows/$UID$/".replace("$UID$", showUid);
		}

		return link;
	}

	/**
	 * Lets the static onClickBody reach the parent's onClick, which a static method cannot call
	 * through super.
	 */
	private void callSuperOnClick(View v) { super.onClick(v); }

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Join point for this class's own onClick, separate from the parent's and built at class load.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;

	static {
		initStaticParts();
	}

	private static void initStaticParts() {
		Factory factory = new Factory("ShareMediaButtonListener.java", ShareMediaButtonListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener",
						"android.view.View", "v", "", "void"), 37);
	}
}
