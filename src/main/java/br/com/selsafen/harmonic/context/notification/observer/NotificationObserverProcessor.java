/*
 * Keeps the status-bar notification in step with playback events. On each matched event it reads
 * the current media and player status, posts the notification at once without a cover, and starts
 * a density-sized cover load whose completion posts it again with the bitmap. After posting, it
 * binds the notification to the player service or unbinds it, depending on the status. Every
 * execute overwrites the fields, and the load callback reads them.
 */
package br.com.selsafen.harmonic.context.notification.observer;

import android.graphics.Bitmap;
import android.view.View;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.notification.NotificationTool;
import br.com.selsafen.harmonic.context.notification.notification.HarmonicNotification;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * This class also listens for its own cover load. onLoadingComplete reads currentMedia and
 * currentStatus when the load ends, so a later execute replaces the values the bitmap is shown
 * with. A load whose URL is no longer the one last requested is ignored.
 */
public class NotificationObserverProcessor implements IMatchProcessor, ImageLoadingListener {

    private ExtendedMediaDTO currentMedia;
    private NotificationTool notificationTool;
    private PlayerStatusEnum currentStatus;
    /**
     * URL of the cover load started last. It is null when the last execute had no usable image,
     * and then every pending completion is ignored.
     */
    private String currentUrl;

    public NotificationObserverProcessor(NotificationTool notificationTool) {
        this.notificationTool = notificationTool;
    }

    @Override
    public boolean match(Object object) {
        return "currentPositionChanged".equals(object) || "playerStatusChanged".equals(object)
                || "playerPauseReasonChanged".equals(object);
    }

    @Override
    public Object execute() {
        currentMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
        currentStatus = PlayerManager.getInstance().getPlayerStatus();
        // Cleared first, so a media without an album image also discards completions of loads
        // started for a previous track.
        currentUrl = null;

        if (currentMedia != null && currentMedia.getUrlAlbumImage() != null && !currentMedia.getUrlAlbumImage().isEmpty()) {
            setNotificationInfo(currentMedia);
        }
        return null;
    }

    private void setNotificationInfo(ExtendedMediaDTO media) {
        float icon_size_dp = HarmonicNotification.EXPANDED_NOTIFICATION_DEFAULT_ICON_SIZE_DP;
        // Example: 128 dp at density 1.5 gives (int) 192.0 = 192 px, used as both width and height
        // of the requested image and in the parsed URL.
        int icon_size_px = (int) (icon_size_dp * notificationTool.getContext().getResources().getDisplayMetrics().density);
        ImageSize imageSize = new ImageSize(icon_size_px, icon_size_px);

        String url = new ImageUrlParser(AndroidAdapter.getContext()).parse(media.getUrlAlbumImage(), icon_size_px, icon_size_px);
        // Stored before loadImage, so a completion for this URL, even one delivered synchronously,
        // passes the check in onLoadingComplete.
        currentUrl = url;
        // Posted with a null bitmap so the text and play state show right away; the cover arrives
        // later through onLoadingComplete.
        notificationTool.buildOrUpdateNotification(media.getMediaName(), media.getAlbumUid(), media.getAlbumName(), media.getArtistName(),
                null, currentStatus);
        ImageLoader.getInstance().loadImage(url, imageSize, this);
        // Runs right after the post without a cover, not after the bitmap arrives.
        resolveBindNotificationToPlayerServiceManager();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A failed load leaves the notification without a cover; nothing is retried and no placeholder
     * is set here.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Drops results for any URL other than the last one requested, for example a cover still
        // loading when the track changed.
        if (currentUrl == null || !currentUrl.equals(imageUri)) {
            return;
        }
        notificationTool.buildOrUpdateNotification(currentMedia.getMediaName(), currentMedia.getAlbumUid(), currentMedia.getAlbumName(), currentMedia.getArtistName(),
                loadedImage, currentStatus);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * Acts only while the app is in the background. PLAYING binds NotificationTool's notification
     * under the same id HarmonicNotification uses. STOPPED, COMPLETED and ERROR unbind it, and
     * other statuses such as PREPARING leave the binding as it is.
     */
    public static void resolveBindNotificationToPlayerServiceManager() {
        if (!AppForegroundHelper.isApplicationInForeground()) {
            switch (PlayerManager.getInstance().getPlayerStatus()) {
                case PLAYING:
                    PlayerServiceManager.getInstance().bindNotification(NotificationTool.getInstance().getNotification(),
                            12345);
                    break;
                case STOPPED:
                case COMPLETED:
                case ERROR:
                    PlayerServiceManager.getInstance().unbindNotification();
                    break;
                default:
                    break;
            }
        }
    }
}
