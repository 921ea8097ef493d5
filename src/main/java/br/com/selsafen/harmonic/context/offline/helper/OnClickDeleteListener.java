/*
 * Asks for confirmation when the remove-all button is pressed. It picks the plural message when
 * the model's list holds more than one media and the singular one otherwise, so an empty list also
 * gets the singular text. The message is shown with the helper's onClickRemoveAll as its action.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogTools;

/**
 * Action when the user clicks delete button
 */
class OnClickDeleteListener implements View.OnClickListener {

    final OfflineMediaDownloadedListViewHelper helper;

    OnClickDeleteListener(OfflineMediaDownloadedListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        String message = helper.fragment.getModel().getMediaListDTO().size() > 1 ?
                helper.fragment.getString(R.string.offline_delete_media_alert_many) :
                helper.fragment.getString(R.string.offline_delete_media_alert_one);

        FeedbackOnClickDialogTools.showFeedbackMessage(
                helper.fragment.getActivity().getSupportFragmentManager(),
                message, helper.onClickRemoveAll, null);
    }
}
