/*
 * Handles a decline in the dialog that asks about downloading media over mobile data. It turns
 * mobile-data downloads off, stops further asking, and shows an info feedback message. The
 * fragment is kept only to reach its activity's fragment manager for that message.
 */
package br.com.selsafen.harmonic.context.offline.clicklistener;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;

public class DownloadMediaOver3GAddMediaNegativeAnswer implements DialogInterface.OnClickListener {

	private Fragment fragment;
	 
	public DownloadMediaOver3GAddMediaNegativeAnswer(Fragment fragment) {
		this.fragment = fragment;		
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {

		OfflinePeterGriffin.getInstance().setDownloadOverMobileData(false);
		OfflinePeterGriffin.getInstance().setAskUserForDownloadOverMobileData(false);
		
		// The fragment must still be attached to an activity when the dialog button is pressed.
		FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
		// The text is read through the application context rather than the fragment.
		String message = AndroidAdapter.getContext().getString(R.string.offline_download_media_3g_not_start);
		
		FeedbackMessageDialogTools.showFeedbackMessage(fm, message, null, DialogTypeEnum.INFO);
}

}
