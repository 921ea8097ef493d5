/*
 * Binds the explore page's views from the fragment's root layout and fills its sections: a genre
 * image, a top musics list, and horizontal lists for highlights, top videos and last playlists.
 * Each setXAdapter call installs a new adapter for one section and hides only that section's
 * spinner, while progressGeneralVisibility swaps the general spinner against the other children of
 * the progress container. The constructor must run findViewsById before setListeners, because the
 * listeners are attached to views found in the first step. Adapter item clicks arrive through the
 * listener interface and are turned into events dispatched through EventListenerDispatcher with
 * the fragment's activity; taps on the radio button and on top musics rows go to the two listener
 * classes in this package.
 */
package br.com.selsafen.harmonic.context.explore.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonEditorialPlaylistRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonMediaItemAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonTopVideoRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.listener.OnCommonRecyclerAdapterItemClickListener;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.eventdata.AlbumEventData;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.harmonic.dto.MediaTypeEnum;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExplorePageViewHelper implements IViewHelper, OnCommonRecyclerAdapterItemClickListener {

    /**
     * Shared ImageLoader singleton; used only to load the genre image.
     */
    private ImageLoader imageLoader;

    /**
     * Held weakly and looked up again by getImgGenre whenever the reference is unset or has been
     * cleared.
     */
    private WeakReference<ImageView> weakImageViewGenre;
    private ProgressBar progressGenre;
    private ProgressBar progressHighlights;
    private ProgressBar progressTopMusics;
    private ProgressBar progressTopVideos;
    private ProgressBar progressLastPlaylists;
    /**
     * Matched by identity against the children of rl_progress in progressGeneralVisibility.
     */
    private ProgressBar progressGeneral;

    private RecyclerView horizontalRecyclerViewHighlights;
    private RecyclerView horizontalRecyclerViewTopVideos;
    private RecyclerView horizontalRecyclerViewLastPlaylists;
    private CustomListView listTopMusics;
    private Button btStartRadio;

    /**
     * Section containers found once and exposed through getters; this class never changes their
     * visibility itself.
     */
    private View topReleases;
    private View topMusics;
    private View topVideos;
    private View lastPlaylists;
    /**
     * Follows whichever adapter setTopMusicAdapter installed last; registering and unregistering
     * go through it.
     */
    private CommonAdapterObserver commonAdapterObserver;

    /**
     * Package-private so RadioButtonClickListener and TopMusicItemClickListener can read the
     * fragment's model and activity.
     */
    ExplorePageFragment fragment;
    /**
     * Bound to the main looper, so runnables posted through it touch views on the UI thread
     * whatever thread calls in.
     */
    private Handler handler;

    public ExplorePageViewHelper(ExplorePageFragment fragment) {
        this.imageLoader = ImageLoader.getInstance();
        this.commonAdapterObserver = new CommonAdapterObserver();
        // Checked before findViewsById runs, since that method dereferences the fragment through
        // getRootLayout.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.handler = new Handler(Looper.getMainLooper());

        // Order matters: setListeners dereferences btStartRadio and listTopMusics, which stay null
        // until findViewsById has run.
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {
        // Called only to fill the weak reference to the genre image view; the returned view is
        // discarded here.
        this.getImgGenre();
        btStartRadio = (Button) fragment.getRootLayout().findViewById(R.id.bt_start_radio);
        progressGenre = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_genre);
        progressHighlights = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_highlights);
        progressTopMusics = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_top_musics);
        progressTopVideos = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_top_videos);
        progressLastPlaylists = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_last_playlists);
        progressGeneral = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_general);
        horizontalRecyclerViewHighlights = (RecyclerView) fragment.getRootLayout().findViewById(R.id.horizontal_list_highlights);
        horizontalRecyclerViewTopVideos = (RecyclerView) fragment.getRootLayout().findViewById(R.id.horizontal_list_top_videos);
        horizontalRecyclerViewLastPlaylists = (RecyclerView) fragment.getRootLayout().findViewById(R.id.horizontal_list_last_playlists);
        listTopMusics = (CustomListView) fragment.getRootLayout().findViewById(R.id.list_top_musics);

        topReleases = fragment.getRootLayout().findViewById(R.id.rl_highlights);
        topMusics = fragment.getRootLayout().findViewById(R.id.rl_top_musics);
        topVideos = fragment.getRootLayout().findViewById(R.id.rl_top_videos);
        lastPlaylists = fragment.getRootLayout().findViewById(R.id.rl_last_playlists);


        // The RecyclerView setup is queued on the main thread instead of running inline, so it
        // takes effect only after the current main-loop task ends. Each list gets a horizontal,
        // non-reversed LinearLayoutManager, and setHasFixedSize(true) tells the RecyclerView that
        // adapter changes do not change its own size.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                horizontalRecyclerViewHighlights.setHasFixedSize(true);
                horizontalRecyclerViewHighlights.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));
                horizontalRecyclerViewTopVideos.setHasFixedSize(true);
                horizontalRecyclerViewTopVideos.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));
                horizontalRecyclerViewLastPlaylists.setHasFixedSize(true);
                horizontalRecyclerViewLastPlaylists.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        });
    }

    @Override
    public void setListeners() {
        // Both listeners keep this helper, so they read the fragment's model at tap time, not at
        // setup time.
        this.btStartRadio.setOnClickListener(new RadioButtonClickListener(this));
        this.listTopMusics.setOnItemClickListener(new TopMusicItemClickListener(this));
    }

    public void setImageViewGenre(final String path) {
        // A null path skips loading: the spinner is hidden, the placeholder background is set, and
        // nothing is requested.
        if ((getImgGenre() == null) || (progressGenre == null) || (path == null)) {
            progressGenre.setVisibility(View.GONE);
            getImgGenre().setBackgroundResource(R.drawable.placeholder_album);
            return;
        }
        // The URL is built inside a runnable posted to the image view, so parseHighlight receives
        // the view on the UI thread.
        getImgGenre().post(new Runnable() {
            @Override
            public void run() {
                String url = ImageUrlParser.parseHighlight(path, getImgGenre());
                imageLoader.displayImage(url, getImgGenre(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // While the image loads, the spinner shows over the placeholder
                        // background.
                        progressGenre.setVisibility(View.VISIBLE);
                        getImgGenre().setBackgroundResource(R.drawable.placeholder_album);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the placeholder stays and the spinner is hidden.
                        progressGenre.setVisibility(View.GONE);
                        getImgGenre().setBackgroundResource(R.drawable.placeholder_album);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // On success only the spinner is hidden; the placeholder set on start
                        // stays as the view's background.
                        progressGenre.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    public void progressGeneralVisibility(final boolean isVisible) {
        // Nothing is posted while the fragment has no activity.
        if (fragment.getActivity() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With isVisible true, progressGeneral becomes VISIBLE and every other child
                    // of rl_progress becomes GONE; with false the two swap.
                    int visibility = (isVisible ? View.VISIBLE : View.GONE);
                    int othersVisibility = (isVisible ? View.GONE : View.VISIBLE);
                    RelativeLayout root = (RelativeLayout) fragment.getRootLayout().findViewById(R.id.rl_progress);
                    for (int i = 0; i < root.getChildCount(); i++) {
                        if (root.getChildAt(i) == progressGeneral) {
                            root.getChildAt(i).setVisibility(visibility);
                        } else {
                            root.getChildAt(i).setVisibility(othersVisibility);
                        }
                    }
                }
            });
        }
    }

    public void setTopMusicAdapter(List<MediaDTO> mediaDTOList) {
        // A null list leaves the current adapter and spinner as they are; an empty list still
        // installs an adapter and hides the spinner.
        if (mediaDTOList != null) {
            CommonMediaItemAdapter adapter = new CommonMediaItemAdapter(fragment.getActivity(), R.layout.common_row_position_name_duration, mediaDTOList, fragment, ConsumeOriginType.TOP_GENRE);
            listTopMusics.setAdapter(adapter);
            // The observer is pointed at the new adapter.
            commonAdapterObserver.setAdapter(adapter);
            progressTopMusics.setVisibility(View.GONE);
        }
    }

    public void registerAdapterObserver() {
        // Delegates to the observer, which tracks the adapter last set by setTopMusicAdapter.
        commonAdapterObserver.register();
    }

    public void unregisterAdapterObserver() {
        commonAdapterObserver.unregister();
    }

    public void setHighlightsAdapter(List<HighlightDTO> highlightList) {
        // Same rule as the top musics list: null is ignored, any non-null list replaces the
        // adapter and hides this section's spinner.
        if (highlightList != null) {
            CommonHighlightRecyclerAdapter adapter = new CommonHighlightRecyclerAdapter(R.layout.common_gallery_item_title_subtitle, highlightList, fragment);
            horizontalRecyclerViewHighlights.setAdapter(adapter);
            progressHighlights.setVisibility(View.GONE);
        }
    }

    public void setTopVideosAdapter(List<MediaDTO> mediaList) {
        // Null is ignored; otherwise the adapter is replaced and the top videos spinner hidden.
        if (mediaList != null) {
            CommonTopVideoRecyclerAdapter adapter = new CommonTopVideoRecyclerAdapter(R.layout.common_gallery_item_single_line, mediaList, fragment);
            horizontalRecyclerViewTopVideos.setAdapter(adapter);
            progressTopVideos.setVisibility(View.GONE);
        }
    }

    public void setLastPlaylistsAdapter(List<EditorialPlaylistDTO> editorialList) {
        // Null is ignored; otherwise the adapter is replaced and the last playlists spinner
        // hidden.
        if (editorialList != null) {
            CommonEditorialPlaylistRecyclerAdapter adapter = new CommonEditorialPlaylistRecyclerAdapter(R.layout.common_gallery_highlight_playlist_item_double_line, editorialList, fragment);
            horizontalRecyclerViewLastPlaylists.setAdapter(adapter);
            progressLastPlaylists.setVisibility(View.GONE);
        }
    }

    public ProgressBar getProgressGenre() {
        return progressGenre;
    }

    public ProgressBar getProgressHighlights() {
        return progressHighlights;
    }

    public ProgressBar getProgressTopMusics() {
        return progressTopMusics;
    }

    public ProgressBar getProgressTopVideos() {
        return progressTopVideos;
    }

    public ProgressBar getProgressLastPlaylists() {
        return progressLastPlaylists;
    }

    public ImageView getImgGenre() {
        // Looks img_genre up again when the reference is unset or cleared; if the layout has no
        // such view, the result is null and the lookup repeats on every call.
        if (weakImageViewGenre == null || weakImageViewGenre.get() == null) {
            this.weakImageViewGenre = new WeakReference<>((ImageView) fragment.getRootLayout().findViewById(R.id.img_genre));
        }
        return weakImageViewGenre.get();
    }

    public Button getBtStartRadio() {
        return btStartRadio;
    }

    /**
     * Returns the highlights list.
     */
    public RecyclerView getHorizontalListLancamentos() {
        return horizontalRecyclerViewHighlights;
    }

    public RecyclerView getHorizontalListTopVideos() {
        return horizontalRecyclerViewTopVideos;
    }

    public RecyclerView getHorizontalListLastPlaylists() {
        return horizontalRecyclerViewLastPlaylists;
    }

    public CustomListView getListTopMusics() {
        return listTopMusics;
    }

    public View getTopReleases() {
        return topReleases;
    }

    public View getTopMusics() {
        return topMusics;
    }

    public View getTopVideos() {
        return topVideos;
    }

    public View getLastPlaylists() {
        return lastPlaylists;
    }

    @Override
    public void onAdapterReleaseItemClick(HighlightDTO highlightDTO) {
        // Only highlights that reference an AlbumDTO open a page; any other highlight click does
        // nothing.
        if (highlightDTO.getReferenceObjectCast() != null && highlightDTO.getReferenceObjectCast() instanceof AlbumDTO) {
            // Dispara o evento de abrir o fragmento da página do álbum
            AlbumContextDTO albumContextDTO = new AlbumContextDTO();
            AlbumDTO albumDTO = (AlbumDTO) highlightDTO.getReferenceObjectCast();
            albumContextDTO.setUid(albumDTO.getUid());
            // Marked as not being a collection context.
            albumContextDTO.setCollectionContext(Boolean.FALSE);

            AlbumEventData event = new AlbumEventData(EventsEnum.OPEN_ALBUM_PAGE_FRAGMENT, albumContextDTO, fragment.getActivity());
            EventListenerDispatcher.getInstance().dispatch(event);
        }
    }

    @Override
    public void onAdapterTopAlbunsItemClick(AlbumDTO albumDTO) {
        // ignorado
    }

    @Override
    public void onAdapterPlaylistItemClick(HighlightDTO highlightDTO) {
        // ignorado
    }

    @Override
    public void onAdapterRadioItemClick(HighlightDTO highlightDTO) {
        // ignorado
    }

    @Override
    public void onAdapterTopVideosItemClick(MediaDTO mediaDTO) {
        // Dispara o evento de chamar o player mostrando o titulo em questão
        List<ExtendedMediaDTO> mediaList = new ArrayList<>();
        // A one-item list with the tapped media forced to VIDEO type, started at position 0 once
        // the player is ready, with TOP_GENRE as the consumption origin.
        mediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(mediaDTO));
        mediaList.get(0).setMediaType(MediaTypeEnum.VIDEO);
        PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
        eventDTO.setPosition(0);
        eventDTO.setPlayPositionWhenReady(true);
        eventDTO.setMediaList(mediaList);
        eventDTO.setConsumeOriginType(ConsumeOriginType.TOP_GENRE);
        // The event payload is null; the DTO is attached afterwards through setParam.
        PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, fragment.getActivity());
        event.setParam(eventDTO);
        EventListenerDispatcher.getInstance().dispatch(event);
    }

    @Override
    public void onAdapterLastPlaylistsItemClick(EditorialPlaylistDTO editorialPlaylistDTO) {
        // Dispara o evento de abrir o fragmento da página da playlist recomendada
        StringEventData event = new StringEventData(EventsEnum.OPEN_PLAYLIST_RECOMENDADA_PAGE_FRAGMENT, editorialPlaylistDTO.getUid(), fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(event);

    }

}
