/*
 * Handles an accept in the mobile-data dialog: mobile-data downloads are turned on, asking stops,
 * and OfflinePeterGriffin restarts the download.
 */
package br.com.selsafen.harmonic.context.offline.clicklistener;

import android.content.DialogInterface;

import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

public class DownloadMediaOver3GPositiveAnswer implements DialogInterface.OnClickListener {
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		OfflinePeterGriffin.getInstance().setDownloadOverMobileData(true);
		OfflinePeterGriffin.getInstance().setAskUserForDownloadOverMobileData(false);
	
		OfflinePeterGriffin.getInstance().restartDownload();
}

}
