/*
 * Toggles the favorite status of one MediaDTO from an ImageButton whose selected state means
 * favorited. A click passes through the around advice of AspectOnClickConnectivity via
 * FavoriteMediaVideoButtonListenerOnClickClosure. onClickBody then locks the button, shows the
 * spinner, and sends a delete command for the media uid if the button is selected, or otherwise a
 * post command with a one-item list. Both commands receive this object as their
 * IRepositoryListener, so the result comes back in repositorySuccess or repositoryFail. Those
 * callbacks unlock the button on the main thread through handler. The favorite flag flips only on
 * success.
 */
package br.com.selsafen.harmonic.context.video.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.favorite.command.FavoriteDeleteMediasCommand;
import br.com.selsafen.business.entities.favorite.command.FavoritePostMediasCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FavoriteMediaVideoButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

    /**
     * Describes onClick for each join point and is set once when the class loads.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private MediaDTO mediaDTO;
    /**
     * Its selected state is the favorite status that the next click acts on and that a successful
     * reply flips.
     */
    private ImageButton ibFavorite;

    private BaseFragmentErrorSupport fragment;
    /**
     * Bound to the main looper, so repository callbacks from any thread change views only on the
     * UI thread.
     */
    private Handler handler;
    private ProgressBar spinner;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FavoriteMediaVideoButtonListener.java", FavoriteMediaVideoButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.video.listener.FavoriteMediaVideoButtonListener", "android.view.View", "v",
                "", "void"), 96);
    }

    /**
     * Each argument is checked with Validator.notNull before it is stored.
     */
    public FavoriteMediaVideoButtonListener(final BaseFragmentErrorSupport fragment, final MediaDTO mediaDTO, final ImageButton ibFavorite,
                                            final ProgressBar spinner) {

        Validator.notNull(fragment, "fragment");
        Validator.notNull(ibFavorite, "ibFavorite");
        Validator.notNull(mediaDTO, "mediaDTO");
        Validator.notNull(spinner, "spinner");

        this.fragment = fragment;
        this.mediaDTO = mediaDTO;
        this.ibFavorite = ibFavorite;
        this.spinner = spinner;

        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void repositorySuccess(ReturnModel returnModel) {
        // Runs only while the fragment is attached to an activity, because the feedback dialog
        // needs its child fragment manager.
        if (fragment.getActivity() != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    FeedbackDialogTool.getInstance()
                            .showFeedbackDialogSuccess(fragment.getChildFragmentManager());

                    ibFavorite.setEnabled(true);
                    ibFavorite.setAlpha(1f);
                    spinner.setVisibility(View.GONE);

                    // The new state is the inverse of the button's current state. For example, a
                    // selected button means a delete was sent, so success sets favorited to false.
                    boolean setFavorited = !ibFavorite.isSelected();

                    ibFavorite.setSelected(setFavorited);
                    mediaDTO.setFavorited(setFavorited);

                    // Removing a favorite also clears the offline flag, while adding one leaves
                    // that flag as it was.
                    if(!mediaDTO.isFavorited())
                        mediaDTO.setOffline(false);

                }
            });
        }
    }

    @Override
    public void repositoryFail(ReturnModel returnModel) {
        // The button and spinner are restored whether or not the activity is still running. Only
        // the error message depends on it.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ibFavorite.setEnabled(true);
                ibFavorite.setAlpha(1f);
                spinner.setVisibility(View.GONE);
            }
        });

        if(ActivityUtil.isActivityRunning(fragment.getActivity())) {
            // The error is shown straight from the calling thread, using the exception carried by
            // the ReturnModel.
            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records this listener as both this and target, with the clicked view
            // as its only argument.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order here is fixed by the indices that
            // FavoriteMediaVideoButtonListenerOnClickClosure.run reads.
            Object[] state = {this, v, point};
            // The connectivity aspect decides whether the click body runs.
            connectivity.onClickAround(new FavoriteMediaVideoButtonListenerOnClickClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(FavoriteMediaVideoButtonListener listener, View v, JoinPoint point) {
        try {
            // The button stays disabled and dimmed until a repository callback or the catch below
            // restores it. This blocks a second toggle while a command is pending.
            listener.ibFavorite.setEnabled(false);
            listener.ibFavorite.setAlpha(0.5f);
            listener.spinner.setVisibility(View.VISIBLE);

            // The current selected state picks the direction: selected sends a delete and
            // unselected sends a post.
            boolean isFavorited = listener.ibFavorite.isSelected();

            if(isFavorited) {
                listener.removeFavoriteCommand(listener.mediaDTO.getUid());
            } else {
                MediaListDTO mediaListDTO = new MediaListDTO();
                mediaListDTO.add(listener.mediaDTO);
                listener.favoriteCommand(mediaListDTO);
            }

        } catch (Exception e) {
            // Failures thrown while building or starting a command never reach the repository
            // callbacks. So the button and spinner are restored here and the error is reported.
            listener.ibFavorite.setEnabled(true);
            listener.ibFavorite.setAlpha(1f);
            listener.spinner.setVisibility(View.GONE);

            if(ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
                listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
            }
        }
    }

    /**
     * Builds a FavoritePostMediasCommand whose constructor receives this listener as an
     * IRepositoryListener and whose execution input is the media list. It then runs the command
     * through its proxy with the application context.
     */
    private void favoriteCommand(MediaListDTO mediaListDTO) throws Exception {
        CommandCreatorParams<FavoritePostMediasCommand, MediaListDTO> commandParams = new CommandCreatorParams.Builder<FavoritePostMediasCommand, MediaListDTO>()
                .commandClass(FavoritePostMediasCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(mediaListDTO)
                .build();

        CommandProxy<FavoritePostMediasCommand, MediaListDTO> commandProxy = CommandFactory.createCommandProxy(commandParams);
        commandProxy.execute(AndroidAdapter.getContext());
    }

    /**
     * Same construction as favoriteCommand, but for FavoriteDeleteMediasCommand with the media uid
     * as its input.
     */
    private void removeFavoriteCommand(String uid) throws Exception {
        CommandCreatorParams<FavoriteDeleteMediasCommand, String> commandParams = new CommandCreatorParams.Builder<FavoriteDeleteMediasCommand, String>()
                .commandClass(FavoriteDeleteMediasCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(uid)
                .build();

        CommandProxy<FavoriteDeleteMediasCommand, String> commandProxy = CommandFactory.createCommandProxy(commandParams);
        commandProxy.execute(AndroidAdapter.getContext());
    }

    /**
     * Throws the given throwable unchanged through the erased cast. This lets onClick pass on
     * checked exceptions without declaring them.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
