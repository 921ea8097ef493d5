/*
 * Runs the playlist search for the text held in the parent search model and keeps its results
 * across stop and resume. callCommand builds parameters, stores them in currentParams and executes
 * a SearchPlaylistsCommand through a proxy, with this fragment as its repository listener.
 * Failures come back through repositoryFail. onStop hands the list, scroll id and scroll position
 * to the parent model, and onResume either restores them or starts a new search at offset 0.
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
import br.com.selsafen.business.entities.search.command.SearchPlaylistsCommand;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.search.helper.SearchPlaylistViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchPlaylistModel;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchObserverPlaylistListProcessor;
import br.com.selsafen.harmonic.context.search.processor.repository.SearchRepositoryPlaylistProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;

/**
 * Fragment responsible for playlists search related functionalities.
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchPlaylistModel")
public class SearchPlaylistsFragment extends BaseFragmentSearch {
    /**
     * Parameters of the latest command; onResume compares their incoming value with the encoded
     * search text to judge whether the backup still matches, and repositoryFail ignores failures
     * while this is null.
     */
    private CommandCreatorParams<SearchPlaylistsCommand, IncomingParameters<String>> currentParams;

    @Override
    public void initializeView() {
        viewHelper = new SearchPlaylistViewHelper(this);
    }

    /**
     * Registers the playlist repository and observer processors after the base class's first-load
     * setup.
     */
    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        super.executeFirstLoad(savedInstanceState);
        repositoryProcessorList.add(new SearchRepositoryPlaylistProcessor(this, handler));
        observerProcessorList.add(new SearchObserverPlaylistListProcessor(this));
    }

    /**
     * Executes or not the search command, depending on backup list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A backup is reused without a request only when the last command searched the same
        // encoded text; since && binds tighter than ||, the next test reads (online and connected)
        // or no backup.
        if (getParentModel().getPlaylistBackupList() != null
                && currentParams != null
                && currentParams.getCommandExecutionIncomingParameters() != null
                && currentParams.getCommandExecutionIncomingParameters().getIncoming().equals(getParentModel().getSearchTextEncoded())) {
            populateFragmentWithBackup();
        } else if (UserTools.isUserOnline(AndroidAdapter.getContext())
                && ConnectivityUtil.isConnected(AndroidAdapter.getContext())
                || getParentModel().getPlaylistBackupList() == null) {
            super.executeSearch(0);
        } else {
            // Reached when offline with a backup for other text: with online false and a non-null
            // backup both sides of the test are false, so the old list is shown instead of
            // searching.
            populateFragmentWithBackup();
        }
    }

    /**
     * Backup all property from this fragment for the parent.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getViewHelper() != null) {
            // Saves the first visible row and its pixel offset: if row 12 is first and its top is
            // at -40, setSelectionFromTop(12, -40) later puts it back with 40 pixels above the
            // list.
            int index = getViewHelper().getListView().getFirstVisiblePosition();
            View firstChild = getViewHelper().getListView().getChildAt(0);
            int topOffset = (firstChild != null) ? firstChild.getTop() : 0;

            getParentModel().setCurrentPlaylistScrollIndexPosition(index);
            getParentModel().setCurrentPlaylistScrollPosition(topOffset);
        }
        // The list and scroll id move to the parent so they outlive this fragment's model, which
        // is emptied right after.
        getParentModel().setPlaylistBackupList(getModel().getPlaylistList());
        getParentModel().setScrollIdPlaylist(getModel().getScrollId());
        getModel().clearPlaylistList();
    }

    private void populateFragmentWithBackup() {
        getModel().setPlaylistList(getParentModel().getPlaylistBackupList());
        // Nulling the backup keeps the next onResume from restoring it twice; the scroll id stays
        // in the parent, where buildParams finds it for the next page.
        getParentModel().setPlaylistBackupList(null);
        if (getViewHelper() != null) {
            // Posted to the list view's queue, so the scroll restore and progress-bar hiding run
            // after this call returns.
            getViewHelper().getListView().post(new Runnable() {
                @Override
                public void run() {
                    getViewHelper().getListView().setSelectionFromTop(getParentModel().getCurrentPlaylistScrollIndexPosition(),
                            getParentModel().getCurrentPlaylistScrollPosition());
                    getProgressBar().setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void reloadView() {

    }

    @Override
    public SearchPlaylistViewHelper getViewHelper() {
        return (SearchPlaylistViewHelper) viewHelper;
    }

    @Override
    public void callCommand(String uid, int offset, int limit) {
        // Offset 0 marks a new search: old results and both scroll ids are cleared, and the list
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
        // Stored before execution so repositoryFail and the error manager see the parameters of
        // the request in flight.
        currentParams = buildParams(uid, offset, limit);
        try {
            CommandProxy<SearchPlaylistsCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(currentParams);
            command.execute(AndroidAdapter.getContext());
            showProgress();
        } catch (Exception e) {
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
    public void repositoryFail(ReturnModel returnModel) {
        // Only playlist-search failures are handled; any other return model is just logged at the
        // end.
        if (returnModel != null && currentParams != null
                && EntityEnums.SEARCH_PLAYLISTS
                .equals(returnModel.getCommandType())) {
            String searchText = SearchEncode.encode(getParentModel().getSearchText());
            super.hideProgress();
            // After hiding progress, failures are dropped when the text is empty, differs from the
            // failed request, or came from a later page (offset above 0), so only a first-page
            // failure of the current text reaches the error manager.
            if (searchText == null || searchText.isEmpty()
                    || !isSameText(searchText, returnModel)
                    || getOffset(returnModel) > 0) {
                return;
            }
            // Only socket timeouts, thrown directly or as the immediate cause, are registered;
            // other exceptions are only logged.
            if (returnModel.getException() != null &&
                    ((returnModel.getException().getCause() != null &&
                            returnModel.getException().getCause() instanceof SocketTimeoutException)
                            || returnModel.getException() instanceof SocketTimeoutException)) {
                getErrorManager().registerCommandError(this, currentParams, returnModel.getException());
            }
        }
        ErrorManager.logError(getClass().getSimpleName(),"repository fail", returnModel != null ? returnModel.getException() : null);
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
        // Resetting both scroll ids makes the next request start without one; the lists are
        // emptied in place.
        getModel().setScrollId(null);
        getParentModel().setScrollIdPlaylist(null);
        if (getModel().getPlaylistList() != null) {
            getModel().getPlaylistList().clear();
        }
        if (getParentModel().getPlaylistBackupList() != null) {
            getParentModel().getPlaylistBackupList().clear();
        }
        if (getViewHelper() != null && getViewHelper().getAdapter() != null) {
            getViewHelper().getAdapter().notifyDataSetChanged();
        }
        // The retry page is only hidden while the activity is running.
        if(ActivityUtil.isActivityRunning(getActivity())) {
            getErrorManager().hideRetryPage(getActivity());
        }
    }

    private CommandCreatorParams<SearchPlaylistsCommand, IncomingParameters<String>> buildParams(String uid, int offset, int limit) {
        IncomingParameters<String> incoming = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, limit);
        // The model's scroll id wins; the parent's copy, saved in onStop, covers the case after a
        // restore from backup.
        if (getModel().getScrollId() != null) {
            incoming.getUrlParams().put("scrollId", getModel().getScrollId());
        } else if (getParentModel().getScrollIdPlaylist() != null) {
            incoming.getUrlParams().put("scrollId", getParentModel().getScrollIdPlaylist());
        }

        return new CommandCreatorParams.Builder<SearchPlaylistsCommand, IncomingParameters<String>>()
                .commandClass(SearchPlaylistsCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incoming)
                .build();
    }

    @Override
    public SearchPlaylistModel getModel() {
        return (SearchPlaylistModel) getFragmentModel();
    }

}
