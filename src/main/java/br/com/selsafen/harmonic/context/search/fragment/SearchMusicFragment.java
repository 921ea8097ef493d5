/*
 * Shows the audio results of a search screen and fetches their pages through SearchMediasCommand,
 * with AUDIO as the mediaType URL parameter. callCommand builds a request, keeps it in
 * currentParams and runs it. repositoryFail reacts only to failures of the current first page.
 * onStop parks the music list, scroll id and scroll position in the parent model. onResume
 * restores them when the last request's text still matches, or when the user or device is offline
 * and a backup exists; otherwise it searches again from offset 0.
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
import br.com.selsafen.business.entities.search.command.SearchMediasCommand;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.search.helper.SearchMusicViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchMusicModel;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchObserverMusicListProcessor;
import br.com.selsafen.harmonic.context.search.processor.repository.SearchRepositoryMusicProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;

@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchMusicModel")
public class SearchMusicFragment extends BaseFragmentSearch {

	/**
	 * Parameters of the most recent request; null until the first callCommand.
	 */
	private CommandCreatorParams<SearchMediasCommand, IncomingParameters<String>> currentParams;

	@Override
	public void initializeView() {
		this.viewHelper = new SearchMusicViewHelper(this);
	}

	@Override
	public void executeFirstLoad(final Bundle saveInstanceState) {
		super.executeFirstLoad(saveInstanceState);
		this.repositoryProcessorList.add(new SearchRepositoryMusicProcessor(this, this.handler));
		this.observerProcessorList.add(new SearchObserverMusicListProcessor(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores when a backup exists and the last request's text equals the parent's encoded
		// search text, so the saved results still fit.
		if (getParentModel().getMusicBackupList() != null && currentParams != null && currentParams.getCommandExecutionIncomingParameters() != null &&
				currentParams.getCommandExecutionIncomingParameters().getIncoming().equals(getParentModel().getSearchTextEncoded())) {
			populateFragmentWithBackup();
		} else if ((!(UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) && getParentModel().getMusicBackupList() != null)) {
			populateFragmentWithBackup();
		} else {
			super.executeSearch(0);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (getViewHelper() != null) {
			// Saves the first visible row and the top of its view. For example, row 7 scrolled 20
			// px up saves 7 and -20, which setSelectionFromTop(7, -20) turns back into the same
			// view. An empty list gives a null child and a top of 0.
			int index = getViewHelper().getListView().getFirstVisiblePosition();
			View v = getViewHelper().getListView().getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop());
			getParentModel().setCurrentMusicScrollIndexPosition(index);
			getParentModel().setCurrentMusicScrollPosition(top);
		}
		// Parks list and scroll id in the parent model for a later restore; the fragment's own
		// list is then cleared.
		getParentModel().setMusicBackupList(getModel().getMusicList());
		getParentModel().setScrollIdMusic(getModel().getScrollId());
		getModel().clearMusicList();
	}

	/**
	 * Moves the backup into the model and nulls the parent's list and scroll id, so each backup is
	 * used once.
	 */
	private void populateFragmentWithBackup() {
		getModel().setMusicList(getParentModel().getMusicBackupList());
		getParentModel().setMusicBackupList(null);
		getParentModel().setScrollIdMusic(null);
		if (getViewHelper() != null) {
			// Posted so the saved position is applied on a later turn of the UI thread, after
			// onResume has returned.
			getViewHelper().getListView().post(new Runnable() {
				@Override
				public void run() {
					getViewHelper().getListView().setSelectionFromTop(getParentModel().getCurrentMusicScrollIndexPosition(), getParentModel().getCurrentMusicScrollPosition());
					getProgressBar().setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public void reloadView() {

	}

	@Override
	public SearchMusicViewHelper getViewHelper() {
		return (SearchMusicViewHelper) this.viewHelper;
	}

	@Override
	public void callCommand(String uid, int offset, int limit) {

		// Offset 0 starts a new result set: lists, scroll ids and backup are cleared, and the list
		// is hidden while the progress bar shows.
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

		// Stored before creation so the catch and later callbacks refer to this request.
		currentParams = this.buildParams(uid, offset, limit);
		CommandProxy<SearchMediasCommand, IncomingParameters<String>> command = null;
		try {
			command = CommandFactory.createCommandProxy(currentParams);
			command.execute(AndroidAdapter.getContext());
			showProgress();
		} catch (final Exception e) {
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
		// Only failures whose command type is SEARCH_MEDIAS_AUDIO, the type passed to the command
		// in buildParams, are handled here; others and a null returnModel are only logged.
		if (returnModel != null && currentParams != null && EntityEnums.SEARCH_MEDIAS_AUDIO.equals(returnModel.getCommandType())) {

			final String searchText = SearchEncode.encode(getParentModel().getSearchText());
			super.hideProgress();

			// Failures for a request with other text, for an empty search text, or for a later
			// page (offset above 0) are dropped without logging.
			if (searchText == null || searchText.isEmpty() || !isSameText(searchText, returnModel)
					|| getOffset(returnModel) > 0) {
				return;
			}
			// A SocketTimeoutException, thrown directly or as the immediate cause, is the only
			// failure registered with the error manager.
			if (returnModel.getException() != null && (((returnModel.getException().getCause() != null) && (returnModel.getException().getCause() instanceof SocketTimeoutException))
					|| (returnModel.getException() instanceof SocketTimeoutException))) {
				getErrorManager().registerCommandError(this, currentParams, returnModel.getException());
			}
		}
		// Runs on every path except the early return, with a null exception when returnModel is
		// null.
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
		// Nulling both scroll ids keeps the next buildParams from sending a scrollId.
		this.getModel().setScrollId(null);
		this.getParentModel().setScrollIdMusic(null);
		if (this.getModel().getMusicList() != null) {
			this.getModel().getMusicList().clear();
		}
		if (this.getParentModel().getMusicBackupList() != null) {
			// The backup list is emptied in place and stays non-null, so onResume's null checks
			// still treat it as a backup.
			this.getParentModel().getMusicBackupList().clear();
		}
		if (getViewHelper() != null && getViewHelper().getAdapter() != null) {
			getViewHelper().getAdapter().notifyDataSetChanged();
		}
		if (ActivityUtil.isActivityRunning(getActivity())) {
			// The retry page is hidden only while the activity is running.
			getErrorManager().hideRetryPage(getActivity());
		}
	}

	/**
	 * Wraps uid, offset and max and always adds mediaType set to the AUDIO constant's name. The
	 * fragment's own scroll id is preferred, with the parent's backup id as fallback and none if
	 * both are null. The command gets two constructor arguments, this fragment as
	 * IRepositoryListener and SEARCH_MEDIAS_AUDIO as EntityEnums; repositoryFail checks for that
	 * same type.
	 */
	private CommandCreatorParams<SearchMediasCommand, IncomingParameters<String>> buildParams(String uid, int offset, int max) {
		IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, max);
		incomingParameters.getUrlParams().put("mediaType", EntityEnums.AUDIO.name());
		if (this.getModel().getScrollId() != null) {
			incomingParameters.getUrlParams().put("scrollId", this.getModel().getScrollId());
		} else if (this.getParentModel().getScrollIdMusic() != null) {
			incomingParameters.getUrlParams().put("scrollId", this.getParentModel().getScrollIdMusic());
		}

		return new CommandCreatorParams.Builder<SearchMediasCommand, IncomingParameters<String>>().commandClass(
				SearchMediasCommand.class).commandConstructorParameters(this, EntityEnums.SEARCH_MEDIAS_AUDIO).commandConstructorParameterTypes(IRepositoryListener.class, EntityEnums.class)
				.commandExecutionIncomingParameters(incomingParameters).build();
	}

	@Override
	public SearchMusicModel getModel() {
		// The cast matches the model class named in the FragmentModel annotation on this class.
		return (SearchMusicModel) getFragmentModel();
	}
}
