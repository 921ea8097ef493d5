/*
 * Handles a decline in the mobile-data dialog: mobile-data downloads are turned off, asking stops,
 * and OfflinePeterGriffin cancels the download.
 */
package br.com.selsafen.harmonic.context.offline.clicklistener;

import android.content.DialogInterface;

import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

public class DownloadMediaOver3GNegativeAnswer implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		OfflinePeterGriffin.getInstance().setDownloadOverMobileData(false);
		OfflinePeterGriffin.getInstance().setAskUserForDownloadOverMobileData(false);
		
		OfflinePeterGriffin.getInstance().cancelDownload();
		
}

}
