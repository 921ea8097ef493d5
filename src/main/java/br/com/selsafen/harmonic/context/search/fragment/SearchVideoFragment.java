/*
 * Runs the video search for the parent model's text through a SearchMediasCommand limited to the
 * VIDEO media type, and keeps its results across stop and resume. callCommand builds parameters,
 * keeps them in currentParams and executes the command through a proxy, with this fragment as its
 * repository listener; failures come back through repositoryFail. onStop moves the list, scroll id
 * and scroll position into the parent model, and onResume restores them only when they belong to
 * the current search text.
 */
package br.com.selsafen.harmonic.context.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.search.command.SearchMediasCommand;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.search.helper.SearchVideoViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchVideoModel;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchObserverVideoListProcessor;
import br.com.selsafen.harmonic.context.search.processor.repository.SearchRepositoryVideoProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.net.SocketTimeoutException;

/**
 * Fragment responsible for video search related functionalities.
 *
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchVideoModel")
public class SearchVideoFragment extends BaseFragmentSearch {
    /**
     * Parameters of the latest command; used in onResume to match the backup against the search
     * text and in repositoryFail as a guard.
     */
    private CommandCreatorParams<SearchMediasCommand, IncomingParameters<String>> currentParams;

    @Override
    public void initializeView() {
        viewHelper = new SearchVideoViewHelper(this);
    }

    /**
     * Registers the video repository and observer processors after the base class's first-load
     * setup.
     */
    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        super.executeFirstLoad(savedInstanceState);
        repositoryProcessorList.add(new SearchRepositoryVideoProcessor(this, handler));
        observerProcessorList.add(new SearchObserverVideoListProcessor(this));
    }


    /**
     * Executes or not the search command, depending on backup list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The backup is reused only if the last command searched the same encoded text; any other
        // case, including no backup, runs a new search at offset 0 without a connectivity check.
        if (getParentModel().getVideoBackupList() != null
                && currentParams != null
                && currentParams.getCommandExecutionIncomingParameters() != null
                && (currentParams.getCommandExecutionIncomingParameters().getIncoming().equals(getParentModel().getSearchTextEncoded()))) {
            getModel().setVideoList(getParentModel().getVideoBackupList());
            // The scroll id returns to the model and is cleared in the parent, so the next page
            // request takes the model's copy.
            getModel().setScrollId(getParentModel().getScrollIdVideo());
            getParentModel().setVideoBackupList(null);
            getParentModel().setScrollIdVideo(null);
            if (getViewHelper() != null) {
                // Posted to the list view's queue, so the scroll restore and progress-bar hiding
                // run after onResume returns.
                getViewHelper().getListView().post(new Runnable() {
                    @Override
                    public void run() {
                        getViewHelper().getListView().setSelectionFromTop(getParentModel().getCurrentVideoScrollIndexPosition(),
                                getParentModel().getCurrentVideoScrollPosition());
                        getProgressBar().setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else {
            super.executeSearch(0);
        }
    }

    /**
     * Backup all property from this fragment for the parent.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getViewHelper() != null) {
            // Keeps the first visible row and its top offset: row 5 with top -12 is restored by
            // setSelectionFromTop(5, -12).
            int index = getViewHelper().getListView().getFirstVisiblePosition();
            View firstChild = getViewHelper().getListView().getChildAt(0);
            int topOffset = (firstChild != null) ? firstChild.getTop() : 0;

            getParentModel().setCurrentVideoScrollIndexPosition(index);
            getParentModel().setCurrentVideoScrollPosition(topOffset);
        }
        // The list and scroll id go to the parent before the model's list is cleared, so onResume
        // can restore them.
        getParentModel().setVideoBackupList(getModel().getVideoList());
        getParentModel().setScrollIdVideo(getModel().getScrollId());
        getModel().clearVideoList();
    }


    @Override
    public void reloadView() {

    }

    @Override
    public SearchVideoViewHelper getViewHelper() {
        return (SearchVideoViewHelper) viewHelper;
    }

    @Override
    public void callCommand(String uid, int offset, int limit) {
        // Offset 0 starts a new search, clearing old results and scroll ids and showing the
        // progress bar.
        if (offset == 0) {
            clearListNotifyAdapter();
            if (getProgressBar() != null) {
                getProgressBar().setVisibility(View.VISIBLE);
            }
        }
        if (getTextView() != null) {
            getTextView().setVisibility(View.INVISIBLE);
        }
        // Kept before execution so failure handling refers to the request in flight.
        currentParams = buildParams(uid, offset, limit);
        try {
            CommandProxy<SearchMediasCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(currentParams);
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
        // Only failures typed SEARCH_MEDIAS_VIDEO, the value given to the command's constructor in
        // buildParams, are handled; others are just logged.
        if (returnModel != null && currentParams != null
                && EntityEnums.SEARCH_MEDIAS_VIDEO
                .equals(returnModel.getCommandType())) {
            String searchText = SearchEncode.encode(getParentModel().getSearchText());
            super.hideProgress();
            // After hiding progress, failures for empty text, other text or a later page (offset
            // above 0) are ignored.
            if (searchText == null || searchText.isEmpty()
                    || !isSameText(searchText, returnModel)
                    || getOffset(returnModel) > 0) {
                return;
            }
            // Only socket timeouts, direct or as the immediate cause, are registered with the
            // error manager.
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
        // Clearing both scroll ids makes the next request start from the first page; lists are
        // emptied in place.
        getModel().setScrollId(null);
        getParentModel().setScrollIdVideo(null);
        if (getModel().getVideoList() != null) {
            getModel().getVideoList().clear();
        }
        if (getParentModel().getVideoBackupList() != null) {
            getParentModel().getVideoBackupList().clear();
        }
        if (getViewHelper() != null && getViewHelper().getAdapter() != null) {
            getViewHelper().getAdapter().notifyDataSetChanged();
        }
        // The retry page is only hidden while the activity is running.
        if(ActivityUtil.isActivityRunning(getActivity())) {
            getErrorManager().hideRetryPage(getActivity());
        }
    }

    private CommandCreatorParams<SearchMediasCommand, IncomingParameters<String>> buildParams(String uid, int offset, int limit) {
        IncomingParameters<String> incoming = IncomingParametersWrapper.wrapIncomingParameters(uid, offset, limit);
        // Limits the media search to videos by sending the enum constant's name as mediaType.
        incoming.getUrlParams().put("mediaType", EntityEnums.VIDEO.name());
        // The model's scroll id is preferred; the parent's copy from onStop is the fallback.
        if (getModel().getScrollId() != null) {
            incoming.getUrlParams().put("scrollId", getModel().getScrollId());
        } else if (getParentModel().getScrollIdVideo() != null) {
            incoming.getUrlParams().put("scrollId", getParentModel().getScrollIdVideo());
        }

        // The command's constructor gets this fragment as listener and SEARCH_MEDIAS_VIDEO as
        // type, matching the declared parameter types in order.
        return new CommandCreatorParams.Builder<SearchMediasCommand, IncomingParameters<String>>()
                .commandClass(SearchMediasCommand.class)
                .commandConstructorParameters(this, EntityEnums.SEARCH_MEDIAS_VIDEO)
                .commandConstructorParameterTypes(IRepositoryListener.class, EntityEnums.class)
                .commandExecutionIncomingParameters(incoming)
                .build();
    }


    @Override
    public SearchVideoModel getModel() {
        return (SearchVideoModel) getFragmentModel();
    }
}
