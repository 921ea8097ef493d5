/*
 * Reacts to position and status notifications by pushing the current media's status, text metadata
 * and album cover to the lock-screen client. execute reads the current media and sends the status,
 * then hashes the album image URL into an album id and sends the text. It then asks the image
 * loader for the cover at half the screen size, and onLoadingComplete passes the bitmap back. The
 * hash is kept in a field, so the callback uses whatever hash the most recent request stored.
 */
package br.com.selsafen.harmonic.context.lockscreen.observer;

import android.graphics.Bitmap;
import android.view.View;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.lockscreen.LockScreenControlClient;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class LockScreenObserverProcessor implements IMatchProcessor, ImageLoadingListener {

	private LockScreenControlClient lockScreenController;
	private ExtendedMediaDTO currentMedia;
	private int width;
	private int height;
	private String urlAlbumCoverMd5;


	public LockScreenObserverProcessor(LockScreenControlClient lockScreenController) {
		Validator.notNull(lockScreenController, "lockScreenController");

		this.lockScreenController = lockScreenController;

		// The target is half the screen in each direction; a 1080x1920 display gives 540x960.
		width = this.lockScreenController.getContext().getResources().getDisplayMetrics().widthPixels / 2;
		height = this.lockScreenController.getContext().getResources().getDisplayMetrics().heightPixels / 2;
	}

	@Override
	public boolean match(Object object) {
		// Only these two string events match; any other notification data is ignored.
		return "currentPositionChanged".equals(object) || "playerStatusChanged".equals(object);
	}

	@Override
	public Object execute() {
		// The current media is cast to ExtendedMediaDTO, so any other DTO type fails here.
		currentMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
		// Media without an album image URL only gets its playback status sent.
		if (currentMedia != null && currentMedia.getUrlAlbumImage() != null && !currentMedia.getUrlAlbumImage().isEmpty())
			setLockScreenControllerInfo(currentMedia);
		else if (currentMedia != null)
			lockScreenController.setExecutionStatus(PlayerManager.getInstance().getPlayerStatus());
		return null;
	}

	private void setLockScreenControllerInfo(ExtendedMediaDTO media) {
		PlayerStatusEnum status = PlayerManager.getInstance().getPlayerStatus();
		lockScreenController.setExecutionStatus(status);

		try {
			// The MD5 of the image URL serves as the album id, so tracks sharing a cover URL count
			// as one album; if hashing fails the error is logged and only the status has been
			// sent.
			urlAlbumCoverMd5 = FileTool.getMd5(media.getUrlAlbumImage());
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			ErrorManager.logError(getClass().getSimpleName(), "problema gerar MD5 setLockScreenControllerInfo()", e);
			return;
		}

		lockScreenController.setRemoteControlMetadata(urlAlbumCoverMd5, media.getAlbumName(), media.getUid(), media.getMediaName(), media.getArtistName());

		final ImageSize targetSize = new ImageSize(width, height);
		// The URL is rewritten for the target size before loading.
		String parsedCover = new ImageUrlParser(AndroidAdapter.getContext()).parse(media.getUrlAlbumImage(), width, height);
		ImageLoader.getInstance().loadImage(parsedCover, targetSize, this);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
    }

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is tagged with the latest hash, which the client compares against its last
		// album id.
		lockScreenController.setRemoteControlMetadataCover(loadedImage, urlAlbumCoverMd5);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
