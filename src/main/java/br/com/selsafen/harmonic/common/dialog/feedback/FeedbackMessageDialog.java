/*
 * Message popup filled from a DialogVO. newInstance stores the VO in the fragment arguments, and
 * onCreateDialog reads it back, inflates custom_dialog and fills the title and content according
 * to the VO type. It then builds a titleless dialog whose OK button gets a
 * FeedbackMessageDialogOkClickListener holding this fragment and the dialog. Passing a callback
 * such as DialogManager ties the fragment's destruction to that tracker.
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
import br.com.selsafen.harmonic.common.dialog.DialogVO;
import br.com.selsafen.harmonic.common.dialog.IDialogCallback;

@SuppressLint("ValidFragment")
public class FeedbackMessageDialog extends AbstractDialogFragment {

    public static final String FEEDBACK_DIALOG_KEY = "FEEDBACK_DIALOG_KEY";
    
    private TextView title;
    private TextView content;
    private Button buttonOk;
    private DialogVO dialogVO;
    private View dialogView;
    
    /**
     * Leaves the callback null, so no tracker hears of this fragment's destruction.
     */
    public FeedbackMessageDialog() {
        super((IDialogCallback) null);
    }

    public FeedbackMessageDialog(IDialogCallback callback) {
        super(callback);
    }
    
    public static FeedbackMessageDialog newInstance(IDialogCallback callback, DialogVO dialog) {
        FeedbackMessageDialog f = new FeedbackMessageDialog(callback);
        Bundle args = new Bundle();
        // Stored as Serializable so the VO survives fragment recreation along with the arguments.
        args.putSerializable(FEEDBACK_DIALOG_KEY, dialog);
        f.setArguments(args);
        
        return f;
    }

    @SuppressLint("InflateParams")
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        if(getArguments() != null){
            dialogVO = (DialogVO) getArguments().getSerializable(FEEDBACK_DIALOG_KEY);
        }
        
        // Inflated with the context from AndroidAdapter rather than the activity.
        LayoutInflater factory = LayoutInflater.from(AndroidAdapter.getContext());
        dialogView = factory.inflate(R.layout.custom_dialog, null);
        
        title = (TextView) dialogView.findViewById(R.id.tv_title_dialog);
        content = (TextView) dialogView.findViewById(R.id.tv_content_dialog);
        buttonOk = (Button) dialogView.findViewById(R.id.bt_dialog_ok);
        
        // INFO hides the title, ERROR uses a fixed title string and the message with its code, and
        // CUSTOM uses both VO texts; any other type keeps the layout's own texts.
        switch (dialogVO.getType()) {
            case INFO:
                title.setVisibility(View.GONE);
                content.setText(dialogVO.getMessage());
                break;
            case ERROR:
                title.setText(getResources().getString(R.string.feedback_error));
                content.setText(errorMessage());
                break;
            case CUSTOM:
                title.setText(dialogVO.getTitle());
                content.setText(dialogVO.getMessage());
                break;
            default:
                break;
        }
        
        // Theme 0 selects the default dialog theme; the window then loses its title and gets the
        // dialog_background drawable.
        Dialog dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        
        buttonOk.setOnClickListener(new FeedbackMessageDialogOkClickListener(this, dialog));
        return dialog;
    }

    /**
     * Returns an empty string when the message is null; otherwise it appends the internal code
     * after a blank line, e.g. message "Timeout" and code "E12" give "Timeout\n\nE12".
     */
    private String errorMessage() {
    	String message = "";
    	if(dialogVO.getMessage() != null) {
    		if(dialogVO.getInternalCode() != null) {
    			message = dialogVO.getMessage()+"\n\n"+dialogVO.getInternalCode();
    		} else {
    			message = dialogVO.getMessage();
    		}
    	}
    	return message;
    }
}
