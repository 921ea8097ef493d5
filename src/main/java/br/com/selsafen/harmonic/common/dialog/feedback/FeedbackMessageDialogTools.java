/*
 * Static entry points that wrap a title, message, code and type into a DialogVO and build a
 * FeedbackMessageDialog with DialogManager as its callback. They hand it to DialogManager, which
 * drops it when the app is in the background or an equal or higher priority dialog is tracked.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.support.v4.app.FragmentManager;

import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.dialog.DialogVO;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.infra.util.PriorityEnum;
import br.com.selsafen.infra.util.Validator;

public class FeedbackMessageDialogTools {

	/**
	 * Title-less variant at NORMAL priority.
	 */
	public static void showFeedbackMessage(FragmentManager manager, final String message, String code, DialogTypeEnum type) {
    	doShowMessage(manager, null, message, code, type, PriorityEnum.NORMAL);
    }
    
    public static void showFeedbackMessage(FragmentManager manager, String title, String message, String code, DialogTypeEnum type) {
    	doShowMessage(manager, title, message, code, type, PriorityEnum.NORMAL);
    }
    
    /**
     * Only this overload lets the caller choose the priority.
     */
    public static void showFeedbackMessage(FragmentManager manager, String title, String message, String code, DialogTypeEnum type, PriorityEnum priority) {
    	doShowMessage(manager, title, message, code, type, priority);
    }
    
    private static void doShowMessage(FragmentManager manager, String title, String message, String code, DialogTypeEnum type, PriorityEnum priority){
    	// Only the manager is checked here; DialogManager.showDialog checks the dialog and
    	// priority.
    	Validator.notNull(manager, "manager");
    	
    	DialogVO dialogVO = buildVO(title, message, code, type);
        // With DialogManager as callback, this dialog frees the manager's slot when it is
        // destroyed.
        FeedbackMessageDialog dialog = FeedbackMessageDialog.newInstance(DialogManager.getInstance(), dialogVO);
        
        DialogManager.getInstance().showDialog(manager, dialog, priority);
    }
    
    private static DialogVO buildVO(String title, String message, String code, DialogTypeEnum type){
    	DialogVO dialogVO = new DialogVO();
    	
    	dialogVO.setTitle(title);
    	dialogVO.setMessage(message);
    	dialogVO.setInternalCode(code);
    	dialogVO.setType(type);
    	
    	return dialogVO;
    }
}
