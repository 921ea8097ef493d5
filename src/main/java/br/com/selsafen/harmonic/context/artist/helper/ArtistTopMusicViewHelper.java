/*
 * Binds the artist top-music fragment's list view and progress bar, sends item taps to
 * ArtistTopMusicItemClickListener, and sends scroll paging to the fragment's media command. The
 * constructor checks the fragment and looks up the views before it attaches listeners, because
 * setListeners uses listView. setMediaListAdapter creates the CommonMediaItemAdapter on the first
 * non-empty list and after that only asks it to redraw. The adapter observer receives the adapter
 * at creation, and the two methods at the end register and unregister it.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.widget.ProgressBar;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.CommonMediaItemAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistTopMusicFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import java.util.List;

/**
 * Class <code>ArtistTopMusicViewHelper</code> is the view helper
 * of fragment ArtistTopMusicFragment.
 * 
 *
 */
public class ArtistTopMusicViewHelper implements IViewHelper {

	private CustomListView listView;
	private CommonMediaItemAdapter mediaListAdapter;
	/**
	 * Package-private so that ArtistTopMusicItemClickListener can read it; the constructor passes
	 * it to Validator before storing it.
	 */
	ArtistTopMusicFragment fragment;
	private CommonAdapterObserver commonAdapterObserver;
	private ProgressBar progressBar;

	/**
	 * Public constructor
	 * 
	 * @param fragment
	 */
	public ArtistTopMusicViewHelper(ArtistTopMusicFragment fragment) {
		commonAdapterObserver = new CommonAdapterObserver();
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		// This must run before setListeners, which dereferences listView.
		findViewsById();
		setListeners();
	}

	@Override
	public void findViewsById() {
		listView = ((CustomListView) fragment.getRootLayout().findViewById(R.id.lv_video_list));
		progressBar = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_video_list);
	}

	@Override
	public void setListeners() {
		listView.setOnItemClickListener(new ArtistTopMusicItemClickListener(this));
		listView.setOnScrollListener(new ListViewPageScrollListener() {
			@Override
			public void callNextPage(int newOffset) {
				// Each page asks for 20 items, starting at the offset computed by the scroll
				// listener.
				fragment.callMediasListCommand(newOffset, 20);
			}
		});
	}

	public void setMediaListAdapter(List<MediaDTO> mediaListDto) {
		// Null or empty lists return early, so the adapter is only ever created from a list that
		// has items.
		if (null == mediaListDto || mediaListDto.isEmpty()) {
			return;
		}
		if (mediaListAdapter == null) {
			mediaListAdapter = new CommonMediaItemAdapter(AndroidAdapter.getContext(),
					R.layout.common_row_position_name_duration, mediaListDto, fragment, ConsumeOriginType.ARTIST);
			listView.setAdapter(mediaListAdapter);
			commonAdapterObserver.setAdapter(mediaListAdapter);
		} else {
			// Later calls don't hand over mediaListDto; the adapter keeps the list it was built
			// with and only redraws, so new rows appear only if that same list object was
			// extended.
			mediaListAdapter.notifyDataSetChanged();
		}
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void registerAdapterObserver() {
		commonAdapterObserver.register();

	}

	public void unregisterAdapterObserver() {
		commonAdapterObserver.unregister();

	}

}
