/*
 * Builds the extended-try dialog and fills in its remaining-days text asynchronously.
 * onCreateDialog inflates fragment_try_extended, wires the continue button to
 * TryExtendedFragmentClickListener, sizes the window, and starts setTimeRemaining before
 * returning. A background thread looks up the FINISHED_TRY_WITH_TRIAL intervention item and picks
 * its entry keyed REMAINING_DAYS. It then posts that value to the main looper, where textDays is
 * set.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.business.entities.intervention.entity.InterventionData;
import br.com.selsafen.business.entities.intervention.entity.InterventionItem;
import br.com.selsafen.business.entities.intervention.enums.InterventionType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.AbstractDialogFragment;
import br.com.selsafen.harmonic.common.dialog.IDialogCallback;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;

@SuppressLint("ValidFragment")
public class TryExtendedFragment extends AbstractDialogFragment{

	/**
	 * Entries are matched by exact, case-sensitive equality with this key.
	 */
	private final String KEY_REMAINING_DAYS = "REMAINING_DAYS";

	private View dialogView;
	private TextView textDays;

	private Button continueSailing;

	public TryExtendedFragment(IDialogCallback dialogCallback) {
		super(dialogCallback);
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context context = AndroidAdapter.getContext();
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		dialogView = layoutInflater.inflate(R.layout.fragment_try_extended, null);

		continueSailing = (Button) dialogView.findViewById(R.id.bt_continue_sailing);
		// textDays has to be assigned before setTimeRemaining starts, since the posted Runnable
		// writes to it.
		textDays = (TextView) dialogView.findViewById(R.id.tv_subtitle_2_try);

		continueSailing.setOnClickListener(new TryExtendedFragmentClickListener(this));

		Dialog dialog = new Dialog(getActivity(), 0);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(dialogView);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		params.width = WindowManager.LayoutParams.MATCH_PARENT;

		float scale =  getResources().getDisplayMetrics().density;

		int heightDisplay = getResources().getDisplayMetrics().heightPixels;

		// At 1920 px, density 2.0 and a 112 px actionBar_height this gives 1920 - 100 - 112 = 1708
		// px of dialog height.
		heightDisplay = (int) (heightDisplay - (100 * scale / 2) - getResources().getDimension(R.dimen.actionBar_height));

		params.height = heightDisplay;

		params.gravity = Gravity.CENTER;

		// The text may arrive after the dialog is already showing; until then the subtitle keeps
		// its text from the layout.
		setTimeRemaining();

		return dialog;
	}

	private void setTimeRemaining() {
		// The engine lookups run on a new thread each time the dialog is created; only the view
		// update goes back to the main thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Intervention intervention = InterventionEngine.getInstance().getInterventionForType(InterventionType.FINISHED_TRY_WITH_TRIAL);
				InterventionItem item = InterventionEngine.getInstance().getInterventionItem(intervention);

				InterventionData interventionData = getInterventionData(item);

				// With no REMAINING_DAYS entry nothing is posted, and the subtitle keeps its
				// layout text.
				if (interventionData != null) {
					setTimeRemainingText(interventionData.getValue());
				}
			}
		});

		thread.start();
	}

	/**
	 * Returns the first entry whose key equals REMAINING_DAYS. It returns null for a null item, a
	 * null or empty data list, or no match, and skips entries with a null key.
	 */
	private InterventionData getInterventionData(InterventionItem interventionItem) {
		InterventionData intervData = null;
		if (interventionItem != null
				&& interventionItem.getInterventionData() != null
				&& !interventionItem.getInterventionData().isEmpty()) {

			for (InterventionData data : interventionItem.getInterventionData()) {
				if (data.getKey() != null && data.getKey().equals(KEY_REMAINING_DAYS)) {
					intervData = data;
					break;
				}
			}
		}
		return intervData;
	}

	private void setTimeRemainingText(final String text) {
		// Views may only be changed on the main thread, so the update is posted to the main looper
		// instead of being applied from the worker thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A value of "5" becomes "5 " followed by the try_extended_subtile_2 string from
				// the view's context.
				textDays.setText(text + " " + textDays.getContext().getString(R.string.try_extended_subtile_2));
			}
		});
	}
}
