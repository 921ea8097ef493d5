/*
 * Reacts to a "USE_TERM" update by showing the use terms text, built as HTML, on the main thread.
 * match accepts only that key. execute parses the terms once and caches the result in the
 * fragment's model. It takes the description from the model's VO, or a string resource when that
 * is null. Then it posts the view changes to the main looper and shows an info dialog when a user
 * id that accepted the terms is already stored.
 */
package br.com.selsafen.harmonic.context.terms.processor.observer;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.context.terms.fragment.UseTermsFragment;
import br.com.selsafen.harmonic.context.terms.helper.UseTermsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class UseTermsObserverProcessor implements IMatchProcessor {

	private UseTermsFragment fragment;
	private Handler handler;

	public UseTermsObserverProcessor(UseTermsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean match(Object updated) {
		// The cast throws ClassCastException for a non-String update; a null update passes the
		// cast and simply does not match.
		String key = (String) updated;
		return "USE_TERM".equals(key);
	}

	@Override
	public Object execute() {
		// Parsing happens only while the model has no cached Spanned, so repeated "USE_TERM"
		// updates reuse the first result even if the description changes later.
		if (fragment.getModel().getHtmlUseTerms() == null) {
			String description = fragment.getModel().getUseTermVO().getDescription();
			if (description == null)
				description = AndroidAdapter.getContext().getResources()
						.getString(R.string.use_term_description);
			
			fragment.getModel().setHtmlUseTerms(Html.fromHtml(description));
		}
		
		// Posting to the main looper lets execute be called from any thread; the view changes run
		// later, so execute returns null before they are applied.
		handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				getViewHelper().getTvUseTerms().setText(fragment.getModel().getHtmlUseTerms());
				getViewHelper().getTvUseTerms().setVisibility(View.VISIBLE);
				getViewHelper().getBtAccept().setVisibility(View.VISIBLE);
				getViewHelper().getBtNotAccept().setVisibility(View.VISIBLE);
				getViewHelper().getProgressBar().setVisibility(View.GONE);
				
				// A non-null stored id means some user already accepted terms before, so the
				// dialog is shown on top of the freshly shown terms.
				if (UserTools.getAcceptedUseTermUserId(AndroidAdapter.getContext()) != null) {
					dialogNewUseTerm();
				}
			}
		});
		
		return null;
	}

	public UseTermsViewHelper getViewHelper() {
		return fragment.getViewHelper();
	}
	
	private void dialogNewUseTerm() {
		FeedbackMessageDialogTools.showFeedbackMessage(fragment.getActivity().getSupportFragmentManager(), 
				AndroidAdapter.getContext().getString(R.string.use_terms_dialog_info), null, DialogTypeEnum.INFO);
	}
}
