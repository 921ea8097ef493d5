/*
 * Shows the artist results of a search screen and fetches their pages through
 * SearchArtistsCommand. On first load it registers its own repository and observer processors.
 * callCommand builds a request, keeps it in currentParams and runs it. repositoryFail compares
 * those parameters with the parent's search text so it reacts only to failures of the current
 * first page. onStop saves the artist list, scroll id and scroll position in the parent model.
 * onResume restores them only when the last request's text matches the parent's encoded search
 * text; otherwise, even when offline, it searches again from offset 0.
 */
package br.com.selsafen.harmonic.context.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.search.command.SearchArtistsCommand;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.search.helper.SearchArtistViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchArtistModel;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchObserverArtistListProcessor;
import br.com.selsafen.harmonic.context.search.processor.repository.SearchRepositoryArtistProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;

@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchArtistModel")
public class SearchArtistFragment extends BaseFragmentSearch {

	/**
	 * Parameters of the latest request; null until the first callCommand, so the first onResume
	 * always searches.
	 */
	private CommandCreatorParams<SearchArtistsCommand, IncomingParameters<String>> currentParams;

	@Override
	public void initializeView() {
		this.viewHelper = new SearchArtistViewHelper(this);
	}

	@Override
	public void executeFirstLoad(final Bundle saveInstanceState) {
		super.executeFirstLoad(saveInstanceState);
		this.repositoryProcessorList.add(new SearchRepositoryArtistProcessor(this, this.handler));
		this.observerProcessorList.add(new SearchObserverArtistListProcessor(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A restore needs a backup and the same search text as the last request. There is no
		// offline case, so a changed text always triggers a new search from offset 0.
		if (getParentModel().getArtistBackupList() != null && currentParams != null && currentParams.getCommandExecutionIncomingParameters() != null &&
				currentParams.getCommandExecutionIncomingParameters().getIncoming().equals(getParentModel().getSearchTextEncoded())) {
			// Moves the backup into the model and nulls the parent's references, so each backup is
			// restored at most once.
			getModel().setArtistList(getParentModel().getArtistBackupList());
			getParentModel().setArtistBackupList(null);
			getParentModel().setScrollIdArtist(null);
			if (getViewHelper() != null) {
				// Posted so the saved row and offset are applied on a later turn of the UI thread,
				// after the view has handled the work already queued.
				getViewHelper().getListView().post(new Runnable() {
					@Override
					public void run() {
						getViewHelper().getListView().setSelectionFromTop(getParentModel().getCurrentArtistScrollIndexPosition(), getParentModel().getCurrentArtistScrollPosition());
						getProgressBar().setVisibility(View.INVISIBLE);
					}
				});
			}
		} else {
			super.executeSearch(0);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (getViewHelper() != null) {
			// Records the first visible row and its view's top edge. For example, row 4 scrolled
			// 15 px up saves 4 and -15, and setSelectionFromTop(4, -15) later shows the same view.
			// With no rows laid out, getChildAt(0) is null and top is 0.
			int index = getViewHelper().getListView().getFirstVisiblePosition();
			View v = getViewHelper().getListView().getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop());
			getParentModel().setCurrentArtistScrollIndexPosition(index);
			getParentModel().setCurrentArtistScrollPosition(top);
		}
		// Parks the list and scroll id in the parent model for onResume before the fragment's own
		// list is cleared.
		getParentModel().setArtistBackupList(getModel().getArtistList());
		getParentModel().setScrollIdArtist(getModel().getScrollId());
		getModel().clearArtistList();
	}

	@Override
	public void reloadView() {

	}

	@Override
	public SearchArtistViewHelper getViewHelper() {
		return (SearchArtistViewHelper) this.viewHelper;
	}

	@Override
	public void callCommand(String uid, int offset, int limit) {

		// Offset 0 marks a new search: the artist list, scroll ids and backup are cleared and the
		// progress bar is shown. Here the list view itself stays visible.
		if (offset == 0) {
			clearListNotifyAdapter();
			if (getProgressBar() != null) {
				getProgressBar().setVisibility(View.VISIBLE);
			}
		}

		if (getTextView() != null) {
			getTextView().setVisibility(View.INVISIBLE);
		}

		// Saved before the command is created, so the error path and later callbacks refer to this
		// request.
		currentParams = this.buildParams(uid, offset, limit);
		CommandProxy<SearchArtistsCommand, IncomingParameters<String>> command = null;
		try {
			command = CommandFactory.createCommandProxy(currentParams);
			command.execute(AndroidAdapter.getContext());
			showProgress();
		} catch (final Exception e) {
			// Any exception from creating or executing the command is registered with the
			// request's parameters.
			getErrorManager().registerCommandError(this, currentParams, e);
		}
	}

	@Override
	public void showProgress() {
		if (getProgressBar() != null) {
			getProgressBar().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void repositoryFail(final ReturnModel returnModel) {
		// Only failures of the artist command that arrive after a request has been made are
		// handled; anything else is just logged.
		if (returnModel != null && currentParams != null && EntityEnums.SEARCH_ARTISTS.equals(returnModel.getCommandType())) {

			// The raw search text is encoded with SearchEncode here, so it can be compared with
			// the request that isSameText checks.
			final String searchText = SearchEncode.encode(getParentModel().getSearchText());
			super.hideProgress();

			// Stale failures are dropped silently: no search text, a request for other text, or a
			// page beyond the first (offset above 0).
			if (searchText == null || searchText.isEmpty() || !isSameText(searchText, returnModel)
					|| getOffset(returnModel) > 0) {
				return;
			}
			// Only a SocketTimeoutException, thrown directly or as the immediate cause, is
			// registered with the error manager; other failures are only logged.
			if (returnModel.getException() != null && (((returnModel.getException().getCause() != null) && (returnModel.getException().getCause() instanceof SocketTimeoutException))
					|| (returnModel.getException() instanceof SocketTimeoutException))) {
				getErrorManager().registerCommandError(this, currentParams, returnModel.getException());
			}
		}
		// Logs every failure except those dropped by the early return.
		ErrorManager.logError(this.getClass().getSimpleName(), "repository fail", returnModel == null ? null : returnModel.getException());
	}

	@Override
	public ProgressBar getProgressBar() {
		return getViewHelper() == null ? null : getViewHelper().getProgressBar();
	}

	@Override
	public TextView getTextView() {
		return getViewHelper() == null ? null : getViewHelper().getTxtEmptyResult();
	}

	@Override
	public void clearListNotifyAdapter() {
		// Nulling both scroll ids means the next buildParams sends no scrollId.
		this.getModel().setScrollId(null);
		this.getParentModel().setScrollIdArtist(null);
		if (this.getModel().getArtistList() != null) {
			this.getModel().getArtistList().clear();
		}
		// Empties the backup in place, so the parent still holds a non-null, empty list that
		// onResume could restore.
		if (this.getParentModel().getArtistBackupList() != null) {
			this.getParentModel().getArtistBackupList().clear();
		}
		if (getViewHelper() != null && getViewHelper().getAdapter() != null) {
			getViewHelper().getAdapter().notifyDataSetChanged();
		}
		// The retry page is hidden only while the activity is running.
		if (ActivityUtil.isActivityRunning(getActivity())) {
			getErrorManager().hideRetryPage(getActivity());
		}
	}

	/**
	 * Wraps uid, offset and max. The fragment's own scroll id is sent first; the parent's backup
	 * id is sent only when the fragment has none; otherwise no scrollId parameter is added. The
	 * command receives this fragment as its IRepositoryListener constructor argument.
	 */
	private CommandCreatorParams<SearchArtistsCommand, IncomingParameters<String>> buildParams(String uid, int offset, int max) {
		IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, max);
		if (this.getModel().getScrollId() != null) {
			incomingParameters.getUrlParams().put("scrollId", this.getModel().getScrollId());
		} else if (this.getParentModel().getScrollIdArtist() != null) {
			incomingParameters.getUrlParams().put("scrollId", this.getParentModel().getScrollIdArtist());
		}

		return new CommandCreatorParams.Builder<SearchArtistsCommand, IncomingParameters<String>>().commandClass(
				SearchArtistsCommand.class).commandConstructorParameters(this).commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incomingParameters).build();
	}

	@Override
	public SearchArtistModel getModel() {
		return (SearchArtistModel) getFragmentModel();
	}
}
