/*
 * Shared base for the search tab fragments that live inside a FilteredSearchFragment. Each tab
 * registers itself with that parent when its view is created, unregisters on destroy, and reads
 * the search text from the parent's SearchModel. Searches go through executeSearch to the
 * subclass's callCommand. Repository replies and observer notifications are handed to
 * MatchProcessor over two processor lists that subclasses fill in executeFirstLoad. isSameText and
 * getOffset let subclasses check whether a reply belongs to the current query and its first page.
 */
package br.com.selsafen.harmonic.context.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.context.search.helper.BaseSearchViewHelper;
import br.com.selsafen.harmonic.context.search.interfaces.ICommandExecutor;
import br.com.selsafen.harmonic.context.search.interfaces.IGenericSearchObserverExecutor;
import br.com.selsafen.harmonic.context.search.model.IBaseSearchModel;
import br.com.selsafen.harmonic.context.search.model.SearchModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public abstract class BaseFragmentSearch extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel>, ICommandExecutor, IGenericSearchObserverExecutor {

	protected KeyboardManager keyboardManager;

	/**
	 * Processors run for repository replies in repositorySuccess; the list starts empty, so a
	 * reply does nothing until a subclass adds one.
	 */
	protected List<IMatchProcessor> repositoryProcessorList = new ArrayList<IMatchProcessor>();

	protected List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootLayout = inflater.inflate(R.layout.fragment_search_common_tab, container, false);

		// Registration only happens when the direct parent is a FilteredSearchFragment; a tab
		// hosted anywhere else is not reached by the parent's fan-out methods.
		if (getParentFragment() != null && getParentFragment() instanceof FilteredSearchFragment) {
			((FilteredSearchFragment) getParentFragment()).registerInnerFragment(this);
		}

		keyboardManager = new KeyboardManager(getActivity());
		keyboardManager.setupUI(getActivity().findViewById(R.id.fr_root));

		return rootLayout;
	}
	
	public void executeSearch(int offset) {

		String content = getParentModel().getSearchTextEncoded();

		// A null or empty search text sends no request; otherwise the page size is fixed at 20, so
		// executeSearch(0) asks for the first 20 results.
		if (content != null && content.length() > 0) {
			callCommand(content, offset, 20);
		}
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
	}

	public abstract IBaseSearchModel getModel();

	@Override
	public abstract void repositoryFail(ReturnModel r);

	public abstract void showProgress();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		FragmentContainerManager.getInstance().removeFragmentTag(getUuid());

	}

	@Override
	public void update(Observable observable, Object data) {
		if (super.canUpdate(data)) {
			// Processing is posted to handler rather than run on the notifying thread, and only
			// for data that canUpdate accepts.
			handler.post(new Runnable() {

				@Override
				public void run() {
					new MatchProcessor(data,observerProcessorList).process();
				}
			});
		}

	}
	
	@Override
	public void repositorySuccess(ReturnModel r) {
		new MatchProcessor(r,repositoryProcessorList).process();		
	}

	public SearchModel getParentModel() {
		return getParentFragment() != null && getParentFragment() instanceof FilteredSearchFragment ? ((FilteredSearchFragment) getParentFragment()).getModel() : null;
	}

	@Override
	public BaseSearchViewHelper getViewHelper() {
		return (BaseSearchViewHelper) viewHelper;
	}


	protected void hideProgress() {
		// Nothing is posted when the handler, the view helper or its progress bar is missing.
		if (handler != null && viewHelper != null && ((BaseSearchViewHelper) viewHelper).getProgressBar() != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					((BaseSearchViewHelper) viewHelper).getProgressBar().setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (getViewHelper() != null) {
			getViewHelper().removeScrollListener();
		}
	}

	protected boolean isSameText(String searchText, ReturnModel r) {

		try {

			if (r.getReturnModelHeader() != null) {

				// The header message is read as the request's IncomingParameters; a missing
				// header, a null incoming text or any exception while reading it yields false.
				IncomingParameters<String> incoming = (IncomingParameters<String>) r.getReturnModelHeader().getMessage();

				if (incoming.getIncoming() != null && searchText.equals(incoming.getIncoming())) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	/**
	 * Returns the offset of the request that produced r, or -1 when the header is missing or
	 * reading it throws, so a check such as getOffset(r) <= 0 treats an unknown offset like the
	 * first page.
	 */
	protected int getOffset(ReturnModel r) {
		try {
			if (r.getReturnModelHeader() != null) {
				IncomingParameters<String> incoming = (IncomingParameters<String>) r.getReturnModelHeader().getMessage();
				return incoming.getOffset();
			}
		} catch (Exception e) {
			return -1;
		}

		return -1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getParentFragment() != null && getParentFragment() instanceof FilteredSearchFragment) {
			((FilteredSearchFragment) getParentFragment()).unregisterInnerFragment(this);
		}
	}

}
