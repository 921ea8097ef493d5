/*
 * Hosts the welcome screen: a ViewPager of text pages plus the controls bound by
 * WelcomeViewHelper, with the pager position kept in WelcomeModel. executeFirstLoad registers the
 * page observer processor and resets that position to 0, and initializeView then moves the pager
 * to the model's position. Model changes reach update, which posts them through handler to the
 * processor list. reloadView runs every processor with null data.
 */
package br.com.selsafen.harmonic.context.welcome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.context.welcome.adapter.WelcomeTextPageAdapter;
import br.com.selsafen.harmonic.context.welcome.helper.WelcomeViewHelper;
import br.com.selsafen.harmonic.context.welcome.listener.WelcomePagerPageChangeListener;
import br.com.selsafen.harmonic.context.welcome.model.WelcomeModel;
import br.com.selsafen.harmonic.context.welcome.processor.observer.WelcomeObserverPageProcessor;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.welcome.model.WelcomeModel")
public class WelcomeFragment extends BaseFragment {

	/**
	 * Filled only by executeFirstLoad, and each call appends another processor. While the list is
	 * empty, update and reloadView have no processor to run.
	 */
	private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_welcome, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		((BootstrapActivity) getActivity()).hideActionBar();
		viewHelper = new WelcomeViewHelper(this);
		getViewHelper().getPager().setAdapter(
				new WelcomeTextPageAdapter(getChildFragmentManager()));
		// The position is applied before the change listener is attached, so restoring it never
		// reaches WelcomePagerPageChangeListener.
		getViewHelper().getPager().setCurrentItem(getModel().getPagerPosition());
		getViewHelper().getPager()
				.setOnPageChangeListener(new WelcomePagerPageChangeListener(this));
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		observerProcessorList.add(new WelcomeObserverPageProcessor(this));
		getModel().setPagerPosition(0);
	}

	@Override
	public void reloadView() {
		new MatchProcessor(null, observerProcessorList).processAll();
	}

	@Override
	public void update(Observable observable, final Object data) {
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					new MatchProcessor(data, observerProcessorList).process();
				}
			});
		}
	}

	public WelcomeModel getModel() {
		return (WelcomeModel) getFragmentModel();
	}

	@Override
	public WelcomeViewHelper getViewHelper() {
		// Builds the helper on demand if it is asked for before initializeView. initializeView
		// always replaces it with a new one.
		if (viewHelper == null) {
			viewHelper = new WelcomeViewHelper(this);
		}
		return (WelcomeViewHelper) viewHelper;
	}
}
