/*
 * Renders search result rows for media, album and artist entries, all in one shared row layout.
 * getView inflates a row through the owning fragment's activity only when no recycled view is
 * given. It caches the child views in a ViewHolder stored as the row's tag, then rebinds them for
 * the requested position. The cover comes from the shared ImageLoader, whose listener toggles the
 * row spinner. The subtitle and the playing-now and offline indicators depend on the item's entity
 * type.
 */
package br.com.selsafen.harmonic.context.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.harmonic.context.search.tool.SearchUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * List adapter for search results (media, albums and artists)
 *
 */
public class SearchAdapter extends ArrayAdapter<SearchItemDTO> {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Used only to reach the activity's layout inflater, so the fragment must still be attached
	 * whenever rows are built.
	 */
	private BaseFragmentSearch fragment;
	
	/**
	 * Built with the application context from AndroidAdapter, not the adapter's context, and
	 * reused for every row to turn an image path into the URL handed to the loader.
	 */
	private ImageUrlParser imageUrlParser;
	
	public SearchAdapter(Context context, List<SearchItemDTO> dto, BaseFragmentSearch fragment) {
		// getView inflates the same layout id itself, so the two ids must stay in step.
		super(context, R.layout.common_row_cover_title_subtitle, dto);
		this.fragment = fragment;
		this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext()) ;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		
		// A null convertView means no row can be recycled, so the view lookups happen once here
		// and the holder travels with the view as its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
				
			convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.common_row_cover_title_subtitle, parent, false);

			viewHolder.imageView = (ImageView) convertView .findViewById(R.id.iv_cover_image);
			viewHolder.spinner = (ProgressBar) convertView.findViewById(R.id.pb_cover);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_list_title);
			viewHolder.subTitleText = (TextView) convertView.findViewById(R.id.tv_list_subtitle);
			viewHolder.impIsOffline = (ImageView) convertView.findViewById(R.id.img_is_offline);
			viewHolder.impPlayingNow = (ImageView) convertView.findViewById(R.id.img_playing_now);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast assumes every item's entity implements ISearchDTO; any other entity throws
		// ClassCastException here.
		ISearchDTO dto = (ISearchDTO) getItem(position).getEntity();
		ViewHolder holder = viewHolder;

		if(dto.getImages() != null && !dto.getImages().isEmpty()) {
			
			// Only the first image of the list is shown, and the parser also receives the target
			// view.
			String url = this.imageUrlParser.parse(dto.getImages().get(0).getPath(), viewHolder.imageView);
			
			// On start the spinner shows and the album placeholder is set as the background, so
			// the placeholder stays visible behind the view until a bitmap arrives or loading
			// fails.
			this.imageLoader.displayImage(url, viewHolder.imageView, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.spinner.setVisibility(View.VISIBLE);
							holder.imageView.setBackgroundResource(R.drawable.placeholder_album);
						}
	
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							holder.spinner.setVisibility(View.GONE);
							holder.imageView.setBackgroundResource(R.drawable.placeholder_album);
						}
	
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							holder.spinner.setVisibility(View.GONE);
						}
					});
		} else {
			// A recycled row may still have a load in flight for its previous item; cancelling it
			// and clearing the drawable stops that old cover from appearing on this imageless row.
			this.imageLoader.cancelDisplayTask(viewHolder.imageView);
			viewHolder.imageView.setImageDrawable(null);
			viewHolder.spinner.setVisibility(View.GONE);
		}
		
		// Setting an empty string instead of skipping keeps a recycled row from showing the
		// previous item's title.
		if(dto.getName() != null) {
			holder.titleText.setText(dto.getName());
		} else {
			holder.titleText.setText("");
		}
		
		// These indicators are reset for every row because only the MEDIA case sets them again;
		// without the reset, album and artist rows reused from media rows would keep the old
		// icons.
		holder.impPlayingNow.setBackgroundResource(0);
		holder.impIsOffline.setVisibility(View.GONE);

		switch (getItem(position).getEntityType()) {
		case MEDIA:
			holder.subTitleText.setText(dto.getDisplayArtist());
			// Both indicators are looked up by the item's uid, yielding a background resource id
			// and a visibility constant.
			holder.impPlayingNow.setBackgroundResource(CommonAdapterObserver.resolvePlayingNowButton(dto.getUid()));
			holder.impIsOffline.setVisibility(CommonAdapterObserver.resolveIsOfflineButton(dto.getUid()));
			break;

		case ALBUM:
			if (dto.getDisplayArtist() != null) {
				// concatAmount receives the plural and singular string ids, so the audio count
				// decides the word form after the "artist - " prefix.
				holder.subTitleText.setText(String.valueOf(dto.getDisplayArtist()).concat(" - ").concat(  
						SearchUtil.concatAmount(dto.getAudiosAmount(), R.string.search_musicas, R.string.search_musica)
					));
			}
			break;

		case ARTIST:
			String subtitleVideo = "";
			// The video part is appended only for a positive count; with 0 videos the subtitle is
			// just the audio text, while 2 videos add " e " and the plural video text.
			if (dto.getVideosAmount() > 0) {
				subtitleVideo =	" e " +  SearchUtil.concatAmount(dto.getVideosAmount(), R.string.search_video_plur, R.string.search_video_sing);
			}
			holder.subTitleText.setText(SearchUtil.concatAmount(dto.getAudiosAmount(), R.string.search_musicas, R.string.search_musica) + subtitleVideo);
			break;

		// Other entity types leave the subtitle text unchanged.
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so that rebinding skips findViewById on recycled rows.
	 */
	private class ViewHolder {
		private ImageView imageView;
		private ImageView impIsOffline;
		private ImageView impPlayingNow;
		private ProgressBar spinner;
		private TextView titleText;
		private TextView subTitleText;
	}
}
