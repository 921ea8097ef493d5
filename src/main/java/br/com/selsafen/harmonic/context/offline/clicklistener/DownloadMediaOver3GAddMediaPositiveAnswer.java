/*
 * Handles an accept in the mobile-data download dialog for a given media list. It enables
 * mobile-data downloads, stops further asking, starts downloading the list, and relabels the
 * button with the pause text.
 */
package br.com.selsafen.harmonic.context.offline.clicklistener;

import android.content.DialogInterface;
import android.widget.Button;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

public class DownloadMediaOver3GAddMediaPositiveAnswer implements DialogInterface.OnClickListener {

	private MediaListDTO mediaListDTO;
	private Button button;
	
	public DownloadMediaOver3GAddMediaPositiveAnswer(Button btn, MediaListDTO mediaListDTO) {
			this.button = btn;
			this.mediaListDTO = mediaListDTO;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Both settings change before download is called for the list.
		OfflinePeterGriffin.getInstance().setDownloadOverMobileData(true);
		OfflinePeterGriffin.getInstance().setAskUserForDownloadOverMobileData(false);
		
		OfflinePeterGriffin.getInstance().download(mediaListDTO);
		
		// A null button is allowed, and then only the settings and the download change.
		if (button != null){
			button.setText(R.string.offline_manage_service_pause);
		}
}

}
