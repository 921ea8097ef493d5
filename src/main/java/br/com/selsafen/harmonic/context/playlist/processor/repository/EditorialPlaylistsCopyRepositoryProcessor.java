/*
 * Reports the outcome of a PLAYLIST_RECOMENDADA_COPY command on the editorial playlist page. A
 * result without an exception closes the progress dialog and shows the success feedback in the
 * fragment's child fragment manager. Otherwise it closes the dialog and shows the default error
 * message. match stores the result that execute reads, so the two are called in that order.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class EditorialPlaylistsCopyRepositoryProcessor  implements IMatchProcessor{
	
private ReturnModel returnModel;
	
	private EditorialPlaylistsPageFragment fragment;

	public EditorialPlaylistsCopyRepositoryProcessor(EditorialPlaylistsPageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean match(Object data) {
		if (EntityEnums.PLAYLIST_RECOMENDADA_COPY.equals((((ReturnModel)data).getCommandType()))) {
			returnModel = (ReturnModel) data;
			return true;
		}
		return false;
	}

	@Override
	public Object execute() {
		// Success is decided only by the absence of an exception; the payload is not examined.
		if (returnModel.getException() == null) {
			success();
		} else {
			fail();
		}
		return null;
	}
	
	
	private void success() {
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			ProgressDialogManager.getInstance().dismiss();
			FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(this.fragment.getChildFragmentManager());
		}
	}

	private void fail() {
		// On failure the progress dialog is dismissed before the activity check, so it closes even
		// when the activity is no longer running; success dismisses it only inside the check.
		ProgressDialogManager.getInstance().dismiss();
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
		}
	}
}
