/*
 * Handles the favorite button on an album page. The click follows the same around-closure route
 * through the connectivity aspect into onClickBody, which logs an analytics action, marks the
 * fragment model as being in a favorite process, and sends the model's current album to a delete
 * or post favorite command depending on the button's selection. This listener is the command's
 * IRepositoryListener; both callbacks post to a main-looper handler, clear the favorite-process
 * flag and let the view helper restore the button. After a successful unfavorite, a
 * collection-tagged page navigates back; otherwise every media item's flags are updated, and on
 * unfavorite the offline state is cleared as well.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.favorite.command.FavoriteDeleteAlbumsCommand;
import br.com.selsafen.business.entities.favorite.command.FavoritePostAlbumsCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Favoritar album.
 */
public class FavoriteAlbumPageButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

    /**
     * Static description of the onClick execution, built once by the static initializer and
     * combined with each click into a JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private AlbumPageFragment fragment;

    private ImageButton ibFavorite;

    private ImageButton ibOffline;

    /**
     * Starts as an empty album and is replaced from the model only on the remove path; the post
     * path reads the model directly without storing it.
     */
    private AlbumDTO albumDTO = new AlbumDTO();

    private ProgressBar spinner;

    /**
     * Bound to the main looper so that callback view updates run on the main thread.
     */
    private Handler handler;

    static {
        // Must run before any click, because onClick reads onClickStaticPart.
        initJoinPoints();
    }

    /**
     * Builds the static join point describing the execution of {@link #onClick(View)}.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FavoriteAlbumPageButtonListener.java", FavoriteAlbumPageButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.FavoriteAlbumPageButtonListener", "android.view.View", "v",
                "", "void"), 58);
    }

    @Override
    public void onClick(View v) {
        // Any Throwable from the aspect or the body is rethrown unchanged through sneakyThrow.
        try {
            // The click is routed through the connectivity aspect, which runs the body when allowed.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match the indexes 0, 1 and 2 that the closure's run method casts.
            Object[] state = {this, v, point};
            connectivity.onClickAround(new FavoriteAlbumPageButtonListenerOnClickClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The analytics call sits outside the try, so an exception it throws is not handled by the
     * restoring catch below.
     */
    static final void onClickBody(FavoriteAlbumPageButtonListener listener, View v, JoinPoint point) {

        GoogleAnalyticsTracker.trackAnalyticsAction(
                listener.fragment.getClass().getSimpleName(),
                "SwipeCover",
                "clickFavorited",
                null);

        try {
            listener.ibFavorite.setEnabled(false);
            listener.ibFavorite.setAlpha(0.5f);
            listener.spinner.setVisibility(View.VISIBLE);
            // The flag stays true until a repository callback or the catch below clears it.
            listener.fragment.getModel().setFavoriteProcess(true);
            if (listener.ibFavorite.isSelected()) {
                // The album is read from the fragment model at click time, so the page's current
                // album is used, not one fixed at construction.
                listener.albumDTO = listener.fragment.getModel().getAlbumDTO();
                listener.removeFavoriteAlbumsCommand(listener.albumDTO.getUid());
            } else {
                AlbumListDTO albumListDTO = new AlbumListDTO();
                albumListDTO.add(listener.fragment.getModel().getAlbumDTO());
                listener.favoriteAlbumsCommand(albumListDTO);
            }

        } catch (Exception e) {
            listener.ibFavorite.setEnabled(true);
            listener.ibFavorite.setAlpha(1f);
            listener.spinner.setVisibility(View.GONE);
            listener.fragment.getModel().setFavoriteProcess(false);

            if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
                listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
            }
        }
    }

    /**
     * The fragment is cast to AlbumPageFragment, so passing any other BaseFragmentSmartphone
     * subtype fails with ClassCastException. No album is passed in; it comes from the model.
     */
    public FavoriteAlbumPageButtonListener(BaseFragmentSmartphone newFragment, ImageButton newIBFavorite,
                                           ImageButton newOffline, ProgressBar newSpinner) {

        Validator.notNull(newFragment, "fragment");
        Validator.notNull(newIBFavorite, "ibFavorite");
        Validator.notNull(newOffline, "ibOffline");
        Validator.notNull(newSpinner, "spinner");

        fragment = (AlbumPageFragment) newFragment;
        ibFavorite = newIBFavorite;
        ibOffline = newOffline;
        spinner = newSpinner;
        handler = new Handler(Looper.getMainLooper());
    }

    private void removeFavoriteAlbumsCommand(String boxId) throws Exception {

        final CommandProxy<FavoriteDeleteAlbumsCommand, String> commandProxy = CommandFactory.createCommandProxy(
                new CommandCreatorParams.Builder<FavoriteDeleteAlbumsCommand, String>()
                        .commandClass(FavoriteDeleteAlbumsCommand.class)
                        .commandConstructorParameters(this)
                        .commandConstructorParameterTypes(IRepositoryListener.class)
                        .commandExecutionIncomingParameters(boxId)
                        .build());

        commandProxy.execute(AndroidAdapter.getContext());
    }

    private void favoriteAlbumsCommand(AlbumListDTO newAlbumDto) throws Exception {

        final CommandProxy<FavoritePostAlbumsCommand, AlbumListDTO> commandProxy = CommandFactory.createCommandProxy(
                new CommandCreatorParams.Builder<FavoritePostAlbumsCommand, AlbumListDTO>()
                        .commandClass(FavoritePostAlbumsCommand.class)
                        .commandConstructorParameters(this)
                        .commandConstructorParameterTypes(IRepositoryListener.class)
                        .commandExecutionIncomingParameters(newAlbumDto)
                        .build());

        commandProxy.execute(AndroidAdapter.getContext());
    }

    @Override
    public void repositorySuccess(ReturnModel r) {
        // Visibility is not checked before posting. The runnable always clears the flag and calls
        // enabledFavoriteProcess, and only then returns early if the fragment is hidden or
        // detached.
        if (fragment != null && fragment.getActivity() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.getModel().setFavoriteProcess(false);
                    // Success passes the negated selection, while repositoryFail passes it
                    // unchanged; for example, a selected button sends false here and true on
                    // failure.
                    fragment.getViewHelper().enabledFavoriteProcess(!ibFavorite.isSelected());
                    if (!fragment.isVisible() || fragment.getActivity() == null) {
                        return;
                    }
                    FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());

                    // An unfavorite on a collection-tagged page navigates back instead of updating
                    // the media rows.
                    if (fragment.getModel().isCollectionTag() && !ibFavorite.isSelected() && fragment.getActivity() != null) {
                        fragment.getActivity().onBackPressed();
                    } else {
                        changeButtonsStatus(ibFavorite.isSelected());

                        // On unfavorite, the offline button is deselected, each media item is
                        // passed to removeMedia on the OfflinePeterGriffin instance, and the
                        // adapter is refreshed.
                        if (!ibFavorite.isSelected()) {
                            ibOffline.setSelected(ibFavorite.isSelected());
                            for (MediaDTO m : fragment.getModel().getMediaList()) {
                                OfflinePeterGriffin.getInstance().removeMedia(m);
                            }
                            fragment.getViewHelper().getAdapter().notifyDataSetChanged();
                        }
                    }

                }
            });
        }
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        // Restoring the button is always posted but applied only if the fragment is still
        // attached; the error dialog below is shown on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getModel().setFavoriteProcess(false);
                    fragment.getViewHelper().enabledFavoriteProcess(ibFavorite.isSelected());
                }
            }
        });

        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
        }
    }

    /**
     * Sets favorited on every media item. Offline is only ever cleared here, never set: true
     * leaves the offline flags untouched, while false sets both flags to false. The adapter is
     * refreshed once at the end.
     */
    private void changeButtonsStatus(boolean isFavorited) {
        if (fragment != null) {
            for (int i = 0, size = fragment.getModel().getMediaList().size(); i < size; i++) {
                fragment.getModel().getMediaList().get(i).setFavorited(isFavorited);
                if (!isFavorited) {
                    fragment.getModel().getMediaList().get(i).setOffline(isFavorited);
                }
            }
            fragment.getViewHelper().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased generic cast lets a checked throwable propagate unwrapped from onClick.
        throw (T) thrown;
    }
}
