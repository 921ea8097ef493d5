/*
 * Album tab of the search screen: it sends SearchAlbumsCommand requests for the parent's search
 * text and keeps album results across stop and resume. onStop moves the list, scroll id and scroll
 * position into the parent SearchModel, and onResume either restores that backup or starts a fresh
 * search. callCommand builds parameters through buildParams and remembers them in currentParams,
 * which onResume and repositoryFail compare against the current search.
 */
package br.com.selsafen.harmonic.context.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.search.command.SearchAlbumsCommand;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.search.helper.SearchAlbumViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchAlbumModel;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchObserverAlbumListProcessor;
import br.com.selsafen.harmonic.context.search.processor.repository.SearchRepositoryAlbunsProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;

@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchAlbumModel")
public class SearchAlbunsFragment extends BaseFragmentSearch {

	/**
	 * Parameters of the latest request; null until callCommand runs, and used to tell whether a
	 * backup or a failure belongs to the current search text.
	 */
	private CommandCreatorParams<SearchAlbumsCommand, IncomingParameters<String>> currentParams;

	@Override
	public void initializeView() {
		viewHelper = new SearchAlbumViewHelper(this);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		super.executeFirstLoad(savedInstanceState);
		repositoryProcessorList.add(new SearchRepositoryAlbunsProcessor(this, handler));
		observerProcessorList.add(new SearchObserverAlbumListProcessor(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// The backup is restored without a request when it exists and the last request was for the
		// same encoded text that the parent model holds now.
		if (getParentModel().getAlbumBackupList() != null && currentParams != null && currentParams.getCommandExecutionIncomingParameters() != null && currentParams.getCommandExecutionIncomingParameters().getIncoming().equals(getParentModel().getSearchTextEncoded())) {
			populateFragmentWithBackup();
		} else {
			// Otherwise a new search from offset 0 runs when the user is online and connected, or
			// when there is no backup at all; only an offline user with a backup gets that backup,
			// even for different text.
			if ((UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) || getParentModel().getAlbumBackupList() == null) {
				super.executeSearch(0);
			} else {
				populateFragmentWithBackup();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (getViewHelper() != null) {
			int index = getViewHelper().getListView().getFirstVisiblePosition();
			View v = getViewHelper().getListView().getChildAt(0);
			// Top pixel offset of the first visible row, 0 when the list has no child, so a resume
			// can restore the exact scroll position and not just the row.
			int top = (v == null) ? 0 : v.getTop();
			getParentModel().setCurrentAlbumScrollIndexPosition(index);
			getParentModel().setCurrentAlbumScrollPosition(top);
		}

		getParentModel().setAlbumBackupList(getModel().getAlbumList());
		getParentModel().setScrollIdAlbum(getModel().getScrollId());
		getModel().clearAlbumList();
	}

	private void populateFragmentWithBackup() {
		getModel().setAlbumList(getParentModel().getAlbumBackupList());
		// The backup is consumed: clearing it and the parent's album scroll id means later
		// requests and stops start from this tab's own state.
		getParentModel().setAlbumBackupList(null);
		getParentModel().setScrollIdAlbum(null);

		if (getViewHelper() != null) {
			getViewHelper().getListView().post(new Runnable() {

				@Override
				public void run() {
					getViewHelper().getListView().setSelectionFromTop(getParentModel().getCurrentAlbumScrollIndexPosition(), getParentModel().getCurrentAlbumScrollPosition());
					getProgressBar().setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public void reloadView() {

	}

	@Override
	public SearchAlbumViewHelper getViewHelper() {
		return (SearchAlbumViewHelper) viewHelper;
	}

	@Override
	public void callCommand(String content, int offset, int size) {

		// Offset 0 marks a new search: old results are cleared, the list is hidden and the
		// progress bar is shown; later pages keep the list visible.
		if (offset == 0) {
			clearListNotifyAdapter();
			if (getViewHelper() != null && getViewHelper().getListView() != null) {
				getViewHelper().getListView().setVisibility(View.INVISIBLE);
			}
			if (getProgressBar() != null) {
				getProgressBar().setVisibility(View.VISIBLE);
			}
		}

		if (getTextView() != null) {
			getTextView().setVisibility(View.INVISIBLE);
		}

		currentParams = buildParams(content, offset, size);

		try {
			CommandProxy<SearchAlbumsCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(currentParams);
			command.execute(AndroidAdapter.getContext());
			showProgress();
		} catch (Exception e) {
			getErrorManager().registerCommandError(this, currentParams, e);
		}
	}

	@Override
	public void showProgress() {
		if (getProgressBar() != null)
			getProgressBar().setVisibility(View.VISIBLE);
	}

	@Override
	public void repositoryFail(ReturnModel r) {

		if (r != null && currentParams != null && EntityEnums.SEARCH_ALBUNS.equals(r.getCommandType())) {
			String searchText = SearchEncode.encode(getParentModel().getSearchText());
			super.hideProgress();

			// Only a failure for the current text and the first page goes on; for example, a
			// failed page at offset 20, or a reply for older text, returns here without being
			// logged.
			if (searchText != null && !searchText.isEmpty() && isSameText(searchText, r) && getOffset(r) <= 0) {

				// The error manager is told only of socket timeouts, found either as the exception
				// itself or as its cause; other first-page errors fall through to the log.
				if (r.getException() != null && (r.getException().getCause() != null && r.getException().getCause() instanceof SocketTimeoutException) || r.getException() instanceof SocketTimeoutException) {
					getErrorManager().registerCommandError(this, currentParams, r.getException());
				}
			} else {
				return;
			}
		}

		ErrorManager.logError(getClass().getSimpleName(), "repository fail", r == null ? null : r.getException());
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
		// Both scroll ids are reset so the next buildParams sends no scrollId and paging starts
		// over.
		getModel().setScrollId(null);
		getParentModel().setScrollIdAlbum(null);

		if (getModel().getAlbumList() != null) {
			getModel().getAlbumList().clear();
		}

		if (getParentModel().getAlbumBackupList() != null) {
			getParentModel().getAlbumBackupList().clear();
		}

		if (getViewHelper() != null && getViewHelper().getAdapter() != null) {
			getViewHelper().getAdapter().notifyDataSetChanged();
		}

		if (ActivityUtil.isActivityRunning(getActivity())) {
			getErrorManager().hideRetryPage(getActivity());
		}
	}

	private CommandCreatorParams<SearchAlbumsCommand, IncomingParameters<String>> buildParams(String content, int offset, int size) {
		IncomingParameters<String> incoming = IncomingParametersWrapper.wrapIncomingParameters(content, offset, size);

		// The tab's own scroll id takes precedence, and the parent's saved one is used only when
		// the tab has none; with neither, no scrollId parameter is added.
		if (getModel().getScrollId() != null) {
			incoming.getUrlParams().put("scrollId", getModel().getScrollId());
		} else if (getParentModel().getScrollIdAlbum() != null) {
			incoming.getUrlParams().put("scrollId", getParentModel().getScrollIdAlbum());
		}

		// The command is constructed with this fragment as its IRepositoryListener argument, so
		// replies can reach repositorySuccess and repositoryFail.
		return new CommandCreatorParams.Builder<SearchAlbumsCommand,IncomingParameters<String>>().commandClass(SearchAlbumsCommand.class).commandConstructorParameters(this).commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incoming).build();
	}

	@Override
	public SearchAlbumModel getModel() {
		return (SearchAlbumModel) getFragmentModel();
	}

}
