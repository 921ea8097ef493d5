package br.com.selsafen.harmonic.download.helper;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.dialog.DownloadMediaOver3GAlertDialog;
import br.com.selsafen.harmonic.context.offline.clicklistener.DownloadMediaOver3GNegativeAnswer;
import br.com.selsafen.harmonic.context.offline.clicklistener.DownloadMediaOver3GPositiveAnswer;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

public class GriffinDownloadOver3GHelper {

    /*
     * Automatically handles the offline 3G alert when necessary
     * If the download was stopped by the change to mobile data (NetworkGoing3GResolver pauses it
     * before telling the activity) and the user wasn't asked yet, it will display the info 3g dialog
     */
    public static void handleOver3GDownload(FragmentActivity activity) {

        if (OfflinePeterGriffin.getInstance().isNetworkChangedAndStoppedDownload()
                && OfflinePeterGriffin.getInstance().isAskUserForDownloadOverMobileData()) {

            // The flag is cleared before the dialog is shown, so later calls do not show it again
            // until the flag is set back to true.
            OfflinePeterGriffin.getInstance().setAskUserForDownloadOverMobileData(false);

            // The click listeners handle the user's answer, and this helper does not wait for it.
            new DownloadMediaOver3GAlertDialog(
                    R.string.offline_download_media_over_3g_alert_one,
                    new DownloadMediaOver3GPositiveAnswer(),
                    new DownloadMediaOver3GNegativeAnswer()).show(
                    activity.getSupportFragmentManager(),
                    "DELETE_MEDIA_OVER_3G_ALERT_DIALOG");

        }
    }

}
