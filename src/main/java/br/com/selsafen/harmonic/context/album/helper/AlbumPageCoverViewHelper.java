/*
 * Sets up the album cover page. It finds the cover image, spinner, play button and title texts in
 * the fragment's root layout. A play click passes through AspectOnClickConnectivity's around
 * advice to playClickAction. That method records an analytics action, then on a new thread builds
 * a playlist from the streamable medias in the parent fragment's model, dispatches it and runs the
 * album page verifier command. setMediaCover loads the album's first image and shows the spinner
 * while it loads. mediaListChanged validates the play button.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageCoverFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class AlbumPageCoverViewHelper implements IViewHelper {

	/**
	 * Built once when the class loads and reused by every click to make that click's join point.
	 */
	private static final JoinPoint.StaticPart CLICK_PART = createClickPart();

	private AlbumPageCoverFragment fragment;
	private ImageView coverImage;
	private ProgressBar spinner;
	private Button btMediaPlay;
	private TextView titleMediaText;
	private TextView subTitleMediaText;
	private ViewValidator viewValidator;

	/**
	 * Fetched when the object is created. The parser uses the application context.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageUrlParser imageUrlParser = new ImageUrlParser(
			AndroidAdapter.getContext());

	public AlbumPageCoverViewHelper(final AlbumPageCoverFragment fragment) {

		Validator.notNull(fragment, "fragment");

		this.fragment = fragment;

		// Created before findViewsById so that mediaListChanged can use it as soon as the
		// constructor returns.
		viewValidator = new ViewValidator(AndroidAdapter.getContext());

		findViewsById();
		// setListeners dereferences btMediaPlay, so it must run after findViewsById.
		setListeners();
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#findViewsById()
	 */
	@Override
	public void findViewsById() { // NO_UCD

		coverImage = (ImageView) fragment.getRootLayout().findViewById(
				R.id.iv_media_row);

		spinner = (ProgressBar) fragment.getRootLayout().findViewById(
				R.id.pb_cover_album);

		btMediaPlay = (Button) fragment.getRootLayout().findViewById(
				R.id.bt_media_play);

		titleMediaText = (TextView) fragment.getRootLayout().findViewById(
				R.id.tv_media_title);

		subTitleMediaText = (TextView) fragment.getRootLayout().findViewById(
				R.id.tv_media_subtitle);

	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#setListeners()
	 */
	@Override
	public void setListeners() { // NO_UCD

		btMediaPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				try {
					// The anonymous listener is both this and target, and the clicked view is the
					// only argument.
					JoinPoint point = Factory.makeJP(CLICK_PART, this, this, v);
					AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
					// The element order must match the indexes read in
					// AlbumPageCoverClickClosure.run: 0 helper, 1 view, 2 join point.
					Object[] state = { AlbumPageCoverViewHelper.this, v, point };
					// the click body runs through the connectivity advice
					connectivity.onClickAround(new AlbumPageCoverClickClosure(state)
							.linkClosureAndJoinPoint(69648));
				} catch (Throwable thrown) {
					// onClick cannot declare checked exceptions, so any throwable from the advice
					// is rethrown unchanged.
					throw rethrow(thrown);
				}
			}
		});

	}

	static void onClickBody(final AlbumPageCoverViewHelper helper,
			final View view, final JoinPoint point) {
		helper.playClickAction();
	}

	/**
	 * List changed.
	 *
	 * @param mediaList
	 *            the media list
	 */
	public void mediaListChanged(final List<MediaDTO> mediaList) {
		// The play button is validated against the media list held by the parent fragment's model
		// at the time of the call.
		viewValidator.validateMediaList(fragment.getParentBaseFragment()
				.getModel().getMediaList(), ViewValidator.ButtonType.PLAY_ALBUM,
				btMediaPlay);
	}

	final void playClickAction() {
		// The fragment's simple class name is the screen label, with category SwipeCover and
		// action clickPlay.
		GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass()
				.getSimpleName(), "SwipeCover", "clickPlay", null);

		// The work runs off the calling thread, and each click starts its own thread.
		Thread t = new Thread() {
			public void run() {

				// The model's list is read here only once the parent fragment and model are
				// known to be present.
				if ((fragment.getParentBaseFragment() != null)
						&& (fragment.getParentBaseFragment().getModel() != null)
						&& PermissionsUtil.hasStreamingPermission(fragment
						.getParentBaseFragment().getModel().getMediaList())) {

					// Reads the parent and model again and also requires a non-null, non-empty
					// media list. If any check fails, neither the dispatch nor the verifier
					// command runs.
					if ((AlbumPageCoverViewHelper.this.fragment
							.getParentBaseFragment() != null)
							&& (AlbumPageCoverViewHelper.this.fragment
									.getParentBaseFragment().getModel() != null)
							&& (AlbumPageCoverViewHelper.this.fragment
									.getParentBaseFragment().getModel()
									.getMediaList() != null)
							&& !(AlbumPageCoverViewHelper.this.fragment
									.getParentBaseFragment().getModel()
									.getMediaList().isEmpty())) {

						// Only medias that pass the streaming permission check are wrapped into
						// the playlist.
						final List<ExtendedMediaDTO> permissionMediaList = PermissionsWrapper
								.wrapAllMediasThatHaveStreamingPermission(AlbumPageCoverViewHelper.this.fragment
										.getParentBaseFragment().getModel()
										.getMediaList());

						// When no media is streamable, nothing is dispatched, but the verifier
						// command below still runs.
						if (permissionMediaList.size() > 0) {

							PlaylistMediaEventDTO playlistMediaEventDTO = new PlaylistMediaEventDTO();
							playlistMediaEventDTO.setPosition(0);
							playlistMediaEventDTO
									.setPlayPositionWhenReady(true);
							playlistMediaEventDTO.setMediaList(permissionMediaList);
							playlistMediaEventDTO
									.setConsumeOriginType(ConsumeOriginType.ALBUM);

							PlaylistMediaEventData playlistMediaEvent = new PlaylistMediaEventData(
									EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR,
									null, AlbumPageCoverViewHelper.this.fragment
											.getActivity());
							playlistMediaEvent
									.setParam(playlistMediaEventDTO);

							EventListenerDispatcher.getInstance().dispatch(
									playlistMediaEvent);

						}

						// Runs on this background thread once the list checks pass, whether or not
						// a playlist was dispatched.
						AlbumPageCoverViewHelper.this.fragment
						.getParentBaseFragment()
						.callAlbumPageVerifierCommand();
					}

				}
			}

		};

		t.start();

	}

	public void setMediaCover(final MediaDTO mDTO) {
		// If the DTO, its album or its images are null, or the image list is empty, no load starts
		// and the cover keeps its current content.
		if ((mDTO != null) && (mDTO.getAlbum() != null)
				&& (mDTO.getAlbum().getImages() != null)
				&& !mDTO.getAlbum().getImages().isEmpty()) {
			// Only the first album image is used. The cover view is passed to the parser together
			// with the path.
			String url = imageUrlParser.parse(mDTO.getAlbum().getImages()
					.get(0).getPath(), coverImage);

			imageLoader.displayImage(url, coverImage,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(final String imageUri,
								final View view) {
							spinner.setVisibility(View.VISIBLE);
							// The placeholder is set as the background, so it stays behind the
							// image after a successful load.
							coverImage.setBackgroundResource(R.drawable.placeholder_album);
						}

						@Override
						public void onLoadingFailed(final String imageUri,
								final View view, final FailReason failReason) {
							// On failure the spinner is hidden and the placeholder is set again.
							spinner.setVisibility(View.GONE);
							coverImage.setBackgroundResource(R.drawable.placeholder_album);
						}

						@Override
						public void onLoadingComplete(final String imageUri,
								final View view, final Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

		}
	}

	/**
	 * @return the titleMediaText
	 */
	public TextView getTitleMediaText() {
		return titleMediaText;
	}

	/**
	 * @return the subTitleMediaText
	 */
	public TextView getSubTitleMediaText() {
		return subTitleMediaText;
	}

	/**
	 * Describes the anonymous listener's onClick as a method-execution join point, with one View
	 * parameter named v and a void return.
	 */
	private static JoinPoint.StaticPart createClickPart() {
		Factory factory = new Factory("AlbumPageCoverViewHelper.java", AlbumPageCoverViewHelper.class);
		return factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.album.helper.AlbumPageCoverViewHelper$1",
						"android.view.View", "v", "", "void"), 76);
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// Generic type erasure makes the cast unchecked, so the original throwable is thrown as
		// is.
		throw (T) thrown;
	}

}
