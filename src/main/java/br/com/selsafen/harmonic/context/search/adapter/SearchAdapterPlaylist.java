/*
 * Renders playlist search results, each as a row with a composite cover, a name and a subtitle
 * holding the audio and video counts. getView inflates the row only when no recycled view is
 * given, and stores a ViewHolder of its views as the tag. It then hands the entry's whole image
 * list to LoadCompositeFourImages together with both cover layouts. The texts are rebound on every
 * call, so recycled rows never keep the previous entry's title or counts.
 */
package br.com.selsafen.harmonic.context.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.MediaTypeUtil;
import br.com.selsafen.harmonic.common.view.CustomTextView;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;

import java.util.List;

public class SearchAdapterPlaylist extends ArrayAdapter<SearchItemDTO>{

	/**
	 * Used only for its activity's layout inflater, so the fragment must be attached when rows are
	 * requested.
	 */
	private BaseFragmentSearch fragment;
	
	private ImageUrlParser imageUrlParser;

	public SearchAdapterPlaylist(Context context, List<SearchItemDTO> dto, BaseFragmentSearch fragment) {
		// getView inflates this same layout id directly, so both ids must match.
		super(context, R.layout.common_row_coverplaylist_title_subtitle, dto);
		this.fragment = fragment;
		// Built from the application context in AndroidAdapter and shared by all rows for building
		// image URLs.
		this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder currentViewHolder;

		LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

		// Views and their lookups are created only for a new row; recycled rows keep the holder
		// attached here as their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_row_coverplaylist_title_subtitle, parent, false);

			currentViewHolder = new ViewHolder();
			currentViewHolder.llCoverImage = (LinearLayout) convertView.findViewById(R.id.ll_cover_image);
			currentViewHolder.tvListTitle = (CustomTextView) convertView.findViewById(R.id.tv_list_title);
			currentViewHolder.tvListSubtitle = (CustomTextView) convertView.findViewById(R.id.tv_list_subtitle);
			currentViewHolder.llCover4Images = (LinearLayout) convertView.findViewById(R.id.ll_composite_4_images);
			currentViewHolder.llCoverSingleImage = (LinearLayout) convertView.findViewById(R.id.ll_composite_single_image);
			currentViewHolder.ivImageCoverSingle = (ImageView) convertView.findViewById(R.id.iv_composite_00);
			currentViewHolder.ivImageCover1 = (ImageView) convertView.findViewById(R.id.iv_composite_01);
			currentViewHolder.ivImageCover2 = (ImageView) convertView.findViewById(R.id.iv_composite_02);
			currentViewHolder.ivImageCover3 = (ImageView) convertView.findViewById(R.id.iv_composite_03);
			currentViewHolder.ivImageCover4 = (ImageView) convertView.findViewById(R.id.iv_composite_04);

			convertView.setTag(currentViewHolder);
		}

		// The tag is read on both paths; for a new row it is the holder just set above.
		currentViewHolder = (ViewHolder) convertView.getTag();

		// The cast assumes each entity implements ISearchDTO, otherwise ClassCastException is
		// thrown.
		ISearchDTO dto = (ISearchDTO) getItem(position).getEntity();
		
		// The whole image list goes to the composite loader, which receives both the four-image
		// grid and the single-image layout. With no images the single view shows the placeholder.
		LoadCompositeFourImages.doLoad4Images(this.imageUrlParser, currentViewHolder.llCover4Images, currentViewHolder.llCoverSingleImage, currentViewHolder.ivImageCoverSingle,
				currentViewHolder.ivImageCover1, currentViewHolder.ivImageCover2, currentViewHolder.ivImageCover3, currentViewHolder.ivImageCover4, dto.getImages());
		
		// Both counts go to one helper, so the subtitle always reflects audios and videos
		// together.
		currentViewHolder.tvListSubtitle.setText(MediaTypeUtil.concatMediasIntAmount(dto.getAudiosAmount(), dto.getVideosAmount()));
		currentViewHolder.tvListTitle.setText(dto.getName());

		return convertView;
	}

	/**
	 * Static, so the holder keeps no reference to the adapter; it is filled only with the views
	 * looked up in getView.
	 */
	static class ViewHolder {
		LinearLayout llContainerAll;
		LinearLayout llCoverImage;
		LinearLayout llContainerText;
		LinearLayout llCover4Images;
		LinearLayout llCoverSingleImage;

		ImageView ivImageCoverSingle;
		ImageView ivImageCover1;
		ImageView ivImageCover2;
		ImageView ivImageCover3;
		ImageView ivImageCover4;

		CustomTextView tvListTitle;
		CustomTextView tvListSubtitle;
	}
}
