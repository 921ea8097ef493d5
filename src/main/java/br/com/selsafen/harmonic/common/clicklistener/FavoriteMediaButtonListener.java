/*
 * Toggles one media's favorite state from an image button and updates the screen that hosts it.
 * onClick disables the button, shows the spinner and starts a delete command (by uid) when the
 * button is selected, or a post command otherwise; the command reports back to this object through
 * repositorySuccess or repositoryFail. On success the button's selected state is flipped and
 * copied into mediaDTO, and an unfavorite also clears offline state. Then, depending on the
 * fragment's concrete type, album, offline-manager or player views are refreshed. The button's
 * selected state is read at click time and changed only after a successful command.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.favorite.command.FavoriteDeleteMediasCommand;
import br.com.selsafen.business.entities.favorite.command.FavoritePostMediasCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class FavoriteMediaButtonListener implements View.OnClickListener,
        IRepositoryListener<ReturnModel> {

    /**
     * Host screen, used for its activity, error manager and child fragment manager, and checked by
     * type to choose the screen-specific refresh.
     */
    private BaseFragmentErrorSupport fragment;
    /**
     * Its selected state is the media's current favorite state, and its tag holds the row index
     * used on the album collection path.
     */
    private ImageButton ibFavorite;
    private ImageButton ibOffline;
    private MediaDTO mediaDTO;
    /**
     * Shown while a command is running and hidden again on success, on failure or when the command
     * cannot be started.
     */
    private ProgressBar spinner;
    /**
     * Bound to the main looper, so view updates from the command callbacks run on the UI thread
     * whatever thread delivers them.
     */
    private Handler handler;

    public FavoriteMediaButtonListener(BaseFragmentErrorSupport fragment, MediaDTO mediaDTO, ImageButton ibFavorite, ImageButton ibOffline, ProgressBar spinner) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(ibFavorite, "ibFavorite");
        Validator.notNull(ibOffline, "ibOffline");
        Validator.notNull(mediaDTO, "mediaDTO");
        Validator.notNull(spinner, "spinner");
        this.fragment = fragment;
        this.ibFavorite = ibFavorite;
        this.ibOffline = ibOffline;
        this.mediaDTO = mediaDTO;
        this.spinner = spinner;
        // Created once per listener, so every callback posts to the same main-thread queue.
        handler = new Handler(Looper.getMainLooper());
    }

    // The connectivity check of AspectOnClickConnectivity is woven around this method.
    @Override
    public void onClick(View v) {
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "SwipeMedia", "clickFavorited", null);
        try {
            // Disabling the button blocks a second click while a command is running; the button is
            // re-enabled in repositorySuccess, in repositoryFail or in the catch below.
            ibFavorite.setEnabled(false);
            ibFavorite.setAlpha(0.5f);
            spinner.setVisibility(View.VISIBLE);
            // Selected means already favorited, so this click removes it; otherwise the single
            // media is wrapped in a MediaListDTO because the post command takes a list.
            if (ibFavorite.isSelected()) {
                removeFavoriteCommand(mediaDTO.getUid());
            } else {
                MediaListDTO mediaListDTO = new MediaListDTO();
                mediaListDTO.add(mediaDTO);
                favoriteCommand(mediaListDTO);
            }

        } catch (Exception e) {
            ibFavorite.setEnabled(true);
            ibFavorite.setAlpha(1f);
            spinner.setVisibility(View.GONE);
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
            }
        }
    }

    /**
     * The command class is built with this object as its IRepositoryListener constructor argument,
     * which routes its result back to repositorySuccess or repositoryFail; the list is the
     * execution input.
     */
    private void favoriteCommand(MediaListDTO mediaListDTO) throws Exception {
        CommandCreatorParams<FavoritePostMediasCommand, MediaListDTO> params = new CommandCreatorParams.Builder<FavoritePostMediasCommand, MediaListDTO>()
                .commandClass(FavoritePostMediasCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(mediaListDTO).build();

        CommandProxy<FavoritePostMediasCommand, MediaListDTO> command = CommandFactory.createCommandProxy(params);

        command.execute(AndroidAdapter.getContext());
    }

    /**
     * Same construction as favoriteCommand, but the execution input is only the media uid.
     */
    private void removeFavoriteCommand(String uid) throws Exception {
        CommandCreatorParams<FavoriteDeleteMediasCommand, String> params = new CommandCreatorParams.Builder<FavoriteDeleteMediasCommand, String>()
                .commandClass(FavoriteDeleteMediasCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(uid).build();

        CommandProxy<FavoriteDeleteMediasCommand, String> command = CommandFactory.createCommandProxy(params);

        command.execute(AndroidAdapter.getContext());
    }

    @Override
    public void repositorySuccess(final ReturnModel r) {

        // If the fragment is hidden or detached when the result arrives, nothing is posted, so the
        // button stays disabled and the spinner stays visible.
        if (fragment != null && fragment.isVisible() && fragment.getActivity() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
                    ibFavorite.setEnabled(true);
                    ibFavorite.setAlpha(1f);
                    spinner.setVisibility(View.GONE);
                    // Inverts the state read at click time: a selected button (removal) becomes
                    // false, and an unselected one (post) becomes true.
                    boolean isFavorite = ibFavorite.isSelected() ? false : true;
                    ibFavorite.setSelected(isFavorite);
                    mediaDTO.setFavorited(isFavorite);
                    // Runs only after an unfavorite: the offline button and flag are cleared and
                    // the media is passed to OfflinePeterGriffin.getInstance().removeMedia.
                    if (!mediaDTO.isFavorited()) {
                        ibOffline.setSelected(false);
                        mediaDTO.setOffline(false);
                        mediaDTO.setFavorited(false);
                        OfflinePeterGriffin.getInstance().removeMedia(mediaDTO);
                    }
                    // The album screen is touched only when the media was just unfavorited.
                    if (fragment instanceof AlbumPageFragment && !ibFavorite.isSelected()) {
                        AlbumPageFragment fragmentPage = (AlbumPageFragment) fragment;
                        // In a collection the row is dropped. allMediasFavorite runs first, while
                        // the item is still in the list, and writes false into it, so the cover's
                        // favorite button is deselected.
                        if (fragmentPage.getModel().isCollectionTag()) {
                            Integer index = (Integer) ibFavorite.getTag();
                            // This local shadows the field and is the list item found at the row
                            // index stored in the button's tag.
                            MediaDTO mediaDTO = fragmentPage.getModel().getMediaList().get(index);
                            fragmentPage.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtFavorite().setSelected(allMediasFavorite());
                            fragmentPage.getModel().getMediaList().remove(mediaDTO);
                            fragmentPage.getViewHelper().getListViewAlbum().getSwipeHelper().closeOpenedItems();
                            fragmentPage.getViewHelper().getAdapter().notifyDataSetChanged();
                            // Removing the last item leaves an empty collection, so the screen is
                            // left through a back press.
                            if (fragmentPage.getModel().getMediaList().isEmpty() &&
                                    fragment.getActivity() != null) {
                                fragment.getActivity().onBackPressed();
                            }
                        } else {
                            // In an ordinary album the row stays; only the cover's favorite
                            // button, the offline state and the list display are refreshed.
                            fragmentPage.getViewHelper().getCoverAdapter().getAlbumPageLeftFragment().getViewHelper().getBtFavorite().setSelected(allMediasFavorite());
                            mediaDTO.setOffline(false);
                            ibOffline.setSelected(false);
                            fragmentPage.getViewHelper().getAdapter().notifyDataSetChanged();

                        }
                    } else if (fragment instanceof OfflineManageDownloadFragment) {
                        OfflineManageDownloadFragment fragmentPage = (OfflineManageDownloadFragment) fragment;
                        fragmentPage.getModel().getMediaListDTO().remove(mediaDTO);
                        fragmentPage.getViewHelper().getLvOfflineList().getSwipeHelper().closeOpenedItems();
                        fragmentPage.getViewHelper().getAdapter().notifyDataSetChanged();
                    } else if (fragment instanceof PlayerFragment) {
                        favoriteMedia(ibFavorite.isSelected());
                        PlayerFragment playerFragment = (PlayerFragment) fragment;
                        playerFragment.getViewHelper().getBottomViewHelper().notifyAdapterMediaQueueOnlyOnVisiblePositions();
                    }
                }
            });
        }
    }


    @Override
    public void repositoryFail(ReturnModel r) {

        // The button and spinner are restored on the main thread, and only while the fragment is
        // visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment.isVisible()) {
                    ibFavorite.setEnabled(true);
                    ibFavorite.setAlpha(1f);
                    spinner.setVisibility(View.GONE);
                }
            }
        });

        // The error message is shown from the calling thread, not through the handler, and only
        // while the activity is running.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());
        }
    }

    /**
     * Updates the player's left favorite button only when the media being toggled is the one
     * PlaylistManager reports as current, compared by uid.
     */
    private void favoriteMedia(boolean isFavorite) {
        if (fragment instanceof PlayerFragment && ((ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO()).getUid().equals(mediaDTO.getUid())) {
            PlayerFragment fragmentPlayer = (PlayerFragment) fragment;
            fragmentPlayer.getViewHelper().getLeftViewHelper().getBtFavorite().setSelected(isFavorite);
        }
    }

    /**
     * Walks the host list, writes the button's current state into every item with this media's
     * uid, and returns false if any item is not favorited. For example, with three items of which
     * two are favorited and the third was just unfavorited, the result is false. An empty list, or
     * a host of any other type, gives true.
     */
    private boolean allMediasFavorite() {
        boolean isAllMediaFavorite = true;
        if (fragment instanceof AlbumPageFragment) {
            AlbumPageFragment fragmentPage = (AlbumPageFragment) fragment;
            List<MediaDTO> mediaList = fragmentPage.getModel().getMediaList();
            for (int cont = 0, size = mediaList.size(); cont < size; cont++) {
                if (fragmentPage.getModel().getMediaList().get(cont).getUid().equals(mediaDTO.getUid())) {
                    fragmentPage.getModel().getMediaList().get(cont).setFavorited(ibFavorite.isSelected());
                }
                if (!fragmentPage.getModel().getMediaList().get(cont).isFavorited()) {
                    isAllMediaFavorite = false;
                }
            }
        } else if (fragment instanceof MinhasPlaylistsPageFragment) {
            MinhasPlaylistsPageFragment fragmentPage = (MinhasPlaylistsPageFragment) fragment;
            List<PlaylistMediaDTO> medias = fragmentPage.getModel().getMedias();
            for (int cont = 0, size = medias.size(); cont < size; cont++) {
                if (fragmentPage.getModel().getMedias().get(cont).getMediaVO().getUid().equals(mediaDTO.getUid())) {
                    fragmentPage.getModel().getMedias().get(cont).getMediaVO().setFavorited(ibFavorite.isSelected());
                }
                if (!fragmentPage.getModel().getMedias().get(cont).getMediaVO().isFavorited()) {
                    isAllMediaFavorite = false;
                }
            }
        }
        return isAllMediaFavorite;
    }

}
