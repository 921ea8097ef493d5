/*
 * Fills in album share data and then runs the share behaviour of ShareButtonListener. A click goes
 * through the connectivity aspect by way of ShareAlbumButtonListenerClosure into onClickBody,
 * which logs an analytics action, sets the share fields and calls the parent onClick. The album
 * comes either from a fixed AlbumDTO or, when the listener is built with an AlbumPageModel, from
 * that model at each click.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.support.v4.app.Fragment;
import android.view.View;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.album.model.AlbumPageModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareAlbumButtonListener extends ShareButtonListener {

	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private AlbumDTO albumDTO = null;
	private AlbumPageModel albumPageModel = null;
	private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

	static {
		initJoinPoints();
	}

	// join point of onClick, used by the connectivity aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("ShareAlbumButtonListener.java", ShareAlbumButtonListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.common.clicklistener.ShareAlbumButtonListener", "android.view.View", "v", "",
						"void"), 33);
	}

	/**
	 * Each constructor sets only one album source and leaves the other null; setValues prefers the
	 * model when one is present.
	 */
	public ShareAlbumButtonListener(Fragment fragment, AlbumDTO albumDTO) {
		super(fragment);
		this.albumDTO = albumDTO;
	}

	public ShareAlbumButtonListener(Fragment fragment, AlbumPageModel albumPageModel) {
		super(fragment);
		this.albumPageModel = albumPageModel;
	}

	@Override
	public void onClick(View v) {

		// the click body runs around the connectivity check
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			Object[] state = { this, v, point };
			connectivity.onClickAround(new ShareAlbumButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	final void onClickBody(View v, JoinPoint point) {

		// The fragment's simple class name is used as the analytics category.
		GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "SwipeCover", "clickShare", null);

		// setValues must run before super.onClick so the parent reads fields filled in for this
		// click.
		setValues();
		super.onClick(v);
	}

	private void setValues() {
		if (albumPageModel != null) {
			this.albumDTO = albumPageModel.getAlbumDTO();
		}

		title = albumDTO.getName();
		description = AndroidAdapter.getContext().getString(R.string.facebook_share_album_description);
		caption = AndroidAdapter.getContext().getString(R.string.facebook_share_url_label);
		// The $UID$ placeholder is replaced with the album uid, so uid "a1" gives a path ending in
		// "album/a1".
		link = "http://static.share-host.example/" + "album/$UID$".replace("$UID$", albumDTO.getUid());

		// Only the first image's path is used, so the album needs at least one image.
		imageUrl = super.resolveCover(albumDTO.getImages().get(0).getPath());
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
