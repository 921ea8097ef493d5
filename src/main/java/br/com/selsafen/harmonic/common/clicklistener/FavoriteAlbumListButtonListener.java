/*
 * Handles a tap on an album's favorite button inside a list. The click passes through the
 * connectivity aspect as an AspectJ around closure and reaches onClickBody, which disables and
 * dims the button, shows the spinner, and runs a delete-favorite command if the button is selected
 * or a post-favorite command if it is not. This listener is handed to the command as its
 * IRepositoryListener, so repositorySuccess or repositoryFail receives the result, and both post
 * their view changes through a main-looper Handler. On success the selection flips, and in a
 * collection-tagged AlbumListFragment an album that was just unfavorited is dropped from the list.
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
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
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
public class FavoriteAlbumListButtonListener implements View.OnClickListener, IRepositoryListener<ReturnModel> {

    /**
     * Static description of the onClick execution. It is built once by the static initializer and
     * combined with each click's target and view to form a JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private BaseFragmentSmartphone fragment;

    private ImageButton ibFavorite;

    private AlbumDTO albumDTO;

    private ProgressBar spinner;

    /**
     * Bound to the main looper so that view updates made by the repository callbacks run on the
     * main thread, whichever thread invokes them.
     */
    private Handler handler;

    static {
        // Must run before any click, because onClick reads onClickStaticPart to build its join
        // point.
        initJoinPoints();
    }

    /**
     * Builds the static join point describing the execution of {@link #onClick(View)}.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FavoriteAlbumListButtonListener.java", FavoriteAlbumListButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.FavoriteAlbumListButtonListener", "android.view.View", "v",
                "", "void"), 54);
    }

    @Override
    public void onClick(View v) {
        // Any Throwable from the aspect or the body, checked or unchecked, is rethrown unchanged
        // through sneakyThrow.
        try {
            // The click is routed through the connectivity aspect, which runs the body when allowed.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order here (listener, view, join point) must match the indexes 0, 1 and 2 that
            // the closure's run method casts.
            Object[] state = {this, v, point};
            connectivity.onClickAround(new FavoriteAlbumListButtonListenerOnClickClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Holds the real click work and is reached only through the closure's run method. The button
     * stays disabled with the spinner showing until a repository callback restores it; if building
     * or executing a command throws, the catch below restores them at once and shows the default
     * error.
     */
    static final void onClickBody(FavoriteAlbumListButtonListener listener, View v, JoinPoint point) {
        try {
            listener.ibFavorite.setEnabled(false);
            listener.ibFavorite.setAlpha(0.5f);
            listener.spinner.setVisibility(View.VISIBLE);
            // A selected button means the album is already a favorite. Selected sends the album
            // uid to the delete command; unselected wraps the album in a one-item AlbumListDTO for
            // the post command.
            if (listener.ibFavorite.isSelected()) {
                listener.removeFavoriteAlbumsCommand(listener.albumDTO.getUid());
            } else {
                AlbumListDTO albumListDTO = new AlbumListDTO();
                albumListDTO.add(listener.albumDTO);
                listener.favoriteAlbumsCommand(albumListDTO);
            }
        } catch (Exception e) {
            listener.ibFavorite.setEnabled(true);
            listener.ibFavorite.setAlpha(1f);
            listener.spinner.setVisibility(View.GONE);

            listener.fragment.getErrorManager().showDefaultErrorMessage(listener.fragment.getActivity(), e);
        }
    }

    /**
     * All four arguments are checked with Validator.notNull. The album stays fixed for the whole
     * life of the listener.
     */
    public FavoriteAlbumListButtonListener(BaseFragmentSmartphone newFragment, ImageButton newIBFavorite, AlbumDTO newAlbumDto,
                                           ProgressBar newSpinner) {

        Validator.notNull(newFragment, "fragment");
        Validator.notNull(newIBFavorite, "ibFavorite");
        Validator.notNull(newAlbumDto, "albumDTO");
        Validator.notNull(newSpinner, "spinner");

        fragment = newFragment;
        ibFavorite = newIBFavorite;
        albumDTO = newAlbumDto;
        spinner = newSpinner;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The command is constructed with this listener as its IRepositoryListener and executed with
     * the uid, so the outcome comes back through repositorySuccess or repositoryFail.
     */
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

    /**
     * Mirrors removeFavoriteAlbumsCommand, but executes the post command with the album list as
     * its incoming parameter.
     */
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
        // Checked before posting. If the fragment is hidden or detached, nothing is posted, so the
        // button stays disabled and the spinner stays visible.
        if (fragment != null && fragment.isVisible() && fragment.getActivity() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
                    ibFavorite.setEnabled(true);
                    ibFavorite.setAlpha(1f);
                    spinner.setVisibility(View.GONE);
                    // The selection flips only after the server succeeds, so selected keeps
                    // matching the favorite state; resolveCollection reads this new value.
                    ibFavorite.setSelected(!ibFavorite.isSelected());
                    resolveCollection();
                    ibFavorite.isSelected();
                }
            });
        }
    }

    @Override
    public void repositoryFail(ReturnModel r) {
        // Restoring the button is always posted, but it is applied only if the fragment is still
        // visible and attached when the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment.isVisible() && fragment.getActivity() != null) {
                    ibFavorite.setEnabled(true);
                    ibFavorite.setAlpha(1f);
                    spinner.setVisibility(View.GONE);
                }
            }
        });

        // The error message is shown directly on the calling thread, and only while the activity
        // is running.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
        }
    }

    /**
     * Resolve a lista da {@link AlbumListFragment} para album favoriteds.
     */
    private void resolveCollection() {
        // Acts only when the fragment is an AlbumListFragment showing a collection and the album
        // was just unfavorited, meaning its selection is now false.
        if (fragment instanceof AlbumListFragment) {
            AlbumListFragment albumListFragment = (AlbumListFragment) this.fragment;
            if (albumListFragment.getModel().isCollectionTag() && !ibFavorite.isSelected()) {

                // The button's tag must hold the Integer position of its album in the model list;
                // for example, a tag of 2 removes the third album.
                Integer position  = (Integer) ibFavorite.getTag();
                AlbumDTO currentAlbum = albumListFragment.getModel().getAlbumList().get(position);

                albumListFragment.getModel().getAlbumList().remove(currentAlbum);
                albumListFragment.getViewHelper().getAdapter().notifyDataSetChanged();

                // Once the last album of the collection is removed, the screen is left through
                // onBackPressed.
                if (albumListFragment.getModel().getAlbumList().isEmpty() && fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the throwable propagates as-is without
        // wrapping, which lets onClick pass checked exceptions on without declaring them.
        throw (T) thrown;
    }

}
