/*
 * Static helpers that pack a message, a cancel flag and OK and dismiss listeners into a
 * DialogOnClickVO and show it as a FeedbackOnClickDialog. Each public overload checks the fragment
 * manager, builds the value object, then dispatches it. The DialogManager singleton serves both as
 * the dialog's callback and as the component that shows it at NORMAL priority.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.support.v4.app.FragmentManager;

import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.dialog.DialogOnClickVO;
import br.com.selsafen.infra.util.PriorityEnum;
import br.com.selsafen.infra.util.Validator;

public class FeedbackOnClickDialogTools {

    /**
     * displays a dialog with a single message and a button click - cancelable
     * and dismissable
     *
     * @param fragmentManager
     * @param message
     * @param okClickListener
     * @param dismissClickListener
     */
    public static void showFeedbackMessage(FragmentManager fragmentManager, String message, android.view.View.OnClickListener okClickListener,
                                           android.view.View.OnClickListener dismissClickListener) {
        Validator.notNull(fragmentManager, "manager");
        // This overload always makes the dialog cancelable.
        DialogOnClickVO vo = wrapDialogOnClickVO(message, true, okClickListener, dismissClickListener);
        dispatchDialog(fragmentManager, vo);
    }

    /**
     * displays a dialog with a single message and a button click
     *
     * @param fragmentManager
     * @param message
     * @param isCancelable
     * @param okClickListener
     * @param dismissClickListener
     */
    public static void showFeedbackMessage(FragmentManager fragmentManager, String message, boolean isCancelable, android.view.View.OnClickListener okClickListener,
                                           android.view.View.OnClickListener dismissClickListener) {
        // Same flow as the first overload, but the caller chooses whether the dialog can be
        // cancelled.
        Validator.notNull(fragmentManager, "manager");
        DialogOnClickVO vo = wrapDialogOnClickVO(message, isCancelable, okClickListener, dismissClickListener);
        dispatchDialog(fragmentManager, vo);
    }

    private static void dispatchDialog(FragmentManager fragmentManager, DialogOnClickVO vo) {
        // The same manager instance is passed as the callback and then used to display the
        // fragment.
        FeedbackOnClickDialog dialogFragment = FeedbackOnClickDialog.newInstance(DialogManager.getInstance(),vo);
        DialogManager.getInstance().showDialog(fragmentManager, dialogFragment, PriorityEnum.NORMAL);
    }

    private static DialogOnClickVO wrapDialogOnClickVO(String message, boolean isCancelable, android.view.View.OnClickListener okClickListener,
                                                       android.view.View.OnClickListener dismissClickListener) {
        // The message and OK listener are checked; the dismiss listener is not, so it may be null.
        Validator.notNull(message, "message");
        Validator.notNull(okClickListener, "onClick");

        DialogOnClickVO vo = new DialogOnClickVO();
        vo.setMessage(message);
        vo.setOkClickListener(okClickListener);
        vo.setDismissClickListener(dismissClickListener);
        // Later read by onCreateDialog and passed to setCancelable.
        vo.setCancelable(isCancelable);
        return vo;
    }

}
