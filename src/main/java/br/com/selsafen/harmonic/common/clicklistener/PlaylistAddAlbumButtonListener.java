/*
 * Opens the screen for saving an album into a playlist when its button is clicked, again going
 * through the AspectJ connectivity aspect first. The constructor narrows the fragment to
 * AlbumPageFragment, whose model supplies the album and its collection flag at click time.
 * onClick_aroundBody0 copies these into an AddPlaylistEventDTO, using the album name as the base
 * playlist name. It dispatches the DTO under OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlaylistAddAlbumButtonListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Held as AlbumPageFragment because the click body needs getModel() for the album and the
     * collection tag.
     */
    private AlbumPageFragment fragment;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PlaylistAddAlbumButtonListener.java", PlaylistAddAlbumButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.PlaylistAddAlbumButtonListener", "android.view.View", "v", "",
                "void"), 33);
    }

    /**
     * The parameter type is BaseFragment, but the cast means any other fragment type fails here
     * with ClassCastException, at construction rather than on click.
     */
    public PlaylistAddAlbumButtonListener(final BaseFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment =(AlbumPageFragment) fragment;
    }

    // The click is handed to the connectivity aspect, which decides whether the body runs.
    @Override
    public void onClick(final View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = {this, v, point};
            connectivity.onClickAround(new PlaylistAddAlbumButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(PlaylistAddAlbumButtonListener listener, View v, JoinPoint point) {
        // Tracked before the model is read, so the action is logged even if building the DTO then
        // fails.
        GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeCover", "clickAddPlaylist", null);
        AddPlaylistEventDTO mDTO = new AddPlaylistEventDTO();
        // Read from the model at click time, so the DTO carries whatever album the page holds when
        // the button is pressed.
        AlbumDTO albumDTO = listener.fragment.getModel().getAlbumDTO();

        // Copies the model's collection tag into the DTO; both branches together amount to passing
        // the flag straight through.
        if (listener.fragment.getModel().isCollectionTag()) {
            mDTO.setIsCollection(true);
        } else {
            mDTO.setIsCollection(false);
        }

        mDTO.setAlbumDTO(albumDTO);
        mDTO.setReferenceType(HighlightReferenceType.ALBUM);
        // The album's name becomes the suggested name for the new playlist.
        mDTO.setPlaylistBaseName(albumDTO.getName());
        AddPlaylistEventData eventData = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT, mDTO, listener.fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(eventData);
    }

    // Rethrows any throwable from the advice unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
