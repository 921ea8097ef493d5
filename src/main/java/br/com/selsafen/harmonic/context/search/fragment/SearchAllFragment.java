/*
 * Shows the mixed autocomplete results of a search screen and fetches their pages through
 * SearchAutocompleteCommand. callCommand builds a request, keeps it in currentParams and runs it.
 * repositoryFail uses those parameters and the parent's encoded search text to act only on
 * failures of the current first page. onStop parks the list, scroll id and scroll position in the
 * parent model. onResume puts them back instead of searching again when the last request's text
 * still matches, or when the user or device is offline.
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
import br.com.selsafen.business.entities.search.command.SearchAutocompleteCommand;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.search.helper.SearchTodosViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchAllModel;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchObserverAllListProcessor;
import br.com.selsafen.harmonic.context.search.processor.repository.SearchRepositoryAllProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;

@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchAllModel")
public class SearchAllFragment extends BaseFragmentSearch {

    /**
     * Parameters of the most recent request, replaced on every callCommand. While it is null,
     * onResume cannot take the matching-text restore and repositoryFail only logs.
     */
    private CommandCreatorParams<SearchAutocompleteCommand, IncomingParameters<String>> currentParams;

    @Override
    public void initializeView() {
        this.viewHelper = new SearchTodosViewHelper(this);
    }

    @Override
    public void executeFirstLoad(final Bundle saveInstanceState) {
        super.executeFirstLoad(saveInstanceState);
        // Registers this tab's repository and observer processors after the superclass setup; the
        // repository processor also receives the fragment's handler.
        this.repositoryProcessorList.add(new SearchRepositoryAllProcessor(this, handler));
        this.observerProcessorList.add(new SearchObserverAllListProcessor(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // First restore case: a backup exists and the text of the last request equals the current
        // encoded search text, so the saved results still fit and no request is made. The match
        // holds only if callCommand was given the encoded form of the text.
        if (getParentModel().getAllBackupList() != null && currentParams != null && currentParams.getCommandExecutionIncomingParameters() != null &&
                currentParams.getCommandExecutionIncomingParameters().getIncoming().equals(getParentModel().getSearchTextEncoded())) {
            populateFragmentWithBackup();
        } else if ((!(UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) && getParentModel().getAllBackupList() != null)) {
            populateFragmentWithBackup();
        } else {
            // Otherwise a new search starts from offset 0.
            super.executeSearch(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getViewHelper() != null) {
            // Saves the first visible row and the pixel top of its view so setSelectionFromTop can
            // restore the exact spot. For example, row 12 scrolled 30 px up gives index 12 and top
            // -30, and restoring with (12, -30) shows the same view. getChildAt(0) is null when no
            // rows are laid out, so top falls back to 0.
            int index = getViewHelper().getListView().getFirstVisiblePosition();
            View v = getViewHelper().getListView().getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop());
            getParentModel().setCurrentAllScrollIndexPosition(index);
            getParentModel().setCurrentAllScrollPosition(top);
        }
        // Hands the result list and its scroll id to the parent model so onResume can restore
        // them; the fragment's own list is then cleared.
        getParentModel().setAllBackupList(getModel().getSearchItemAllList());
        getParentModel().setScrollIdAll(getModel().getScrollId());
        getModel().clearAllList();
    }

    /**
     * Moves the backup into this fragment's model and nulls the parent's backup list and scroll
     * id. Each backup is therefore used once, and a later onResume finds one only if onStop saved
     * it again.
     */
    private void populateFragmentWithBackup() {
        getModel().setSearchItemAllList(getParentModel().getAllBackupList());
        getParentModel().setAllBackupList(null);
        getParentModel().setScrollIdAll(null);
        if (getViewHelper() != null) {
            // The scroll restore is posted to the list view, so it runs on a later turn of the UI
            // thread after the view has handled the work already queued, not in the middle of
            // onResume.
            getViewHelper().getListView().post(new Runnable() {
                @Override
                public void run() {
                    getViewHelper().getListView().setSelectionFromTop(getParentModel().getCurrentAllScrollIndexPosition(), getParentModel().getCurrentAllScrollPosition());
                    getProgressBar().setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void reloadView() {

    }

    @Override
    public SearchTodosViewHelper getViewHelper() {
        return (SearchTodosViewHelper) this.viewHelper;
    }

    @Override
    public void callCommand(String text, int offset, int limit) {

        // Offset 0 starts a new result set: lists, scroll ids and backups are cleared, and the
        // list is hidden behind the progress bar. Any other offset leaves the current list and its
        // visibility as they are.
        if (offset == 0) {
            clearListNotifyAdapter();
            if (getViewHelper() != null && getViewHelper().getListView() != null) {
                getViewHelper().getListView().setVisibility(View.INVISIBLE);
            }
            if (getProgressBar() != null) {
                getProgressBar().setVisibility(View.VISIBLE);
            }
        }

        // The empty-result text is hidden on every call, first page or not.
        if (getTextView() != null) {
            getTextView().setVisibility(View.INVISIBLE);
        }


        // Stored before the command is created, so the catch below and later repositoryFail and
        // onResume calls all refer to this request, even if creation throws.
        currentParams = this.buildParams(text, offset, limit);
        CommandProxy<SearchAutocompleteCommand, IncomingParameters<String>> command = null;
        try {
            command = CommandFactory.createCommandProxy(currentParams);
            command.execute(AndroidAdapter.getContext());
            // Only makes the bar visible again after execute returns; it does not wait for a
            // result.
            showProgress();
        } catch (final Exception e) {
            // Any exception from creating or executing the command goes to the error manager
            // together with the parameters of the request that failed.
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
        // Only autocomplete failures that arrive after a request has been made get this handling.
        // Failures of other command types, or a null returnModel, only reach the log at the end.
        if (returnModel != null && currentParams != null && EntityEnums.SEARCH_AUTOCOMPLETE.equals(returnModel.getCommandType())) {

            final String searchText = getParentModel().getSearchTextEncoded();
            super.hideProgress();

            // A failure is dropped without logging when there is no search text, when it belongs
            // to a request for other text, or when it was for a later page (offset above 0). So
            // only a failed first page of the current text goes on.
            if (searchText == null || searchText.isEmpty() || !isSameText(searchText, returnModel)
                    || getOffset(returnModel) > 0) {
                return;
            }
            // Only a SocketTimeoutException, thrown directly or as the immediate cause, is
            // registered with the error manager. For example, a wrapper exception whose cause is a
            // timeout is registered, while a timeout nested two levels deep, or any other failure,
            // is only logged.
            if (returnModel.getException() != null && (((returnModel.getException().getCause() != null) && (returnModel.getException().getCause() instanceof SocketTimeoutException))
                    || (returnModel.getException() instanceof SocketTimeoutException))) {
                getErrorManager().registerCommandError(this, currentParams, returnModel.getException());
            }
        }
        // Runs on every path except the early return above; with a null returnModel it logs a null
        // exception.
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
        // Both scroll ids are nulled so the next buildParams sends no scrollId.
        this.getModel().setScrollId(null);
        this.getParentModel().setScrollIdAll(null);
        if (getViewHelper() != null) {
            getViewHelper().removeFooterFromListOffline();
        }
        if (this.getModel().getSearchItemAllList() != null) {
            this.getModel().getSearchItemAllList().clear();
        }
        // The backup list is emptied in place rather than dropped, so getAllBackupList stays
        // non-null. onResume's checks test only for null, so it can still restore this empty list.
        if (this.getParentModel().getAllBackupList() != null) {
            this.getParentModel().getAllBackupList().clear();
        }
        if (getViewHelper() != null && getViewHelper().getAdapter() != null) {
            getViewHelper().getAdapter().notifyDataSetChanged();
        }
        // The retry page is hidden only while the activity is running, so clearing from a stopped
        // screen skips that call.
        if (ActivityUtil.isActivityRunning(getActivity())) {
            getErrorManager().hideRetryPage(getActivity());
        }
    }

    /**
     * Wraps text, offset and max and adds a scrollId URL parameter. The fragment's own id is used
     * first; the parent's backed-up id is used only when the fragment has none; with neither, the
     * parameter is left out. The command is built with this fragment as its single constructor
     * argument, typed IRepositoryListener.
     */
    private CommandCreatorParams<SearchAutocompleteCommand, IncomingParameters<String>> buildParams(String text, int offset,
                                                                                                    int max) {

        IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(text, offset, max);
        if (this.getModel().getScrollId() != null) {
            incomingParameters.getUrlParams().put("scrollId", this.getModel().getScrollId());
        } else if (this.getParentModel().getScrollIdAll() != null) {
            incomingParameters.getUrlParams().put("scrollId", this.getParentModel().getScrollIdAll());
        }

        return new CommandCreatorParams.Builder<SearchAutocompleteCommand, IncomingParameters<String>>().commandClass(
                SearchAutocompleteCommand.class).commandConstructorParameters(this).commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incomingParameters).build();
    }

    @Override
    public SearchAllModel getModel() {
        // The cast matches the model class named in the FragmentModel annotation on this class.
        return (SearchAllModel) getFragmentModel();
    }

}
