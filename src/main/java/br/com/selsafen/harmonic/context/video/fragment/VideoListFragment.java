/*
 * Lists an artist's videos page by page. initializeView creates the view helper and two processor
 * lists. executeFirstLoad stores the artist uid in the model and requests the first page. The
 * command is built with this fragment as its repository listener, so results come back through
 * repositorySuccess or repositoryFail and are handed to the repository processors. Observable
 * updates and reloads are posted to the handler and run through the observer processors. Both
 * paths replace matchProcessor each time.
 */
package br.com.selsafen.harmonic.context.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.media.command.MediaFindByArtistUidCommand;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.video.helper.VideoListViewHelper;
import br.com.selsafen.harmonic.context.video.manager.VideoListProcessorManager;
import br.com.selsafen.harmonic.context.video.model.VideoListModel;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import java.util.List;
import java.util.Observable;

/**
 * <b>File:</b> VideoListFragment <br>
 * <b>Description:</b> Lista os vídeos de um artista.
 */
@FragmentModel(path = "br.com.selsafen.harmonic.context.video.model.VideoListModel")
public class VideoListFragment extends BaseFragmentSmartphone implements IRepositoryListener<ReturnModel> {

    /**
     * Bundle key shared with OpenVideoListFragmentListener, which stores the artist uid under it
     * in the fragment's arguments.
     */
    public static final String ARTIST_UID = "ARTIST_UID";

    /**
     * Processors for observable updates and reloads, built in initializeView.
     */
    private List<IMatchProcessor> processorObserverList;
    /**
     * Processors for command results, used for both success and failure.
     */
    private List<IMatchProcessor> processorRepositoryList;

    /**
     * Holds the most recent processor only; each update or result replaces it.
     */
    private MatchProcessor matchProcessor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container returned view is attached by the fragment
        // framework, not here.
        rootLayout = inflater.inflate(R.layout.fragment_video_list, container, false);
        return rootLayout;

    }

    public VideoListModel getModel() {
        return (VideoListModel) getFragmentModel();
    }

    @Override
    public void initializeView() {
        super.initializeView();
        ((BootstrapActivity) getActivity()).getSupportActionBar().setTitle("");
        viewHelper = new VideoListViewHelper(this);

        // Both lists must exist before update, reloadView or a repository callback runs, since
        // those build MatchProcessors from them.
        processorRepositoryList = VideoListProcessorManager.getRepositoryProcessors(this);
        processorObserverList = VideoListProcessorManager.getObserverProcessors(this);
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // A missing key stores a null uid in the model; a null bundle throws here.
        String artistUid = savedInstanceState.getString(ARTIST_UID);
        getModel().setArtistUid(artistUid);

        // First page: offset 0 and limit 20, so items 0 to 19.
        callMediasListCommand(0, 20);
    }

    @Override
    public void reloadView() {

        // Rebuilds the helper and passes null data to processAll over the observer processors, on
        // the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                viewHelper = new VideoListViewHelper(VideoListFragment.this);
                new MatchProcessor(null, processorObserverList).processAll();
            }
        });
    }

    /**
     * Failures to create or run the command are reported to the error manager along with the
     * params, not thrown to the caller.
     */
    public void callMediasListCommand(int offset, int limite) {
        CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> mediaFindByFeatured = buildParams(
                getModel().getArtistUid(), offset, limite);

        try {
            CommandProxy<MediaFindByArtistUidCommand, IncomingParameters<String>> command = CommandFactory
                    .createCommandProxy(mediaFindByFeatured);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            getErrorManager().registerCommandError(this, mediaFindByFeatured, e);
        }
    }

    @Override
    public void update(Observable observable, final Object data) {

        // The base class handles the update first; the fragment's own processing is then queued on
        // the handler.
        super.update(observable, data);

        handler.post(new Runnable() {
            @Override
            public void run() {
                matchProcessor = new MatchProcessor(data, processorObserverList);
                matchProcessor.process();
            }
        });

    }

    @Override
    public void repositorySuccess(ReturnModel data) {
        // Unlike update, this runs directly on the calling thread without posting to the handler.
        matchProcessor = new MatchProcessor(data, processorRepositoryList);
        matchProcessor.process();
    }

    @Override
    public void repositoryFail(ReturnModel data) {
        // Failure uses the same repository processors as success; they tell the cases apart only
        // by the data given.
        matchProcessor = new MatchProcessor(data, processorRepositoryList);
        matchProcessor.process();
    }

    @Override
    public VideoListViewHelper getViewHelper() {
        // Created lazily, so a caller that runs before initializeView still gets a helper.
        if (viewHelper == null) {
            viewHelper = new VideoListViewHelper(this);
        }
        return (VideoListViewHelper) viewHelper;
    }

    public CommandCreatorParams<MediaFindByArtistUidCommand, IncomingParameters<String>> buildParams(String artistUid,
                                                                                                    int offset, int limit) {

        IncomingParameters<String> incomingParams = IncomingParametersWrapper.wrapIncomingParameters(artistUid, offset,
                limit);
        // Limits the query to videos by passing MediaType.VIDEO in its string form.
        incomingParams.setMediaType(String.valueOf(MediaType.VIDEO));

        // Passing this as the only constructor argument is what routes the command's results back
        // to repositorySuccess and repositoryFail.
        return new CommandCreatorParams.Builder<MediaFindByArtistUidCommand, IncomingParameters<String>>()
                .commandClass(MediaFindByArtistUidCommand.class).commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incomingParams).build();
    }

}
