/*
 * Sets up the album list screen of an AlbumListFragment. The constructor looks up the list and
 * progress bar in the fragment's root layout, then adds two listeners. Item clicks pass through
 * AspectOnClickConnectivity's around advice before reaching albumItemClickResolver. Scrolling asks
 * the fragment for the next page of albums. A clicked audio album opens the album page through an
 * event; a clicked video album shows a wait dialog and runs a command through VideoHelper.
 * setAdapter builds the adapter on its first non-null list and after that only refreshes it.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.favorite.command.FavoriteGetMediasByAlbumUidUserUidCommand;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonAlbumItemAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.eventdata.AlbumEventData;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class AlbumListViewHelper implements IViewHelper {

	/**
	 * Page size sent with every next-page request from the scroll listener.
	 */
	private static final int MORE_DATA = 20;
	/**
	 * Built once when the class loads and reused by every click to make that click's join point.
	 */
	private static final JoinPoint.StaticPart ITEM_CLICK_PART = createItemClickPart();
	private AlbumListFragment fragment;
	private CustomListView listViewAlbum;
	private CommonAlbumItemAdapter adapter;
	private ListViewPageScrollListener listViewPageScrollListener;
	private ProgressBar progressBar;

	public AlbumListViewHelper(final AlbumListFragment albumListFragment) {

		// Checked before any field is set, because findViewsById and setListeners both dereference
		// the fragment.
		Validator.notNull(albumListFragment, "fragment");

		this.fragment = albumListFragment;

		// The order matters: setListeners calls methods on listViewAlbum, which findViewsById
		// assigns.
		findViewsById();
		setListeners();
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#findViewsById()
	 */
	@Override
	public void findViewsById() { // NO_UCD

		// findViewById returns null when the id is missing from the root layout, and setListeners
		// would then throw a NullPointerException.
		listViewAlbum = (CustomListView) fragment.getRootLayout().findViewById(
				R.id.lv_album_list);
		progressBar = (ProgressBar) fragment.getRootLayout().findViewById(
				R.id.pb_album_list);
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#setListeners()
	 */
	@Override
	public void setListeners() { // NO_UCD

		listViewAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> list, final View view,
					final int position, final long id) {
				try {
					// The anonymous listener is both this and target, and the four click arguments
					// are boxed in declaration order.
					JoinPoint point = Factory.makeJP(ITEM_CLICK_PART, this, this,
							new Object[] { list, view, Conversions.intObject(position),
									Conversions.longObject(id) });
					AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
					// The element order must match the indexes read in
					// AlbumListItemClickClosure.run: 0 helper, 1 list, 2 view, 3 position, 4 id, 5
					// join point.
					Object[] state = { AlbumListViewHelper.this, list, view,
							Conversions.intObject(position), Conversions.longObject(id), point };
					// the click body runs through the connectivity advice
					connectivity.onItemClickAround(new AlbumListItemClickClosure(state)
							.linkClosureAndJoinPoint(69648));
				} catch (Throwable thrown) {
					// onItemClick cannot declare checked exceptions, so rethrow passes any
					// throwable from the advice on unchanged instead of wrapping it.
					throw rethrow(thrown);
				}
			}

		});

		// Kept in a field so setAdapter can give it the adapter once one exists.
		listViewPageScrollListener = new ListViewPageScrollListener() {
			@Override
			public void callNextPage(final int currentItem) {
				// Passes the listener's current item along with the fixed page size of 20.
				fragment.callAlbumListCommand(currentItem, MORE_DATA);
			}
		};

		listViewAlbum.setOnScrollListener(listViewPageScrollListener);
	}

	/**
	 * This is the click work the advice reaches through the closure. It casts the item at the
	 * clicked position to AlbumDTO, so an item of any other type throws ClassCastException.
	 */
	static void onItemClickBody(final AlbumListViewHelper helper,
			final AdapterView<?> list, final View view, final int position,
			final long id, final JoinPoint point) {
		helper.albumItemClickResolver((AlbumDTO) list.getItemAtPosition(position));
	}

	/**
	 * A null list is ignored. The first non-null list creates the adapter and attaches it to the
	 * list view. Later calls only notify the existing adapter, and the list they pass is not given
	 * to it. Changes appear only if they were made to the list the adapter already holds.
	 */
	public void setAdapter(final List<AlbumDTO> listAlbumDto) {

		if (listAlbumDto != null) {

			if (adapter == null) {

				adapter = new CommonAlbumItemAdapter(
						AndroidAdapter.getContext(),
						R.layout.common_row_cover_title_sub_detail,
						listAlbumDto, fragment, fragment.getModel()
						.isCollectionTag());
				listViewAlbum.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}

			// Runs on every non-null call, so the scroll listener always refers to the current
			// adapter.
			listViewPageScrollListener.setAdapter(adapter);

		}

	}

	/**
	 * A null media type does nothing. So does any type other than AUDIO or VIDEO.
	 */
	final void albumItemClickResolver(final AlbumDTO albumDto) {
		if (albumDto.getMediaType() != null) {
			if (albumDto.getMediaType().equals(MediaType.AUDIO)) {
				openAlbumEvent(albumDto);
			} else if (albumDto.getMediaType().equals(MediaType.VIDEO)) {
				playVideo(albumDto);
			}
		}
	}

	/**
	 * Opens the album page through the event dispatcher instead of navigating directly. The
	 * context carries the album uid and the fragment's collection flag.
	 */
	private void openAlbumEvent(final AlbumDTO albumDto) {
		AlbumContextDTO albumContextDTO = new AlbumContextDTO();
		albumContextDTO.setUid(albumDto.getUid());
		albumContextDTO.setCollectionContext(fragment.getModel()
				.isCollectionTag());
		AlbumEventData albumEvent = new AlbumEventData(
				EventsEnum.OPEN_ALBUM_PAGE_FRAGMENT, albumContextDTO,
				fragment.getActivity());
		EventListenerDispatcher.getInstance().dispatch(albumEvent);
	}

	/**
	 * Turns the media list into a playlist event that starts at index 0, plays as soon as it is
	 * ready and is marked as consumed from an album.
	 */
	public void playVideoEvent(final List<MediaDTO> mediaList) {
		List<ExtendedMediaDTO> mediaListDTO = ExtendedMediaDTOParser.parseToPlaylistMediaDTO(mediaList);

		PlaylistMediaEventDTO playlistMediaEventDTO = new PlaylistMediaEventDTO();
		playlistMediaEventDTO.setPosition(0);
		playlistMediaEventDTO.setPlayPositionWhenReady(true);
		playlistMediaEventDTO.setMediaList(mediaListDTO);
		playlistMediaEventDTO.setConsumeOriginType(ConsumeOriginType.ALBUM);

		PlaylistMediaEventData playlistMediaEvent = new PlaylistMediaEventData(
				EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null,
				fragment.getActivity());
		playlistMediaEvent.setParam(playlistMediaEventDTO);

		EventListenerDispatcher.getInstance().dispatch(playlistMediaEvent);
	}

	/**
	 * The wait dialog is shown here and is not dismissed anywhere in this class.
	 */
	private void playVideo(final AlbumDTO albumDto) {
		ProgressDialogManager.getInstance().showDialog(fragment.getActivity(),
				AndroidAdapter.getContext().getString(R.string.aguarde));

		CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> params = VideoHelper.buildParams(
				fragment, albumDto.getUid());
		VideoHelper.callCommand(params);

	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * @return the adapter
	 */
	public CommonAlbumItemAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Describes the anonymous listener's onItemClick as a method-execution join point, with its
	 * four parameter types, their names and a void return.
	 */
	private static JoinPoint.StaticPart createItemClickPart() {
		Factory factory = new Factory("AlbumListViewHelper.java", AlbumListViewHelper.class);
		return factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick",
						"br.com.selsafen.harmonic.context.album.helper.AlbumListViewHelper$1",
						"android.widget.AdapterView:android.view.View:int:long",
						"adapter:view:position:id", "", "void"), 73);
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// Generic type erasure makes the cast unchecked, so the original throwable is thrown as
		// is. The RuntimeException return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
