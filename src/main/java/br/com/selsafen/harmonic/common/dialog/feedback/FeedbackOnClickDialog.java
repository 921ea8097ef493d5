/*
 * Shows a confirmation-style dialog whose message, cancel flag and button handlers come from a
 * DialogOnClickVO carried in the fragment's arguments. newInstance stores the value object under
 * FEEDBACK_DIALOG_KEY. onCreateDialog reads it back, inflates custom_confirm_dialog and builds a
 * plain untitled Dialog around it. It then attaches OK and cancel listeners that hold both this
 * fragment and that dialog. The callback given to the constructor is handed on to the parent
 * class.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.AbstractDialogFragment;
import br.com.selsafen.harmonic.common.dialog.DialogOnClickVO;
import br.com.selsafen.harmonic.common.dialog.IDialogCallback;

/**
 * Lint is silenced because the fragment has a constructor that takes arguments.
 */
@SuppressLint("ValidFragment")
public class FeedbackOnClickDialog extends AbstractDialogFragment {
    DialogOnClickVO dialogVO;
    public static final String FEEDBACK_DIALOG_KEY = "FEEDBACK_DIALOG_KEY";
    //layout containers
    private View dialogView;
    private Button buttonOk;
    private Button buttonCancel;
    private TextView message;


    /**
     * Used when the framework recreates the fragment, so such an instance has a null callback.
     */
    public FeedbackOnClickDialog() {
        super((IDialogCallback) null);
    }

    public FeedbackOnClickDialog(IDialogCallback callback) {
        super(callback);
        System.out.println();
    }

    /**
     * Preferred entry point: the value object goes into the arguments bundle, which the framework
     * keeps when it recreates the fragment.
     */
    public static FeedbackOnClickDialog newInstance(IDialogCallback callback, DialogOnClickVO dialogVO) {
        FeedbackOnClickDialog fragment = new FeedbackOnClickDialog(callback);
        Bundle args = new Bundle();
        args.putSerializable(FEEDBACK_DIALOG_KEY, dialogVO);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"InflateParams", "CutPasteId"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads back the value object that newInstance stored.
            this.dialogVO = (DialogOnClickVO) getArguments().getSerializable(FEEDBACK_DIALOG_KEY);
        }

        LayoutInflater inflater = LayoutInflater.from(AndroidAdapter.getContext());
        // No parent is passed because setContentView attaches the view further down.
        dialogView = inflater.inflate(R.layout.custom_confirm_dialog, null);
        message = (TextView) dialogView.findViewById(R.id.tv_content_confirm_dialog);
        buttonOk = (Button) dialogView.findViewById(R.id.bt_confirm_dialog_ok);
        buttonCancel = (Button) dialogView.findViewById(R.id.bt_confirm_dialog_cancel);

        /*
         * Dialog construction
         */
        final Dialog dialog = new Dialog(getActivity(), 0);
        // Must run before setContentView, as Android rejects window feature requests once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);

        /*
         * setting the dialog's message
         */
        message.setText(dialogVO.getMessage());


        /*
         * ok button OnClickListener
         */
        buttonOk.setOnClickListener(new FeedbackOnClickDialogOkClickListener(this, dialog));

        /*
         * cancel button OnClickListener
         */
        buttonCancel.setOnClickListener(new FeedbackOnClickDialogCancelClickListener(this, dialog));

        // Applied through the fragment, so back presses and outside touches follow the value
        // object's flag.
        setCancelable(dialogVO.isCancelable());
        return dialog;
    }
}
