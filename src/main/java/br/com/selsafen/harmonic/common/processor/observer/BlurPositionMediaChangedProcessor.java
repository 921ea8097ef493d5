/*
 * Reacts to the "currentPositionChanged" event by refreshing the blurred background from the
 * current media's album cover. The cover URL is hashed to MD5, and the hash serves both as the
 * cache file name under /blurred_covers/ and as the last-cover id that BackgroundTool keeps, so
 * the same cover is not fetched twice in a row. When the cover changes, a square size is derived
 * from the background view and a GetBlurredAlbumCoverCommand is run through CommandFactory,
 * reporting to the listener passed in. Media without a cover URL falls back to the default
 * background.
 */
package br.com.selsafen.harmonic.common.processor.observer;

import android.widget.ImageView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.image.blur.command.GetBlurredAlbumCoverCommand;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.common.util.Zilean;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class BlurPositionMediaChangedProcessor implements IMatchProcessor {

	/**
	 * Receives the ReturnModel of the blur command and is passed unchanged to each command
	 * created.
	 */
	private IRepositoryListener<ReturnModel> listener;
	private BootstrapActivity activity;
	
	public BlurPositionMediaChangedProcessor(IRepositoryListener<ReturnModel> listener, BootstrapActivity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public boolean match(Object object) {
		// Matches only this exact string; any other object, null included, is ignored.
		return "currentPositionChanged".equals(object);
	}

	@Override
	public Object execute() {
		// Nothing is done while Zilean.resolveBackground() returns true.
		if (!Zilean.resolveBackground()) {
			ExtendedMediaDTO media = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
			// BackgroundTool is created from the activity on first use, because every step below
			// goes through its shared instance.
			if (!BackgroundTool.isInitialized()) {
				BackgroundTool.newInstance(activity);
			}
	
			if (media != null && media.getUrlAlbumImage() != null) {
				String urlAlbumCoverMD5;
				try {
					// Either hashing failure is logged and ends the call with the background
					// unchanged.
					urlAlbumCoverMD5 = FileTool.getMd5(media.getUrlAlbumImage());
				} catch (NoSuchAlgorithmException e) {
					ErrorManager.logError(this.getClass().getSimpleName(), "problema gerar MD5 media.getUrlAlbumImage()", e);
					return null;
				} catch (UnsupportedEncodingException e) {
					ErrorManager.logError(this.getClass().getSimpleName(), "problema gerar MD5 media.getUrlAlbumImage()", e);
					return null;
				}
	
				// Initialize the path to the file
				if (!urlAlbumCoverMD5.equals(BackgroundTool.getInstance().getLastCoverUid())) {
					String albumCoverPath = "/blurred_covers/";
	
					if (urlAlbumCoverMD5 != null) {
						albumCoverPath = albumCoverPath.concat(urlAlbumCoverMD5);
						// The id is recorded before the command runs, so a failed fetch is not
						// retried for the same cover until a different cover has been shown.
						BackgroundTool.getInstance().setLastCoverUid(urlAlbumCoverMD5);
					}
	
					String url = getCoverUrl(media.getUrlAlbumImage(), BackgroundTool.getInstance().getImageViewBackground());
	
					try {
						// Failures are only logged, and the current background stays.
						getCoverCommand(albumCoverPath, url);
					} catch (Exception e) {
						ErrorManager.logError(this.getClass().getSimpleName(), "execute GetBlurredAlbumCoverCommand", e);
					}
				}
			} else {
				BackgroundTool.getInstance().setDefaultBackground();
			}
		}
		
		return null;
	}
	
	/**
	 * The command is built with the listener and the cache path as constructor arguments, with
	 * their types listed in the same order, and it receives the sized cover URL when executed with
	 * the application context.
	 */
	private void getCoverCommand(String albumCoverPath, String url) throws Exception {
		CommandCreatorParams<GetBlurredAlbumCoverCommand, String> params = 
				new CommandCreatorParams.Builder<GetBlurredAlbumCoverCommand, String>()
						.commandClass(GetBlurredAlbumCoverCommand.class)
						.commandConstructorParameters(listener, albumCoverPath)
						.commandConstructorParameterTypes(IRepositoryListener.class, String.class)
						.commandExecutionIncomingParameters(url)
						.build();

		CommandProxy<GetBlurredAlbumCoverCommand, String> command = 
				CommandFactory.createCommandProxy(params);

		command.execute(AndroidAdapter.getContext());
	}
	
	/**
	 * Requests a square image at half the view's larger measured side, and an unmeasured (zero)
	 * side counts as 500. For a view measured 1080x1920 the halves are 540 and 960, so both become
	 * 960; for an unmeasured view both are 500.
	 */
	private String getCoverUrl(String urlCover, ImageView imageView) {
		int newW;
		if (imageView.getMeasuredWidth() != 0) {
			newW = imageView.getMeasuredWidth() / 2;
		} else {
			newW = 500;
		}

		int newH;
		if (imageView.getMeasuredHeight() != 0) {
			newH = imageView.getMeasuredHeight() / 2;
		} else {
			newH = 500;
		}

		if (newH > newW) {
			newW = newH;
		} else {
			newH = newW;
		}

		return new ImageUrlParser(AndroidAdapter.getContext()).parse(urlCover, newW, newH);
	}
}
