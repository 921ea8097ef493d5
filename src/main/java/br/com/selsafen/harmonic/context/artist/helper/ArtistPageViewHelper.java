/*
 * Binds the artist page's views to data and turns user taps into events sent through the shared
 * dispatcher. The constructor looks up every view in the fragment's root layout and registers this
 * object as the click listener for the four buttons. Callers then pass lists in through the
 * set...Adapter methods; each hides its section's spinner once a non-null list arrives. Button
 * clicks, top-video taps and top-album taps become radio, album-list, video-list, top-music or
 * playlist events that carry the fragment's activity. Button clicks and top-music row taps pass
 * through the connectivity aspect's around advice before their bodies run, using closures that
 * carry the call's arguments.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonMediaItemAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonTopAlbumRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonTopVideoRecyclerAdapter;
import br.com.selsafen.harmonic.common.adapter.listener.OnCommonRecyclerAdapterItemClickListener;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.eventdata.AlbumEventData;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.view.SmartViewPager;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.artist.adapter.ArtistPageCoverAdapter;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ArtistPageViewHelper implements IViewHelper, OnCommonRecyclerAdapterItemClickListener, android.view.View.OnClickListener {

	/**
	 * Static join point part for onClick, built once in the static initializer and shared by every
	 * onClick call to make its runtime join point.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	/**
	 * Package-private so that TopMusicsItemClickListener can read this list's adapter when a row
	 * is tapped.
	 */
	CustomListView listTopMusics;
	private Button btStartRadio;
	private Button btAlbums;
	private Button btVideos;
	private Button btTopMusics;
	private RecyclerView horizontalRecyclerViewTopAlbums;
	private RecyclerView horizontalRecyclerViewTopVideos;
	private ProgressBar progressTopAlbums;
	private ProgressBar progressTopMusics;
	private ProgressBar progressTopVideos;
	private ProgressBar progressGeneral;

	/**
	 * Top-music adapter kept in a field so that notifyAdapterMediaQueue and the observer act on
	 * the list currently shown; it stays null until setTopMusicAdapter gets a non-null list.
	 */
	private CommonMediaItemAdapter adapter;

	/**
	 * Created with the helper, so register and unregister can be called before any adapter exists;
	 * setTopMusicAdapter hands it each new adapter.
	 */
	private CommonAdapterObserver commonAdapterObserver = new CommonAdapterObserver();

	/**
	 * Bound to the main looper, so progressGeneralVisibility can be called from any thread and
	 * still touch the view on the UI thread.
	 */
	private Handler handler;
	/**
	 * Package-private so that TopMusicsItemClickListener can reach the fragment's activity when it
	 * builds its event.
	 */
	ArtistPageFragment fragment;

	private SmartViewPager viewPagerCover;
	private CustomScrollView customScrollView;
	
	private ArtistPageCoverAdapter coverAdapter;

	private ViewValidator viewValidator;
	
	private View topMusics;
	private View topAlbums;
	private View topVideos;

	static {
		initJoinPoints();
	}

	/**
	 * Describes onClick as a method-execution join point of this class, so the aspect sees its
	 * signature, its parameter type and the parameter name v.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("ArtistPageViewHelper.java", ArtistPageViewHelper.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.artist.helper.ArtistPageViewHelper", "android.view.View", "v", "", "void"), 125);
	}

    /**
     * Requires a non-null fragment whose root layout can already be searched, because
     * findViewsById runs at once. setListeners must come after it, since it calls methods on the
     * buttons that findViewsById assigns.
     */
    public ArtistPageViewHelper(ArtistPageFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        handler = new Handler(Looper.getMainLooper());
		viewValidator = new ViewValidator(AndroidAdapter.getContext());
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {
        btStartRadio = (Button) fragment.getRootLayout().findViewById(R.id.bt_start_radio);
        btAlbums = (Button) fragment.getRootLayout().findViewById(R.id.bt_albums);
        btVideos = (Button) fragment.getRootLayout().findViewById(R.id.bt_videos);
        btTopMusics = (Button) fragment.getRootLayout().findViewById(R.id.bt_top_musics);
        progressTopAlbums = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_top_albums);
        progressTopMusics = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_top_musics);
        progressTopVideos = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_top_videos);
        progressGeneral = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_general);
        horizontalRecyclerViewTopAlbums = (RecyclerView) fragment.getRootLayout().findViewById(R.id.horizontal_list_top_albums);
        horizontalRecyclerViewTopVideos = (RecyclerView) fragment.getRootLayout().findViewById(R.id.horizontal_list_top_videos);
        listTopMusics = (CustomListView) fragment.getRootLayout().findViewById(R.id.list_top_musics);
        customScrollView = (CustomScrollView) fragment.getRootLayout().findViewById(R.id.sv_base_artist);
        viewPagerCover = (SmartViewPager)fragment.getRootLayout().findViewById(R.id.view_pager_cover);
        
        topAlbums = fragment.getRootLayout().findViewById(R.id.rl_top_albums);
        topMusics = fragment.getRootLayout().findViewById(R.id.rl_top_musics);
		topVideos = fragment.getRootLayout().findViewById(R.id.rl_top_videos);
        
        // The layout managers are set in a later main-thread message, so they are applied after
        // the constructor returns even when it runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                horizontalRecyclerViewTopAlbums.setHasFixedSize(true);
                // Both horizontal lists scroll sideways and in normal order (reverseLayout false).
                horizontalRecyclerViewTopAlbums.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));
                horizontalRecyclerViewTopVideos.setHasFixedSize(true);
                horizontalRecyclerViewTopVideos.setLayoutManager(new LinearLayoutManager(AndroidAdapter.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        });
    }

	/**
	 * Release, playlist, radio and last-playlist item clicks do nothing on this page.
	 */
	@Override
	public void onAdapterReleaseItemClick(HighlightDTO highlightDTO) {
	}

	@Override
	public void onAdapterPlaylistItemClick(HighlightDTO highlightDTO) {
	}

	@Override
	public void onAdapterRadioItemClick(HighlightDTO highlightDTO) {
	}

	@Override
	public void onAdapterLastPlaylistsItemClick(EditorialPlaylistDTO editorialPlaylistDTO) {
	}

    // The click body runs through the connectivity aspect's around advice.
    @Override
    public void onClick(View view) {
        try {
            // The join point records this helper as both this and target, with the clicked view as
            // its argument. The state array order (helper, view, join point) must match the
            // indices read in ArtistPageViewHelperClickClosure.run.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] closureState = new Object[]{this, view, joinPoint};
            connectivity.onClickAround(new ArtistPageViewHelperClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Picks the action from the clicked view's id. Each handled branch builds an event from the
     * artist held by the fragment's model and sends it through the dispatcher singleton, with the
     * fragment's activity attached.
     */
    static final void onClickBody(ArtistPageViewHelper helper, View view, JoinPoint joinPoint) {

        switch (view.getId()) {
            case R.id.bt_start_radio:
                // The radio starts only when both the model and its artist DTO are present;
                // otherwise the click does nothing.
                if (helper.fragment.getModel() != null && helper.fragment.getModel().getArtistDTO() != null) {
					// The artist radio is set to play as soon as it is ready, with the artist's
					// uid as its id and the artist's name as its label.
					PlaylistRadioEventDTO param = new PlaylistRadioEventDTO();
					param.setPlayWhenReady(true);
					param.setRadioType(RadioTypeEnum.ARTIST);
					param.setUid(helper.fragment.getModel().getArtistDTO().getUid());
					param.setRadioLabel(helper.fragment.getModel().getArtistDTO().getName());
					PlaylistRadioEventData eventData = new PlaylistRadioEventData(EventsEnum.PLAYLIST_CREATE_RADIO_BEHAVIOUR, param, helper.fragment.getActivity());
					EventListenerDispatcher.getInstance().dispatch(eventData);
                }
                break;
            case R.id.bt_albums:
                // Opens the album list for the artist's uid, with the collection-context flag set
                // to false.
                AlbumContextDTO albumContextDTO = new AlbumContextDTO();
                albumContextDTO.setUid(helper.fragment.getModel().getArtistUid());
                albumContextDTO.setCollectionContext(false);
                AlbumEventData event = new AlbumEventData(EventsEnum.OPEN_ALBUM_LIST_FRAGMENT, albumContextDTO, helper.fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(event);
                break;
            case R.id.bt_videos:
                StringEventData eventData = new StringEventData(EventsEnum.OPEN_VIDEO_LIST_FRAGMENT, helper.fragment.getModel().getArtistUid(), helper.fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(eventData);
                break;
            case R.id.bt_top_musics:
                StringEventData topMusicsEvent = new StringEventData(EventsEnum.OPEN_ARTIST_TOP_MUSIC_FRAGMENT, helper.fragment.getModel().getArtistUid(), helper.fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(topMusicsEvent);
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

    @Override
    public void setListeners() {
        btStartRadio.setOnClickListener(this);
        btAlbums.setOnClickListener(this);
        btVideos.setOnClickListener(this);
        btTopMusics.setOnClickListener(this);
    }

	/**
	 * true maps to VISIBLE and false to GONE, so a hidden spinner also gives up its layout space.
	 * The change is posted, so it takes effect on a later main-thread pass.
	 */
	public void progressGeneralVisibility(final boolean isVisible) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int visibility = (isVisible) ? View.VISIBLE : View.GONE;
				progressGeneral.setVisibility(visibility);
			}
		});
	}

	/**
	 * A null list changes nothing: the spinner stays and any earlier adapter remains. A new
	 * adapter replaces the field, is handed to the observer, and the page scrolls back to the top
	 * before the spinner hides.
	 */
	public void setTopMusicAdapter(List<MediaDTO> topMusicList) {
		if (topMusicList != null) {
			adapter = new CommonMediaItemAdapter(fragment.getActivity(), R.layout.common_row_position_name_duration, topMusicList, fragment, ConsumeOriginType.TOP_ARTIST);
			listTopMusics.setAdapter(adapter);
			commonAdapterObserver.setAdapter(adapter);
			customScrollView.smoothScrollTo(0, 0);
			progressTopMusics.setVisibility(View.GONE);
			
			// A fresh row listener is set each time a list is loaded; it reads rows from
			// listTopMusics' current adapter, not from this list argument.
			listTopMusics.setOnItemClickListener(new TopMusicsItemClickListener(this));
		}
	}

	/**
	 * Does nothing until setTopMusicAdapter has run with a non-null list.
	 */
	public void notifyAdapterMediaQueue() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void registerAdapterObserver() {
		commonAdapterObserver.register();
	}
	
	public void unregisterAdapterObserver() {
		commonAdapterObserver.unregister();
	}

    /**
     * The video adapter is kept only by the recycler view. A null list leaves the spinner visible.
     */
    public void setTopVideosAdapter(List<MediaDTO> topVideosList) {
		if (topVideosList != null) {
			CommonTopVideoRecyclerAdapter adapter = new CommonTopVideoRecyclerAdapter(R.layout.common_gallery_item_single_line, topVideosList, fragment);
			horizontalRecyclerViewTopVideos.setAdapter(adapter);
			progressTopVideos.setVisibility(View.GONE);
		}
	}

	/**
	 * As with videos, a null list keeps the albums spinner visible and leaves any earlier adapter
	 * in place.
	 */
	public void setTopAlbumsAdapter(List<AlbumDTO> list) {
		if (list != null) {
			CommonTopAlbumRecyclerAdapter adapter = new CommonTopAlbumRecyclerAdapter(R.layout.common_gallery_item_single_line, list, fragment);
			horizontalRecyclerViewTopAlbums.setAdapter(adapter);
			progressTopAlbums.setVisibility(View.GONE);
		}
	}

	/**
	 * The pager keeps up to two pages on each side of the current one alive and starts on the
	 * first page.
	 */
	public void setCoverAdapter(){
		coverAdapter = new ArtistPageCoverAdapter(fragment.getChildFragmentManager(),fragment);
		viewPagerCover.setAdapter(coverAdapter);
		viewPagerCover.setOffscreenPageLimit(2);
		viewPagerCover.setCurrentItem(0);
	}

	public ProgressBar getProgressTopMusics() {
		return progressTopMusics;
	}

	public ProgressBar getProgressTopVideos() {
		return progressTopVideos;
	}
	
    public Button getBtStartRadio() {
        return btStartRadio;
    }

    /**
     * Returns the same recycler view as getHorizontalListTopAlbums.
     */
    public RecyclerView getHorizontalListLancamentos() {
        return horizontalRecyclerViewTopAlbums;
    }

	public RecyclerView getHorizontalListTopVideos() {
		return horizontalRecyclerViewTopVideos;
	}

    public CustomListView getListTopMusics() {
        return listTopMusics;
    }

	public ProgressBar getProgressTopAlbums() {
		return progressTopAlbums;
	}

	 public ProgressBar getProgressGeneral() {
			return progressGeneral;
			}

	public Button getBtAlbums() {
		return btAlbums;
	}

    public RecyclerView getHorizontalListTopAlbums() {
        return horizontalRecyclerViewTopAlbums;
    }

	public Button getBtVideos() {
		return btVideos;
	}

	public SmartViewPager getViewPagerCover() {
		return viewPagerCover;
	}
	
	public View getTopAlbums() {
		return topAlbums;
	}
	
	public View getTopMusics() {
		return topMusics;
	}
	
	public View getTopVideos() {
		return topVideos;
	}

	public ViewValidator getViewValidator() {
		return viewValidator;
	}

	/**
	 * Changes the given DTO's media type to VIDEO, then plays it as a one-item playlist starting
	 * at position 0, counting the play with the ARTIST origin instead of TOP_ARTIST.
	 */
	@Override
	public void onAdapterTopVideosItemClick(MediaDTO mediaDTO) {
		mediaDTO.setMediaType(MediaType.VIDEO);
		List<ExtendedMediaDTO> mediaList = new ArrayList<ExtendedMediaDTO>();
		mediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(mediaDTO));

		PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
		eventDTO.setPosition(0);
		eventDTO.setPlayPositionWhenReady(true);
		eventDTO.setMediaList(mediaList);
		eventDTO.setConsumeOriginType(ConsumeOriginType.ARTIST);

		// The event is built with a null parameter, and the playlist DTO is attached afterwards
		// through setParam.
		PlaylistMediaEventData playlistMediaEventData = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, fragment.getActivity());
		playlistMediaEventData.setParam(eventDTO);
		EventListenerDispatcher.getInstance().dispatch(playlistMediaEventData);
	}

	/**
	 * Opens the page of the tapped album, with the collection-context flag set to false as in the
	 * album-list button.
	 */
	@Override
	public void onAdapterTopAlbunsItemClick(AlbumDTO albumDTO) {
		AlbumContextDTO albumContextDTO = new AlbumContextDTO();
		albumContextDTO.setUid(albumDTO.getUid());
		albumContextDTO.setCollectionContext(false);
		AlbumEventData event = new AlbumEventData(EventsEnum.OPEN_ALBUM_PAGE_FRAGMENT, albumContextDTO, fragment.getActivity());
		EventListenerDispatcher.getInstance().dispatch(event);
	}

	// Rethrows any throwable without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
