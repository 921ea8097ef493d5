/*
 * Hosts the tutorial ViewPager, keeps the current page position in TutorialModel, and passes
 * updates to observer processors. executeFirstLoad registers the page processor and resets the
 * position to 0. initializeView hides the action bar and attaches the page adapter. It then
 * restores the saved position and installs the page change listener. reloadView and update both
 * post work to the handler: reloadView runs every processor, and update runs only the ones
 * matching data accepted by canUpdate.
 */
package br.com.selsafen.harmonic.context.tutorial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.context.tutorial.adapter.TutorialTextPageAdapter;
import br.com.selsafen.harmonic.context.tutorial.helper.TutorialViewHelper;
import br.com.selsafen.harmonic.context.tutorial.listener.TutorialPagerPageChangeListener;
import br.com.selsafen.harmonic.context.tutorial.model.TutorialModel;
import br.com.selsafen.harmonic.context.tutorial.processor.observer.TutorialObserverPageProcessor;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.tutorial.model.TutorialModel")
public class TutorialFragment extends BaseFragment {

	/**
	 * Filled only in executeFirstLoad; until then reloads and updates run with an empty list.
	 */
	private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_tutorial, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		((BootstrapActivity) getActivity()).hideActionBar();
		viewHelper = new TutorialViewHelper(this);

		// The child fragment manager makes the pages, and the transactions the adapter commits,
		// belong to this fragment.
		getViewHelper().getPager().setAdapter(new TutorialTextPageAdapter(getChildFragmentManager()));
		// Uses the stored position, 0 after the first load, so a rebuilt view returns to the page
		// last recorded in the model.
		getViewHelper().getPager().setCurrentItem(getModel().getPagerPosition());
		getViewHelper().getPager().setOnPageChangeListener(new TutorialPagerPageChangeListener(this));
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		observerProcessorList.add(new TutorialObserverPageProcessor(this));
		
		getModel().setPagerPosition(0);
	}

	@Override
	public void reloadView() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The helper is rebuilt so processors reach the views of the current layout rather
				// than an earlier one.
				viewHelper = new TutorialViewHelper(TutorialFragment.this);
				new MatchProcessor(null, observerProcessorList).processAll();
			}
		});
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

	public TutorialModel getModel() {
		return (TutorialModel) getFragmentModel();
	}

	/**
	 * Created lazily so callers such as processors get a helper even before initializeView has
	 * run.
	 */
	@Override
	public TutorialViewHelper getViewHelper() {
		if(viewHelper == null){
			viewHelper = new TutorialViewHelper(this);
		}
		return (TutorialViewHelper) viewHelper;
	}

}
