/*
 * Wires up the playlist page view: the song list with a cover pager in its header row and a delete
 * button in its footer row, the item click and paging scroll listeners, and the cover pager's
 * adapter. The fragment pushes data in through setAdapterMusic and the setCover methods, while the
 * item click listener reads the package-private fragment and adapterMusic fields. Most methods
 * reach the left, cover and right pages through coverAdapter and act only on pages it has already
 * created.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.common.view.SmartViewPager;
import br.com.selsafen.harmonic.context.playlist.adapter.MinhasPlaylistsPageCoverAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.MinhasPlaylistsPageSongListAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.listener.ButtonPlaylistPageClickListener;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import java.util.List;

public class MinhasPlaylistsPageViewHelper implements IViewHelper
{
	/**
	 * Read directly by MinhasPlaylistsPageItemClickListener for the model, activity and verifier
	 * command.
	 */
	MinhasPlaylistsPageFragment fragment;
	private ProgressBar progress;
	private Button btExcluir;
	private CustomListView listViewMusic;
	/**
	 * Null until the first non-null list reaches setAdapterMusic; the click listener ignores taps
	 * until then.
	 */
	MinhasPlaylistsPageSongListAdapter adapterMusic;

	private MinhasPlaylistsPageCoverAdapter coverAdapter;
	private SmartViewPager viewPagerCover;
	private ListViewPageScrollListener listViewPageScrollListener;

	private CommonAdapterObserver commonAdapterObserver = new CommonAdapterObserver();

	private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

	public MinhasPlaylistsPageViewHelper(MinhasPlaylistsPageFragment fragment)
	{
		Validator.notNull(fragment, "fragment");

		this.fragment = fragment;

		// Order matters: setListeners attaches to btExcluir and listViewMusic, and setCoverAdapter
		// uses viewPagerCover, all of which findViewsById sets.
		this.findViewsById();
		this.setListeners();
		this.setCoverAdapter();
	}

	@Override
	@SuppressLint("InflateParams")
	public void findViewsById()
	{
		this.listViewMusic = (CustomListView) this.fragment.getRootLayout().findViewById(R.id.lv_playlist_page_music);
		this.progress = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_listview);

		LayoutInflater li = LayoutInflater.from(AndroidAdapter.getContext());
		// Both are inflated with no parent and attached below as list rows; the header takes list
		// position 0, which is why the click listener subtracts one.
		View header = li.inflate(R.layout.fragment_playlist_page_header, null);
		View footer = li.inflate(R.layout.fragment_playlist_page_footer, null);

		this.viewPagerCover = (SmartViewPager) header.findViewById(R.id.view_pager_cover);
		this.btExcluir = (Button) footer.findViewById(R.id.bt_playlist_page_excluir);

		// The rows are added here, before setAdapterMusic gives the list an adapter.
		this.listViewMusic.addFooterView(footer);
		this.listViewMusic.addHeaderView(header);

		// The delete button is disabled while offline: the user is not online or there is no
		// connectivity.
		if (!UserTools.isUserOnline(AndroidAdapter.getContext()) || !ConnectivityUtil.isConnected(AndroidAdapter.getContext()))
		{
			ViewUtil.enableDisableView(this.btExcluir, false);
		}
	}

	@Override
	public void setListeners()
	{
		this.btExcluir.setOnClickListener(new ButtonPlaylistPageClickListener(this.fragment));
		this.listViewMusic.setOnItemClickListener(new MinhasPlaylistsPageItemClickListener(this));

		// Requests the next page of 20 songs for the model's playlist uid, starting at the offset
		// the scroll listener computes.
		this.listViewPageScrollListener = new ListViewPageScrollListener()
		{
			@Override
			public void callNextPage(int newOffset)
			{
				MinhasPlaylistsPageViewHelper.this.fragment.callPlaylistCommand(MinhasPlaylistsPageViewHelper.this.fragment.getModel().getUid(), newOffset,
						20);
			}
		};

		this.listViewMusic.setOnScrollListener(this.listViewPageScrollListener);
	}

	/**
	 * Linear scan comparing uids with equals, returning the first matching index or -1; for uids
	 * a, b, c and a media with uid b the result is 1.
	 */
	final int findMediaPositionInMediaList(List<ExtendedMediaDTO> mediaList, ExtendedMediaDTO media)
	{
		int max = mediaList.size();

		for (int index = 0; index < max; index++)
		{
			if (mediaList.get(index).getUid().equals(media.getUid()))
			{
				return index;
			}
		}

		return -1;
	}

	public CustomListView getListViewMusic()
	{
		return this.listViewMusic;
	}

	public void setAdapterMusic(List<PlaylistMediaDTO> mediaList)
	{
		// A null list is ignored and leaves every view as it was.
		if (mediaList != null)
		{
			// The list is handed over only on the first call; later calls only call
			// notifyDataSetChanged on the existing adapter and do not pass it the new list.
			if (this.adapterMusic == null)
			{
				this.adapterMusic = new MinhasPlaylistsPageSongListAdapter(AndroidAdapter.getContext(), R.layout.common_row_cover_playlist, mediaList, this.fragment);
				this.listViewMusic.setAdapter(this.adapterMusic);
			}
			else
			{
				this.adapterMusic.notifyDataSetChanged();
			}

			// Scroll paging and the adapter observer are pointed at the current adapter on every
			// call, and the cover pager may show its sibling pages once songs are set.
			this.listViewPageScrollListener.setAdapter(this.adapterMusic);

			this.commonAdapterObserver.setAdapter(this.adapterMusic);

			this.viewPagerCover.setCanShowSiblings(true);
		}
	}

	public void notifyAdapterMusicChanged()
	{
		if (this.adapterMusic != null)
		{
			// Posting to the main looper lets this be called from any thread, since adapter change
			// notifications must run on the UI thread.
			Handler h = new Handler(Looper.getMainLooper());
			h.post(new Runnable()
			{
				@Override
				public void run()
				{
					MinhasPlaylistsPageViewHelper.this.adapterMusic.notifyDataSetChanged();
				}
			});
		}
	}

	public void disableShowSiblings()
	{
		if (this.viewPagerCover != null)
		{
			this.viewPagerCover.setCanShowSiblings(false);
		}
	}

	public void unregisterAdapterObserver()
	{
		this.commonAdapterObserver.unregister();
	}

	public void registerAdapterObserver()
	{
		this.commonAdapterObserver.register();
	}

	public void setCoverAdapter()
	{
		this.coverAdapter = new MinhasPlaylistsPageCoverAdapter(this.fragment.getChildFragmentManager(), this.fragment);

		this.viewPagerCover.setAdapter(this.coverAdapter);
		// Keeps up to two pages on each side alive around the starting page 1.
		this.viewPagerCover.setOffscreenPageLimit(2);
		this.viewPagerCover.setCurrentItem(1);

		DisplayMetrics dm = AndroidAdapter.getContext().getResources().getDisplayMetrics();

		// A negative margin of a sixth of the screen width makes pages overlap; on a
		// 1080-pixel-wide screen 1080 / 6 = 180, giving a margin of -180.
		this.viewPagerCover.setPageMargin(((dm.widthPixels / 6) * -1));
	}

	/**
	 * Returns null until the cover page fragment exists; setCover and setCoverTitleAndSubtitle use
	 * the result without checking, so they expect that page to be created first.
	 */
	private MinhasPlaylistsPageCoverViewHelper getMinhasPlaylistsPageCoverViewHelper()
	{
		if (this.coverAdapter != null && this.coverAdapter.getMinhasPlaylistsPageCoverFragment() != null)
		{
			return this.coverAdapter.getMinhasPlaylistsPageCoverFragment().getViewHelper();
		}

		return null;
	}

	public void enabledSyncOfflineProcess(boolean selected)
	{
		// Does nothing unless the left page, its view helper, sync button and spinner all exist;
		// otherwise re-enables the sync button, sets its selected state and hides the spinner, the
		// reverse of disabledSyncOfflineProcess.
		if (this.coverAdapter != null && this.coverAdapter.getMinhasPlaylistsPageLeftFragment() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getSpinnerSync() != null)
		{
			ViewUtil.enableDisableView(this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync(), true);
			this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync().setSelected(selected);
			this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getSpinnerSync().setVisibility(View.GONE);
		}
	}

	public void disabledSyncOfflineProcess()
	{
		// Same guard as enabledSyncOfflineProcess; disables the sync button and shows the spinner.
		if (this.coverAdapter != null && this.coverAdapter.getMinhasPlaylistsPageLeftFragment() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getSpinnerSync() != null)
		{
			ViewUtil.enableDisableView(this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync(), false);
			this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getSpinnerSync().setVisibility(View.VISIBLE);
		}
	}

	public void checkPlaylistOwner()
	{
		if (this.fragment.getModel().getPlaylist() != null && this.fragment.getModel().getPlaylist().getUserProfile() != null)
		{
			UserCredentialsDTO credentials = UserTools.getCredentials(AndroidAdapter.getContext());
			// The sync button is disabled when the logged-in profile id differs from the playlist
			// owner's uid; this path expects the left page and its view helper to exist.
			if (!credentials.getUserProfileId().equals(this.fragment.getModel().getPlaylist().getUserProfile().getUid()))
			{
				ViewUtil.enableDisableView(this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync(), false);
			}
		}
	}

	public void setCover(PlaylistDTO playlistDTO)
	{
		if (playlistDTO != null)
		{
			LoadCompositeFourImages.doLoad4Images(this.imageUrlParser, this.getMinhasPlaylistsPageCoverViewHelper().getLinearLayoutFourImages(),
					playlistDTO.getImages());
		}
	}

	public void setCoverTitleAndSubtitle(PlaylistDTO playlistDTO)
	{
		if (playlistDTO != null)
		{
			this.getMinhasPlaylistsPageCoverViewHelper().getTextViewPageName().setText(playlistDTO.getName());

			// The author line is set only for a non-empty owner name, as the playlist_por string,
			// a space and the name; otherwise the author text is left as it was.
			if (playlistDTO.getUserProfile() != null && playlistDTO.getUserProfile().getName() != null && !playlistDTO.getUserProfile().getName().isEmpty())
			{
				this.getMinhasPlaylistsPageCoverViewHelper().getTextViewPageAutor().setText(AndroidAdapter.getContext().getResources().getString(R.string.playlist_por) + " "
						+ playlistDTO.getUserProfile().getName());
			}
		}
	}

	public void setCoverSelections(PlaylistDTO playlistDTO)
	{
		// Relies on coverAdapter set by setCoverAdapter in the constructor; the sync button's
		// selected state mirrors the playlist's offline flag.
		if (playlistDTO != null && this.coverAdapter.getMinhasPlaylistsPageLeftFragment() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper() != null
				&& this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync() != null)
		{
			this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().getBtSync().setSelected(playlistDTO.getOffline());
		}
	}

	public void setViewPagerButtons(List<PlaylistMediaDTO> playlistMediaList)
	{
		// Pushes the new song list to each of the cover, right and left pages that currently
		// exist; pages not yet created are skipped.
		if (this.coverAdapter != null && playlistMediaList != null)
		{
			if (this.coverAdapter.getMinhasPlaylistsPageCoverFragment() != null)
			{
				this.coverAdapter.getMinhasPlaylistsPageCoverFragment().getViewHelper().playlistMediaListChanged(playlistMediaList);
			}

			if (this.coverAdapter.getMinhasPlaylistsPageRightFragment() != null)
			{
				this.coverAdapter.getMinhasPlaylistsPageRightFragment().getViewHelper().playlistMediaListChanged(playlistMediaList);
			}

			if (this.coverAdapter.getMinhasPlaylistsPageLeftFragment() != null)
			{
				this.coverAdapter.getMinhasPlaylistsPageLeftFragment().getViewHelper().playlistMediaListChanged(playlistMediaList);
			}
		}
	}

	public MinhasPlaylistsPageCoverAdapter getCoverAdapter()
	{
		return this.coverAdapter;
	}

	public ProgressBar getProgress()
	{
		return this.progress;
	}

	public SmartViewPager getViewPagerCover()
	{
		return this.viewPagerCover;
	}

	public Button getBtExcluir()
	{
		return this.btExcluir;
	}

	public MinhasPlaylistsPageSongListAdapter getAdapterMusic()
	{
		return this.adapterMusic;
	}
}
