/*
 * Fills in artist share data from an ArtistPageModel and then runs the share behaviour of
 * ShareButtonListener. A click goes through the connectivity aspect by way of
 * ShareArtistButtonListenerClosure into onClickBody, which sets title, description, caption, link
 * and image and then calls the parent onClick.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.support.v4.app.Fragment;
import android.view.View;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.artist.model.ArtistPageModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareArtistButtonListener extends ShareButtonListener {

	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private ArtistPageModel artistPageModel = null;

	static {
		initJoinPoints();
	}

	// join point of onClick, used by the connectivity aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("ShareArtistButtonListener.java", ShareArtistButtonListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.common.clicklistener.ShareArtistButtonListener", "android.view.View", "v", "",
						"void"), 24);
	}

	public ShareArtistButtonListener(Fragment fragment, ArtistPageModel artistPageModel) {
		super(fragment);
		this.artistPageModel = artistPageModel;
	}

	@Override
	public void onClick(View v) {

		// the click body runs around the connectivity check
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			Object[] state = { this, v, point };
			connectivity.onClickAround(new ShareArtistButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * setValues runs before super.onClick so the parent shares the fields just filled in.
	 */
	final void onClickBody(View v, JoinPoint point) {

		setValues();
		super.onClick(v);
	}

	private void setValues() {
		// The artist is read from the model at each click, so it follows the model's current
		// artist.
		ArtistDTO artistDTO = artistPageModel.getArtistDTO();

		title = artistDTO.getName();
		description = AndroidAdapter.getContext().getString(R.string.facebook_share_artist_description);
		caption = AndroidAdapter.getContext().getString(R.string.facebook_share_url_label);
		// The placeholder is replaced with uid + "/home" + ":ple", so uid "x9" gives a path ending
		// in "artista/x9/home:ple".
		link = "http://static.share-host.example/" + "artista/$UID$".replace("$UID$", artistDTO.getUid() + "/home" + ":ple");

		// Only the first image's path is used, so the artist needs at least one image.
		imageUrl = super.resolveCover(artistDTO.getImages().get(0).getPath());
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
