/*
 * Handles the result of deleting one of the user's playlists from its page. On success it shows
 * the success feedback dialog and then posts a back press to leave the page; on failure it shows
 * the default error message. Both paths do nothing unless the host activity is running. match
 * caches the result that execute reads.
 */
package br.com.selsafen.harmonic.context.playlist.processor.repository;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsDeleteRepositoryProcessor implements IMatchProcessor {

	private ReturnModel returnModel;
	private MinhasPlaylistsPageFragment fragment;
	private Handler handler;

	public MinhasPlaylistsDeleteRepositoryProcessor(MinhasPlaylistsPageFragment fragment) {
		this.fragment = fragment;
		// The handler is bound to the main looper once at construction, so every back press it
		// posts runs on the UI thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean match(Object data) {
		if(EntityEnums.PLAYLIST_DELETE.equals((((ReturnModel)data).getCommandType()))) {
			this.returnModel = (ReturnModel) data;
			return true;
		}
		return false;
	}

	@Override
	public Object execute() {
		// Success needs a cached result with no exception; every other case goes to fail.
		if(this.returnModel != null && this.returnModel.getException() == null) {
			success();
		} else {
			fail();
		}
		return null;
	}

	private void success() {
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(this.fragment.getChildFragmentManager());
			// The back press is queued rather than called directly, so it runs after the current
			// call and the dialog call have returned.
			this.handler.post(new Runnable() {
				@Override
				public void run() {
					fragment.getActivity().onBackPressed();
				}
			});
		}
	}

	private void fail() {
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			this.fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
		}
	}
}
