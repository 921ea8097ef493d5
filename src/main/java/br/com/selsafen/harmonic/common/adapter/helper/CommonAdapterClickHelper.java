/*
 * Routes adapter item clicks to the fragment's view helper when that helper implements
 * OnCommonRecyclerAdapterItemClickListener. Each public method first resolves the listener through
 * the private lookup, then calls the single callback that matches its item kind. When the fragment
 * is null, has no view helper, or its helper does not implement the interface, the click is
 * dropped silently. The class is abstract and has only static members, so callers never create an
 * instance.
 */
package br.com.selsafen.harmonic.common.adapter.helper;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.common.adapter.listener.OnCommonRecyclerAdapterItemClickListener;
import br.com.selsafen.infra.mvc.base.BaseFragment;

public abstract class CommonAdapterClickHelper {

    /**
     * A release highlight goes to onAdapterReleaseItemClick, and the DTO is passed on unchanged.
     */
    public static void fireOnClickForHighlightRelease(BaseFragment fragment, HighlightDTO dto) {
        OnCommonRecyclerAdapterItemClickListener listener = isViewHelperListener(fragment);
        if (listener != null) {
            listener.onAdapterReleaseItemClick(dto);
        }
    }

    /**
     * Same lookup as above, but a radio highlight goes to onAdapterRadioItemClick.
     */
    public static void fireOnClickForHighlightRadio(BaseFragment fragment, HighlightDTO dto) {
        OnCommonRecyclerAdapterItemClickListener listener = isViewHelperListener(fragment);
        if (listener != null) {
            listener.onAdapterRadioItemClick(dto);
        }
    }

    /**
     * A playlist highlight goes to onAdapterPlaylistItemClick and stays separate from the
     * editorial playlists handled below.
     */
    public static void fireOnClickForHighlightPlaylist(BaseFragment fragment, HighlightDTO dto) {
        OnCommonRecyclerAdapterItemClickListener listener = isViewHelperListener(fragment);
        if (listener != null) {
            listener.onAdapterPlaylistItemClick(dto);
        }
    }

    /**
     * Editorial playlists use their own DTO type and the onAdapterLastPlaylistsItemClick callback.
     */
    public static void fireOnClickForLastPlaylist(BaseFragment fragment, EditorialPlaylistDTO dto) {
        OnCommonRecyclerAdapterItemClickListener listener = isViewHelperListener(fragment);
        if (listener != null) {
            listener.onAdapterLastPlaylistsItemClick(dto);
        }
    }

    /**
     * Called from the top-video row click with the MediaDTO bound to that row.
     */
    public static void fireOnClickForTopVideo(BaseFragment fragment, MediaDTO dto) {
        OnCommonRecyclerAdapterItemClickListener listener = isViewHelperListener(fragment);
        if (listener != null) {
            listener.onAdapterTopVideosItemClick(dto);
        }
    }

    /**
     * An AlbumDTO goes to onAdapterTopAlbunsItemClick.
     */
    public static void fireOnClickForTopAlbum(BaseFragment fragment, AlbumDTO dto) {
        OnCommonRecyclerAdapterItemClickListener listener = isViewHelperListener(fragment);
        if (listener != null) {
            listener.onAdapterTopAlbunsItemClick(dto);
        }
    }

    /**
     * Returns the fragment's view helper cast to the listener type, or null when any check fails;
     * getViewHelper is called up to three times here, so it should return the same object on every
     * call.
     */
    private static OnCommonRecyclerAdapterItemClickListener isViewHelperListener(BaseFragment fragmentSmartphone) {
        if (fragmentSmartphone != null && fragmentSmartphone.getViewHelper() != null
                && fragmentSmartphone.getViewHelper() instanceof OnCommonRecyclerAdapterItemClickListener) {
            return (OnCommonRecyclerAdapterItemClickListener) fragmentSmartphone.getViewHelper();
        }
        return null;
    }
}
