/*
 * Reacts to the repository result for deleting favorite albums. match keeps the result and accepts
 * only that command type, and execute then shows either a success feedback dialog or the
 * fragment's default error message. match has to run before execute, because execute reads the
 * result match stored. The success dialog is posted to the main thread through a handler bound to
 * the main looper.
 */
package br.com.selsafen.harmonic.context.album.processor.repository;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class AlbumListDeleteFavoriteProcessorRepository implements IMatchProcessor {

	private AlbumListFragment fragment;

	private Handler handler;
	
	private ReturnModel returnModel;

	public AlbumListDeleteFavoriteProcessorRepository(AlbumListFragment fragment) {
		super();
		this.fragment = fragment;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean match(Object object) {
		// The field is overwritten on every call, even when the command does not match, so execute
		// sees the last object checked.
		returnModel = (ReturnModel) object;
		return returnModel.getCommandType().equals(EntityEnums.FAVORITE_DELETE_ALBUMS);
	}

	@Override
	public Object execute() {
		if (returnModel != null && returnModel.getException() == null) {
			success();
		} else {
			fail();
		}
		return null;
	}
	
	private void success(){
		// The running check happens on the calling thread before posting, so no dialog is queued
		// once the activity has stopped.
		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			handler.post(new Runnable() {
				public void run() {
					FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
				}
			});
		}
	}

	private void fail() {
		handler.post(new Runnable() {
			public void run() {
			}
		});

		if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
			// Unlike the success dialog, the error message is shown directly on the current
			// thread, not posted.
			fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
		}
	}
	
}
