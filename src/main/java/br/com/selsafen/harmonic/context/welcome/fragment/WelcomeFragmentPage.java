/*
 * Shows one welcome page: three text views filled from the fragment's arguments under the
 * TITLE_LINE_ONE, TITLE_LINE_TWO and TEXT keys. The other lifecycle hooks are empty, and
 * getViewHelper returns null, so callers of the base view-helper contract get no helper from this
 * class.
 */
package br.com.selsafen.harmonic.context.welcome.fragment;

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
public class WelcomeFragmentPage extends BaseFragment {

	/**
	 * setInfo reads the arguments under these keys, so whoever creates the page must put its
	 * strings under these names.
	 */
	public static final String TITLE_LINE_ONE = "TITLE_LINE_ONE";
	public static final String TITLE_LINE_TWO = "TITLE_LINE_TWO";
	public static final String TEXT = "TEXT";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_welcome_page, container, false);
		// Arguments are mandatory: creating the view without them throws IllegalStateException.
		if (getArguments() != null) {
			setInfo(getArguments());
		} else {
			throw new IllegalStateException("nao existe parametros para as abas");
		}
		return rootLayout;
	}

	@Override
	public void initializeView() {
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
	}

	private void setInfo(Bundle bundle) {
		TextView tvTitleLine01 = (TextView) rootLayout.findViewById(R.id.tv_title_line_01);
		TextView tvTitleLine02 = (TextView) rootLayout.findViewById(R.id.tv_title_line_02);
		TextView tvText = (TextView) rootLayout.findViewById(R.id.tv_text);
		// A key that is absent from the bundle gives null from getString.
		tvTitleLine01.setText(bundle.getString(TITLE_LINE_ONE));
		tvTitleLine02.setText(bundle.getString(TITLE_LINE_TWO));
		tvText.setText(bundle.getString(TEXT));
	}

	@Override
	public void reloadView() {}

	@Override
	public IViewHelper getViewHelper() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs on every attach, after the base attach, and passes this page's uuid to
		// removeFragmentTag.
		FragmentContainerManager.getInstance().removeFragmentTag(getUuid());
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
