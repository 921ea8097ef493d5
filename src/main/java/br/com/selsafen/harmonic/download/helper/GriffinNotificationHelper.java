package br.com.selsafen.harmonic.download.helper;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.context.notification.NotificationTool;

/**
 * Reports lack of storage either as a dialog, which needs an activity, or as a system
 * notification, which needs only a context.
 */
public class GriffinNotificationHelper {

    /*
     * Display the insufficient space dialog, used when there's no space left
     * for more downloads
     */
    public static void showInsufficientStorageDialog(FragmentActivity activity) {
        // The dialog texts are read from the given activity, unlike the notification below, which
        // reads them from the application context.
        FeedbackMessageDialogTools.showFeedbackMessage(activity.getSupportFragmentManager(),
                activity.getString(R.string.offline_download_media_insufficient_storage_title),
                activity.getString(R.string.offline_download_media_insufficient_storage_message), "",
                DialogTypeEnum.CUSTOM);
    }

    /*
     * Display the insufficient space notification, used when there's no space
     * left for more downloads
     */
    public static void showInsufficientStorageNotification(Context context, int notificationId) {
        // the texts come from the application context
        NotificationTool.showRegularNotification(
                context,
                notificationId, R.drawable.header_logo_s,
                AndroidAdapter.getContext().getString(
                        R.string.offline_download_media_insufficient_storage_title),
                AndroidAdapter.getContext().getString(
                        R.string.offline_download_media_insufficient_storage_message));
    }
}
