/*
 * Runs the confirmed removal. It shows a progress dialog on the UI thread, then starts a new
 * thread for executeRemoveAll so that deleting files does not block the UI. That method dismisses
 * the dialog by posting back to the main looper.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;

class OnClickRemoveAllListener implements View.OnClickListener {

    final OfflineMediaDownloadedListViewHelper helper;

    OnClickRemoveAllListener(OfflineMediaDownloadedListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        ProgressDialogManager.getInstance().showDialog(helper.fragment.getActivity(),
                helper.fragment.getString(R.string.message_removendo_midias));

        new Thread() {

            @Override
            public void run() {
                helper.executeRemoveAll();
            }
        }.start();
    }
}
