/*
 * Owns the views of the home screen and reacts to taps on its highlight sections. The constructor
 * looks up the views in the fragment's root layout, configures the three horizontal recycler views
 * on the main thread, attaches the secondary-list click listener and reapplies a remembered scroll
 * offset. Adapters are supplied through the setters. Taps from the recycler adapters arrive
 * through the OnCommonRecyclerAdapterItemClickListener callbacks; most are tracked with
 * GoogleAnalyticsTracker and turned into events sent through the shared EventListenerDispatcher.
 * Each section's loading spinner is hidden when hideLoadingHighlight receives that section's
 * change name.
 */
package br.com.selsafen.harmonic.context.home.helper;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.highlights.enums.HighlightType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightPlaylistRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRadioRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonHighlightRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.listener.OnCommonRecyclerAdapterItemClickListener;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.EventTool;
import br.com.selsafen.harmonic.common.view.SmartViewPager;
import br.com.selsafen.harmonic.context.home.adapter.HomeSecondaryHighlightAdapter;
import br.com.selsafen.harmonic.context.home.adapter.HomeTopHighlightAdapter;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventData;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class HomeViewHelper implements IViewHelper, OnCommonRecyclerAdapterItemClickListener {

    /**
     * Package-private so HomeSecondaryItemClickListener can reach it; validated non-null and set
     * once in the constructor.
     */
    HomeFragment fragment;

    private ScrollView scrollWrapper;

    /**
     * Static, so the offset outlives this helper and is reapplied by the next instance; -1 means
     * nothing has been saved yet.
     */
    private static int mLastScrollPosition = -1;

    private SmartViewPager topPager;

    private PageIndicator topIndicator;

    private HomeTopHighlightAdapter topAdapter;

    private HomeSecondaryHighlightAdapter secondaryAdapter;

    private CustomListView secondaryListView;

    private CommonHighlightRecyclerAdapter releaseAdapter;

    private RecyclerView releaseRecyclerView;

    private CommonHighlightPlaylistRecyclerAdapter playlistsRecomendadasAdapter;

    private RecyclerView playlistsRecomendadasRecyclerView;

    private CommonHighlightRadioRecyclerAdapter radioAdapter;

    private RecyclerView radioRecyclerView;

    private ProgressBar loadingTopList;

    private ProgressBar loadingSecondaryList;

    private ProgressBar loadingReleaseList;

    private ProgressBar loadingPlaylistsList;

    private ProgressBar loadingRadioList;

    public HomeViewHelper(HomeFragment fragment) {
        // The steps run in this order because setListeners and restoreScrollViewState use views
        // that findViewsById assigns; running either first would find those fields null.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.findViewsById();
        this.setListeners();
        this.restoreScrollViewState();
    }

    @Override
    public void findViewsById() {
        // Each lookup assumes the fragment's root layout is already inflated and holds these ids;
        // a missing id leaves its field null, and later calls on it throw NullPointerException.
        this.scrollWrapper = (ScrollView) this.fragment.getRootLayout().findViewById(R.id.sv_base_home);
        this.playlistsRecomendadasRecyclerView = (RecyclerView) this.fragment.getRootLayout().findViewById(R.id.rv_home_playlists_recomendadas);
        this.radioRecyclerView = (RecyclerView) this.fragment.getRootLayout().findViewById(R.id.rv_home_radios);
        this.releaseRecyclerView = (RecyclerView) this.fragment.getRootLayout().findViewById(R.id.rv_home_release);
        this.secondaryListView = (CustomListView) this.fragment.getRootLayout().findViewById(R.id.lv_secondary_destaques);
        this.topPager = (SmartViewPager) this.fragment.getRootLayout().findViewById(R.id.topPager);
        this.topIndicator = (CirclePageIndicator) this.fragment.getRootLayout().findViewById(R.id.topIndicator);
        this.loadingTopList = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_loading_top_list);
        this.loadingSecondaryList = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_loading_secondary_list);
        this.loadingReleaseList = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_loading_release_list);
        this.loadingPlaylistsList = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_loading_playlists_list);
        this.loadingRadioList = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_loading_radio_list);

        // The recycler views are configured inside runOnMainThread; each scrolls horizontally, and
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size.
        this.fragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                releaseRecyclerView.setHasFixedSize(true);
                releaseRecyclerView.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));

                playlistsRecomendadasRecyclerView.setHasFixedSize(true);
                playlistsRecomendadasRecyclerView.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));

                radioRecyclerView.setHasFixedSize(true);
                radioRecyclerView.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        });
    }

    @Override
    public void setListeners() {
        // Only the secondary list uses the AdapterView click path, which goes through the
        // connectivity aspect; the recycler sections report taps through the callbacks at the end
        // of this class.
        this.secondaryListView.setOnItemClickListener(new HomeSecondaryItemClickListener(this));
    }

    /**
     * Call before this helper's views are dropped, so that the next helper's constructor can
     * scroll back to the same vertical offset.
     */
    public void snapshotScrollViewState() {
        HomeViewHelper.mLastScrollPosition = this.scrollWrapper.getScrollY();
    }

    private void restoreScrollViewState() {
        // Offsets of 0 and the initial -1 are skipped because the view already starts at the top;
        // post delays the scroll until the view's message queue runs, after construction.
        if (HomeViewHelper.mLastScrollPosition > 0) {
            this.scrollWrapper.post(new Runnable() {
                @Override
                public void run() {
                    HomeViewHelper.this.scrollWrapper.smoothScrollTo(0, HomeViewHelper.mLastScrollPosition);
                }
            });
        }
    }

    /**
     * Maps a change name to its spinner; the three recycler sections also get their list made
     * visible. For example, "radioChanged" shows radioRecyclerView and hides loadingRadioList,
     * while "topChanged" only hides loadingTopList. An unknown name hides nothing, and a null name
     * throws NullPointerException at the first equals.
     */
    public void hideLoadingHighlight(String homeModelChangedType) {
        ProgressBar pbToHide = null;
        if(homeModelChangedType.equals("topChanged")) {
            pbToHide = this.loadingTopList;
        }
        else if(homeModelChangedType.equals("secondaryChanged")) {
            pbToHide = this.loadingSecondaryList;
        }
        else if(homeModelChangedType.equals("releaseChanged")) {
            this.releaseRecyclerView.setVisibility(View.VISIBLE);
            pbToHide = this.loadingReleaseList;
        }
        else if(homeModelChangedType.equals("playlistChanged")) {
            this.playlistsRecomendadasRecyclerView.setVisibility(View.VISIBLE);
            pbToHide = this.loadingPlaylistsList;
        }
        else if(homeModelChangedType.equals("radioChanged")) {
            this.radioRecyclerView.setVisibility(View.VISIBLE);
            pbToHide = this.loadingRadioList;
        }

        // GONE rather than INVISIBLE, so the hidden spinner no longer takes up layout space.
        if (pbToHide != null) {
            pbToHide.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    final void dispatchEvent(HighlightDTO dto) {
        // EventTool chooses the event for this highlight, using HOME as the consume origin; when
        // it returns null, nothing is dispatched.
        BaseEventData<?> event = EventTool.eventSelection(fragment.getActivity(), dto, ConsumeOriginType.HOME);
        if (event != null) {
            EventListenerDispatcher.getInstance().dispatch(event);
        }
    }

    /**
     * ALBUM, ARTIST and GENRE map to the radio type of the same name, and every other reference
     * type falls back to MEDIA; a null referenceType throws NullPointerException at the switch.
     */
    private RadioTypeEnum getRadioType(HighlightReferenceType referenceType) {
        RadioTypeEnum radioType;
        switch (referenceType) {
            case ALBUM:
                radioType = RadioTypeEnum.ALBUM;
                break;
            case ARTIST:
                radioType = RadioTypeEnum.ARTIST;
                break;
            case GENRE:
                radioType = RadioTypeEnum.GENRE;
                break;
            default:
                radioType = RadioTypeEnum.MEDIA;
                break;
        }
        return radioType;
    }

    public ViewPager getTopPager() {
        return this.topPager;
    }

    public PageIndicator getTopIndicator() {
        return this.topIndicator;
    }

    /**
     * Each adapter field stays null until its setter is called, so these getters return null
     * before that.
     */
    public HomeTopHighlightAdapter getTopAdapter() {
        return this.topAdapter;
    }

    public void setTopAdapter(HomeTopHighlightAdapter topAdapter) {
        this.topAdapter = topAdapter;
    }

    public HomeSecondaryHighlightAdapter getSecondaryAdapter() {
        return this.secondaryAdapter;
    }

    public void setSecondaryAdapter(HomeSecondaryHighlightAdapter secondaryAdapter) {
        this.secondaryAdapter = secondaryAdapter;
    }

    public CustomListView getSecondaryListView() {
        return this.secondaryListView;
    }

    public CommonHighlightRecyclerAdapter getReleaseAdapter() {
        return this.releaseAdapter;
    }

    public void setReleaseAdapter(CommonHighlightRecyclerAdapter releaseAdapter) {
        this.releaseAdapter = releaseAdapter;
    }

    public RecyclerView getReleaseRecyclerView() {
        return this.releaseRecyclerView;
    }

    public CommonHighlightPlaylistRecyclerAdapter getPlaylistsRecomendadasAdapter() {
        return this.playlistsRecomendadasAdapter;
    }

    public void setPlaylistsRecomendadasAdapter(CommonHighlightPlaylistRecyclerAdapter playlistsRecomendadasAdapter) {
        this.playlistsRecomendadasAdapter = playlistsRecomendadasAdapter;
    }

    public RecyclerView getPlaylistsRecomendadasListView() {
        return this.playlistsRecomendadasRecyclerView;
    }

    public CommonHighlightRadioRecyclerAdapter getRadioAdapter() {
        return this.radioAdapter;
    }

    public void setRadioAdapter(CommonHighlightRadioRecyclerAdapter radioAdapter) {
        this.radioAdapter = radioAdapter;
    }

    public RecyclerView getRadioListView() {
        return this.radioRecyclerView;
    }

    /**
     * Top-video, top-album and last-playlist taps are accepted but ignored by this helper.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onAdapterTopVideosItemClick(MediaDTO mediaDTO) {

    }

    @Override
    public void onAdapterTopAlbunsItemClick(AlbumDTO albumDTO) {

    }

    @Override
    public void onAdapterReleaseItemClick(HighlightDTO highlightDTO) {
        // Tracks the tap with the item's title appended to the label, then uses the same dispatch
        // path as the secondary list.
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "Home", "clickLanÃ§amentos - " + highlightDTO.getTitle(), null);
        dispatchEvent(highlightDTO);
    }

    @Override
    public void onAdapterLastPlaylistsItemClick(EditorialPlaylistDTO editorialPlaylistDTO) {

    }

    @Override
    public void onAdapterPlaylistItemClick(HighlightDTO highlightDTO) {
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "Home", "clickPlaylistsRecomendadas - " + highlightDTO.getTitle(), null);
        // The page that opens depends on the referenced object's type: a PlaylistDTO opens the
        // playlist page and an EditorialPlaylistDTO opens the recommended-playlist page, each
        // keyed by its own uid; a null or other type dispatches nothing.
        if (highlightDTO.getReferenceObjectCast() != null && highlightDTO.getReferenceObjectCast() instanceof PlaylistDTO) {
            PlaylistDTO playlistDTO = (PlaylistDTO) highlightDTO.getReferenceObjectCast();

            StringEventData event = new StringEventData(EventsEnum.OPEN_PLAYLIST_PAGE_FRAGMENT, playlistDTO.getUid(), fragment.getActivity());
            EventListenerDispatcher.getInstance().dispatch(event);
        }
        if (highlightDTO.getReferenceObjectCast() != null && highlightDTO.getReferenceObjectCast() instanceof EditorialPlaylistDTO) {
            EditorialPlaylistDTO editorialDTO = (EditorialPlaylistDTO) highlightDTO.getReferenceObjectCast();

            StringEventData event = new StringEventData(EventsEnum.OPEN_PLAYLIST_RECOMENDADA_PAGE_FRAGMENT, editorialDTO.getUid(), fragment.getActivity());
            EventListenerDispatcher.getInstance().dispatch(event);
        }
    }

    @Override
    public void onAdapterRadioItemClick(HighlightDTO highlightDTO) {
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "Home", "clickRÃ¡dios - " + highlightDTO.getTitle(), null);

        // Defaults to the highlight's own uid; a RADIO highlight whose referenced object is a
        // GenreRelatedDTO uses the genre's uid instead, and the null check keeps contains from
        // being called on a missing type.
        String uid = highlightDTO.getUid();
        if(highlightDTO.getHighlightType() != null && highlightDTO.getHighlightType().contains(HighlightType.RADIO) && highlightDTO.getReferenceObjectCast() instanceof GenreRelatedDTO) {
            GenreRelatedDTO genreRelatedDTO = (GenreRelatedDTO) highlightDTO.getReferenceObjectCast();
            uid = genreRelatedDTO.getUid();
        }
        // The radio request starts playing at once; its type comes from getRadioType, so a GENRE
        // reference gives RadioTypeEnum.GENRE and, say, a playlist reference gives MEDIA.
        PlaylistRadioEventDTO eventDTO = new PlaylistRadioEventDTO();
        eventDTO.setPlayWhenReady(true);
        eventDTO.setRadioType(getRadioType(highlightDTO.getReferenceType()));
        eventDTO.setUid(uid);
        eventDTO.setRadioLabel(highlightDTO.getTitle());

        // Sent as PLAYLIST_CREATE_RADIO_BEHAVIOUR with the fragment's activity, through the same
        // shared dispatcher as the other taps.
        PlaylistRadioEventData event = new PlaylistRadioEventData(EventsEnum.PLAYLIST_CREATE_RADIO_BEHAVIOUR, eventDTO, fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(event);
    }
}
