/*
 * Shows at most one tracked dialog at a time, chosen by priority. showDialog replaces the current
 * dialog only for a strictly higher priority. onDialogDestroy, called from
 * AbstractDialogFragment.onDestroy, frees the slot. Requests made while the app is not in the
 * foreground are dropped.
 */
package br.com.selsafen.harmonic.common.dialog;

import android.support.v4.app.FragmentManager;

import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.infra.util.PriorityEnum;
import br.com.selsafen.infra.util.Validator;

import java.lang.ref.WeakReference;

public class DialogManager implements IDialogCallback{

	private static final String DIALOG_MANAGER_TAG = "DIALOG_MANAGER_TAG";
	private static PriorityEnum priorityShow = PriorityEnum.LESSER;

	private AbstractDialogFragment dialogShow;
	
	private static WeakReference<DialogManager> instance;
	
	/**
	 * Weakly held, so a new manager is built once the old one is collected; synchronized so
	 * concurrent callers share one.
	 */
	public static synchronized DialogManager getInstance(){
		DialogManager manager = instance == null ? null : instance.get();
		if(manager == null) {
			manager = new DialogManager();
			instance = new WeakReference<DialogManager>(manager);
		}
		return manager;
	}
	
	public synchronized void showDialog(FragmentManager manager, AbstractDialogFragment dialog, PriorityEnum priority){
		
		if (AppForegroundHelper.isApplicationInForeground()) {
			Validator.notNull(dialog, "dialog");
			Validator.notNull(manager, "manager");
			Validator.notNull(priority, "priority");
			
			if (dialogShow != null) {
				
				// Ordinals compare priorities: with a tracked dialog at ordinal 1, a request at
				// ordinal 1 is ignored, while one at ordinal 2 dismisses and replaces it.
				if (priorityShow == null || priorityShow.ordinal() >= priority.ordinal()) {
					return;
				}
				
				dialogShow.dismiss();
			} 
			
			dialogShow = dialog;
			priorityShow = priority;
			
			dialog.show(manager, DIALOG_MANAGER_TAG);
		}
		
	}
	
	@Override
	public void onDialogDestroy(AbstractDialogFragment instance) {
		// Matching the instance stops a replaced dialog's later destruction from clearing the
		// dialog that replaced it.
		if(dialogShow != null && dialogShow.equals(instance)){
			dialogShow = null;
			priorityShow = PriorityEnum.LESSER;
		}
	}
	
	public String getTag(){
		return DIALOG_MANAGER_TAG;
	}

	public boolean isDialogVisible() {
		return dialogShow != null && dialogShow.isVisible();
	}


}
