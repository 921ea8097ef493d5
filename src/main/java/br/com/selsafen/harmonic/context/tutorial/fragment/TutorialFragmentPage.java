/*
 * Shows one tutorial page with two title lines and a body text taken from its arguments. It has no
 * model, view helper or observer behaviour, and its lifecycle hooks are empty. onCreateView
 * inflates the layout and fills it from the arguments, and it throws IllegalStateException when
 * there are none. onAttach removes the page's uuid tag from FragmentContainerManager each time it
 * attaches.
 */
package br.com.selsafen.harmonic.context.tutorial.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

import java.util.Observable;

@FragmentModel(ignore = true)
public class TutorialFragmentPage extends BaseFragment {
	
	/**
	 * These keys are written by TutorialTextPageAdapter.getBundleForPosition and read by setInfo.
	 */
	public static final String TITLE_LINE_ONE = "TITLE_LINE_ONE";	
	public static final String TITLE_LINE_TWO = "TITLE_LINE_TWO";
	public static final String TEXT = "TEXT";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_tutorial_page, container, false);

		// Arguments are required; a page created without them fails during view creation.
		if (getArguments() != null) {
			setInfo(getArguments());
		} else
			throw new IllegalStateException("nao existe parametros para as abas");

		return rootLayout;
	}

	@Override
	public void initializeView() {

	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		
	}

	@Override
	public void reloadView() {
		
	}

	@Override
	public void update(Observable observable, Object data) {
		
	}

	@Override
	public IViewHelper getViewHelper() {
		// No helper exists, so callers must not dereference this result.
		return null;
	}

	private void setInfo(Bundle bundle) {
		TextView titleLine01 = (TextView) rootLayout.findViewById(R.id.tv_title_line_01);
		TextView titleLine02 = (TextView) rootLayout.findViewById(R.id.tv_title_line_02);
		TextView text = (TextView) rootLayout.findViewById(R.id.tv_text);
		
		// A missing key yields null, which TextView shows as empty text.
		titleLine01.setText(bundle.getString(TITLE_LINE_ONE));
		titleLine02.setText(bundle.getString(TITLE_LINE_TWO));
		text.setText(bundle.getString(TEXT));
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentContainerManager.getInstance().removeFragmentTag(getUuid());
	}
}
