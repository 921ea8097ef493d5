/*
 * Reports the outcome of a PLAYLIST_COPY command started from one of the user's playlist pages. A
 * result without an exception closes the progress dialog and shows the success feedback in the
 * fragment's child fragment manager. Otherwise it closes the dialog and shows the default error
 * message. match caches the result that execute reads.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class PlaylistsCopyRepositoryProcessor implements IMatchProcessor {

    private ReturnModel returnModel;
    private MinhasPlaylistsPageFragment fragment;

	public PlaylistsCopyRepositoryProcessor(MinhasPlaylistsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object data) {
		if (EntityEnums.PLAYLIST_COPY.equals((((ReturnModel)data).getCommandType()))) {
			this.returnModel = (ReturnModel) data;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object execute() {
		// The path is chosen only by whether the cached result carries an exception; the payload
		// is not read.
		if (this.returnModel.getException() == null) {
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
		// On failure the dialog is dismissed before the activity check, so it closes even when the
		// activity is gone; on success it is dismissed only for a running activity.
		ProgressDialogManager.getInstance().dismiss();
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			this.fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), this.returnModel.getException());
		}
	}
}
