/*
 * Drives the video list screen of a VideoListFragment. The constructor checks the fragment, looks
 * up the list, progress bar, cover image and three text views in the fragment's root layout, and
 * then attaches the click and paging listeners. When scrolling reaches a new page, the helper asks
 * the fragment for 20 more medias at the offset the scroll listener reports. The fragment hands
 * each loaded page back through setAlbumsListAdapter. The first non-null page creates the adapter,
 * and later pages are appended to it. The getters let the fragment fill in the header views and
 * toggle the progress bar.
 */
package br.com.selsafen.harmonic.context.video.helper;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonAlbumVideoItemAdapter;
import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import java.util.List;

/**
 * Class that handles View related logic. Each fragment should have its own {@code VideoListViewHelper}.
 */
public class VideoListViewHelper implements IViewHelper {
	
	/**
	 * Package-private so that VideoListViewHelperOnItemClickListener, in the same package, can
	 * reach the fragment and its activity through helper.fragment.
	 */
	VideoListFragment fragment;
	
	private CustomListView listViewAlbum;
	private ProgressBar progressBar;
	private ImageView coverImage;
	private TextView titleText;
	private TextView artistTitleText;
	private TextView detailTitleText;
	
	private CommonAlbumVideoItemAdapter albumsListAdapter;
	
	/**
	 * findViewsById must run before setListeners, because setListeners uses listViewAlbum.
	 * fragment.getRootLayout() must already return the inflated layout when the helper is built,
	 * or the lookups fail.
	 */
	public VideoListViewHelper(VideoListFragment fragment) {
		Validator.notNull(fragment, "fragment");
		
		this.fragment = fragment;
		findViewsById();
		setListeners();
	}

	@Override
	public void findViewsById() {
		listViewAlbum = (CustomListView) fragment.getRootLayout().findViewById(R.id.lv_video_list);
		progressBar = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_video_list);
		coverImage = (ImageView) fragment.getRootLayout().findViewById(R.id.iv_cover_album_image);
		titleText = (TextView) fragment.getRootLayout().findViewById(R.id.tv_list_album_title);
		artistTitleText = (TextView) fragment.getRootLayout().findViewById(R.id.tv_list_album_subtitle);
		detailTitleText = (TextView) fragment.getRootLayout().findViewById(R.id.tv_list_album_detail);
	}

	@Override
	public void setListeners() {
		//On item click listener.
		listViewAlbum.setOnItemClickListener(new VideoListViewHelperOnItemClickListener(this));
		
        //OnScrollListener, invoked when the user scrolls through the list.
        listViewAlbum.setOnScrollListener(new ListViewPageScrollListener() {
            @Override
            public void callNextPage(final int newOffset) {
            	// Page size is fixed at 20. For example, with 20 rows loaded the listener would
            	// supply the next offset and the fragment loads the following 20 rows.
            	VideoListViewHelper.this.fragment.callMediasListCommand(newOffset, 20);
            }
        });
	}
	

	/**
	 * @param mediaListDto
	 *              Contains the album list data.
	 * Create/Update the album list adapter.
	 */
	public void setAlbumsListAdapter(List<MediaDTO> mediaListDto){
	    // A null page is ignored and leaves the list as it was.
	    if (mediaListDto != null) {
	        // The first non-null list, even an empty one, becomes the adapter's backing list.
	        // Every row is created with ConsumeOriginType.ARTIST as its consume origin.
	        if (albumsListAdapter == null){
	            albumsListAdapter =
	                    new CommonAlbumVideoItemAdapter(AndroidAdapter.getContext(), R.layout.fragment_video_row_item, mediaListDto, fragment, ConsumeOriginType.ARTIST);

	            listViewAlbum.setAdapter(albumsListAdapter);
	        } else {
	           // Inserting at index size() appends the page to the end. For example, 20 existing
	           // items plus a page of 20 gives 40 rows. notifyDataSetChanged makes the list redraw
	           // with the new rows.
	           albumsListAdapter.getMediaList().addAll(albumsListAdapter.getMediaList().size(), mediaListDto);
	           albumsListAdapter.notifyDataSetChanged();
	        }
        }
	}
	
	public VideoListFragment getFragment() {
		return fragment;
	}

	public ListView getListViewAlbum() {
		return listViewAlbum;
	}

	public ImageView getCoverImage() {
		return coverImage;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public TextView getArtistTitleText() {
		return artistTitleText;
	}

	public TextView getDetailTitleText() {
		return detailTitleText;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}
}
