/*
 * Shows the use terms as HTML, taking the text from the model's UseTermVO, else from the terms
 * stored through UserTools, else from the use_term_description string resource. executeFirstLoad
 * puts the UseTermVO from the bundle into the model. onResume calls reloadView every time, and
 * reloadView posts the view update to handler.
 */
package br.com.selsafen.harmonic.context.signup.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.signup.helper.SignUpTermsViewHelper;
import br.com.selsafen.harmonic.context.signup.model.SignUpUseTermModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.signup.model.SignUpUseTermModel")
public class SignUpTermsFragment extends BaseFragment{

	/**
	 * Bundle key under which executeFirstLoad reads the UseTermVO.
	 */
	public static final String USE_TERM = "USE_TERM";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_signup_terms, container, false);
		return rootLayout;
	}

	@Override
	public void update(Observable observable, Object data) {
		
	}

	@Override
	public void initializeView() {

	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		
		viewHelper = new SignUpTermsViewHelper(this);
			
		// The UseTermVO under USE_TERM becomes the model's terms; if the entry is missing it stays
		// null and reloadView falls back to the other sources.
		getModel().setUseTermVO((UseTermVO) savedInstanceState.getSerializable(USE_TERM));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Refreshes on every resume, so the text follows the model's current terms.
		reloadView();
	}

	@Override
	public void reloadView() {
		//buscando descrição dos termos
		final String useTerm;
		// For example, a VO with a null description skips to the stored terms, and if those also
		// have no description the string resource is shown.
		if(getModel().getUseTermVO() != null && getModel().getUseTermVO().getDescription() != null){
			useTerm = getModel().getUseTermVO().getDescription();
		} else {
			String descriptionSharedPref = UserTools.getUseTerm( getActivity().getApplicationContext() ).getDescription();
			if( descriptionSharedPref!= null ){
				useTerm = descriptionSharedPref;
			} else {
				useTerm = getResources().getString(R.string.use_term_description);
			}
		}		
		
		// The text is applied and the progress bar swapped for the terms and continue button in
		// one posted step on the handler's looper.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				//mostrando a descrição na tela e tratando as views
				getViewHelper().getTvUseTerms().setText(Html.fromHtml(useTerm));
				getViewHelper().getTvUseTerms().setVisibility(View.VISIBLE);
				getViewHelper().getBtContinue().setVisibility(View.VISIBLE);
				getViewHelper().getProgressBar().setVisibility(View.GONE);
			}
		});
	}
	
	public SignUpUseTermModel getModel() {
		return (SignUpUseTermModel) getFragmentModel();
	}
	
	@Override
	public SignUpTermsViewHelper getViewHelper() {
		if(viewHelper == null ){
			viewHelper = new SignUpTermsViewHelper(this);
		}
		
		return (SignUpTermsViewHelper) viewHelper;
	}
}
