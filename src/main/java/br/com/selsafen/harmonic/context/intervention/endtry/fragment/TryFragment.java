/*
 * Builds the try dialog: a title-less, full-width Dialog showing fragment_try, with a height
 * reduced from the screen height, whose continue button closes it through
 * TryFragmentClickListener. The constructor's callback is handed to AbstractDialogFragment.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.AbstractDialogFragment;
import br.com.selsafen.harmonic.common.dialog.IDialogCallback;

@SuppressLint("ValidFragment")
public class TryFragment extends AbstractDialogFragment{

	private View dialogView;

    private Button continueSailing;

    public TryFragment(IDialogCallback dialogCallback) {
        super(dialogCallback);
    }

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context context = AndroidAdapter.getContext();

		LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A null parent means the root view's layout params are not applied; the window params
        // below set the size.
        dialogView = layoutInflater.inflate(R.layout.fragment_try, null);

        continueSailing = (Button) dialogView.findViewById(R.id.bt_continue_sailing);
        continueSailing.setOnClickListener(new TryFragmentClickListener(this));

        Dialog dialog = new Dialog(getActivity(), 0);

		// Requested before setContentView, as requestWindowFeature throws once content has been
		// added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(dialogView);

        // The window's attribute object is changed in place before the dialog is returned.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        float scale =  getResources().getDisplayMetrics().density;

        int heightDisplay = getResources().getDisplayMetrics().heightPixels;

        // For a 1280 px screen at density 2.0 with a 112 px actionBar_height: 1280 - 100 - 112 =
        // 1068 px; any fraction is truncated by the cast.
        heightDisplay = (int) (heightDisplay - (100 * scale / 2) - getResources().getDimension(R.dimen.actionBar_height));


        params.height = heightDisplay;

        params.gravity = Gravity.CENTER;

        return dialog;
	}

}
