/*
 * Binds the empty-collection screen: a horizontal release list plus two alternative panels, one
 * for online use and one for offline use. findViewsById looks up the views and posts the
 * recycler's layout setup to the main thread; visibilityLayout then chooses which panel is
 * visible. Of the adapter callbacks, only release item clicks act. dispatchEvent turns the clicked
 * highlight into an event through EventTool, with HOME as the consumption origin, and sends it
 * through EventListenerDispatcher.
 */
package br.com.selsafen.harmonic.context.collection.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.listener.OnCommonRecyclerAdapterItemClickListener;
import br.com.selsafen.harmonic.common.tools.EventTool;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

public class CollectionNullViewHelper implements IViewHelper, OnCommonRecyclerAdapterItemClickListener {
    // View
    private RecyclerView releaseRecyclerView;
    /**
     * Held for callers through getReleaseAdapter and setReleaseAdapter; this class does not attach
     * it to the recycler.
     */
    private CommonHighlightRecyclerAdapter releaseAdapter;

    private LinearLayout linearOffline;

    private LinearLayout linearOnline;

    private CollectionEmptyFragment fragment;

    public CollectionNullViewHelper(CollectionEmptyFragment fragment) {
        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;
        // Only the views are bound here; setListeners is not called, and it does nothing.
        this.findViewsById();
    }

    @Override
    public void findViewsById() {
        releaseRecyclerView = (RecyclerView) fragment.getRootLayout().findViewById(R.id.rv_collection_release);
        linearOffline = (LinearLayout) fragment.getRootLayout().findViewById(R.id.ll_include_collection_offline);
        linearOnline = (LinearLayout) fragment.getRootLayout().findViewById(R.id.ll_include_collection_online);

        // The layout manager is set by a task posted to the main thread, so it is in place only
        // after the current main-thread work finishes. The fixed-size flag tells the recycler that
        // item changes do not resize it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                releaseRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(AndroidAdapter.getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                releaseRecyclerView.setLayoutManager(layoutManager);
            }
        });
    }

    @Override
    public void setListeners() {
        // empty
    }

    @Override
    public void onAdapterReleaseItemClick(HighlightDTO highlightDTO) {
        dispatchEvent(highlightDTO);
    }

    /**
     * Playlist, radio, last-playlist, top-video and top-album clicks are ignored on this screen.
     */
    @Override
    public void onAdapterPlaylistItemClick(HighlightDTO highlightDTO) {
        // empty
    }

    @Override
    public void onAdapterRadioItemClick(HighlightDTO highlightDTO) {
        // empty
    }

    @Override
    public void onAdapterLastPlaylistsItemClick(EditorialPlaylistDTO editorialPlaylistDTO) {
        // empty
    }

    @Override
    public void onAdapterTopVideosItemClick(MediaDTO mediaDTO) {
        // empty
    }

    @Override
    public void onAdapterTopAlbunsItemClick(AlbumDTO albumDTO) {
        // empty
    }

    /**
     * True shows the online panel and false shows the offline one; the other panel is set GONE, so
     * exactly one is visible.
     */
    public void visibilityLayout(boolean visibility) {
        if (visibility) {
            linearOnline.setVisibility(View.VISIBLE);
            linearOffline.setVisibility(View.GONE);
        } else {
            linearOffline.setVisibility(View.VISIBLE);
            linearOnline.setVisibility(View.GONE);
        }
    }

    private void dispatchEvent(HighlightDTO highlightDTO) {
        // A highlight without a reference object is skipped. EventTool may also return null, and
        // in that case nothing is dispatched.
        if (highlightDTO.getReferenceObjectCast() != null) {
            BaseEventData<?> baseEventData =
                    EventTool.eventSelection(fragment.getActivity(), highlightDTO, ConsumeOriginType.HOME);
            if (baseEventData != null) {
                EventListenerDispatcher.getInstance().dispatch(baseEventData);
            }
        }
    }

    public CommonHighlightRecyclerAdapter getReleaseAdapter() {
        return releaseAdapter;
    }

    public void setReleaseAdapter(CommonHighlightRecyclerAdapter releaseAdapter) {
        this.releaseAdapter = releaseAdapter;
    }

    public RecyclerView getReleaseListView() {
        return releaseRecyclerView;
    }

    public LinearLayout getLinearOffline() {
        return linearOffline;
    }

    public void setLinearOffline(LinearLayout linearOffline) {
        this.linearOffline = linearOffline;
    }

    public LinearLayout getLinearOnline() {
        return linearOnline;
    }

    public void setLinearOnline(LinearLayout linearOnline) {
        this.linearOnline = linearOnline;
    }
}
