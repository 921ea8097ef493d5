/*
 * Lazily created singleton that keeps one FeedbackDialog and shows it through DialogManager at
 * NORMAL priority; the cached dialog is reused until FeedbackDialog.onPause calls disposeDialog.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.util.Zilean;
import br.com.selsafen.infra.util.PriorityEnum;

import java.util.List;

public class FeedbackDialogTool {

	private FeedbackDialog dialog;

	private static FeedbackDialogTool instance;

	private FeedbackDialogTool() {}

	public static FeedbackDialogTool getInstance() {
		if(instance == null){
			instance = new FeedbackDialogTool();
		}

		return instance;
	}

	public void showFeedbackDialogSuccess(FragmentManager manager){
		if (dialog == null) {
			dialog = FeedbackDialog.newInstance(DialogManager.getInstance(), Zilean.getFeedbackSuccess());
		} 

		// A visible cached dialog is dismissed first so it can be shown again.
		if( dialog.isVisible() ) {
			dialog.dismiss();
		}

		boolean canAdd = canAddFragment(manager);

		// Skipped when the manager already holds a fragment with DialogManager's tag.
		if (canAdd) {
			DialogManager.getInstance().showDialog(manager, dialog, PriorityEnum.NORMAL);
		}
	}


	/**
	 * A null manager yields false and a null or empty list yields true; null entries are skipped,
	 * and any fragment tagged by DialogManager blocks the add.
	 */
	private boolean canAddFragment(FragmentManager manager) {
		if (manager == null)
			return false;

		List<Fragment> fragList = manager.getFragments();
		boolean canAdd = true;

		if (fragList == null || fragList.isEmpty()) {
			return canAdd;
		}

		for (Fragment f : fragList) {
			if (f == null){
				continue;
			}

			if (DialogManager.getInstance().getTag().equals(f.getTag())) {
				canAdd = false;
			}
		}
		return canAdd;
	}

	public static void disposeDialog() {
		if (instance != null) {
			instance.dialog = null;
		}
	}
}
