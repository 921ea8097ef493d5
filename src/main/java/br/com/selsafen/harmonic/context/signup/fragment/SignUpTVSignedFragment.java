/*
 * Shows a confirmation screen with the user's name through SignUpTVSignedViewHelper. It has no
 * fragment model, since the annotation sets ignore, and does not react to observer notifications
 * or reloads.
 */
package br.com.selsafen.harmonic.context.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.context.signup.helper.SignUpTVSignedViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.Observable;

@FragmentModel(ignore = true)
public class SignUpTVSignedFragment extends BaseFragment {

	
	/**
	 * Bundle key whose string value is what getString looks up on recreation.
	 */
	public static final String USER_NAME = "USERN_NAME";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_signup_tv_signed, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		((BootstrapActivity) getActivity()).hideActionBar();
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// The helper must exist before the name text is restored below.
		viewHelper = new SignUpTVSignedViewHelper(this); 
		
		// On recreation the name text comes from the bundle; on a first load it is left to the
		// helper.
		if(savedInstanceState != null){
			getViewHelper().getTextName().setText(savedInstanceState.getString(USER_NAME));
		}
	}

	@Override
	public void reloadView() {
				
	}

	@Override
	public SignUpTVSignedViewHelper getViewHelper() {
		if(viewHelper == null){
			viewHelper = new SignUpTVSignedViewHelper(this);
		}
		
		return (SignUpTVSignedViewHelper) viewHelper;
	}

	@Override
	public void update(Observable observable, Object data) {
		
	}
}
