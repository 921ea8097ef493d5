/*
 * Builds the rows of a list of radio genre highlights. Each row shows the highlight title and the
 * genre's first image, loaded asynchronously behind a spinner. It also shows a status icon when
 * the genre matches the RADIO_UID extra held by PlaylistManager, and that icon follows
 * PlayerManager's status. Rows are inflated through the owning fragment's activity.
 */
package br.com.selsafen.harmonic.context.radio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class RadioGenreAdapter extends ArrayAdapter<HighlightDTO>{

	private RadioFragment fragment;
	private List<HighlightDTO> radioList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int resourceID;
	private ImageUrlParser	imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
	private int isPlayingNowIconResource = R.drawable.icon_status_emreproducao;
	
	
	public RadioGenreAdapter(Context context, int resource,	List<HighlightDTO> radioList, RadioFragment fragment) {
		super(context, resource, radioList);
		
		// Runs before the list is stored, so construction fails when the first item's reference
		// object is not a GenreRelatedDTO.
		validateReferenceObject(radioList);
		
		this.radioList = radioList;
		this.fragment = fragment;
		resourceID = resource;
	}

	private void validateReferenceObject(List<HighlightDTO> radioList) {
		// Only the first element is inspected, and a null or empty list passes.
		if(radioList != null && radioList.size() > 0){
			if(!(radioList.get(0).getReferenceObjectCast() instanceof GenreRelatedDTO)){
				throw new RuntimeException("radioList nao contem somente GenreRelatedDTO"); 
			}
		}		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused and only new rows are inflated; passing false leaves attaching
		// the row to the list.
		if(convertView == null){
			LayoutInflater inflater =	fragment.getActivity().getLayoutInflater();
			convertView = inflater.inflate(resourceID, parent, false);
		}		
		
		final ImageView imageView = GenericViewHolder.get(convertView, R.id.img_radio);
		TextView txtRadioName =  GenericViewHolder.get(convertView, R.id.txt_radio_name);
		final ProgressBar spinner = GenericViewHolder.get(convertView, R.id.loading);
		ImageView imgPlayingNow = GenericViewHolder.get(convertView, R.id.img_playing_now);
		
		// Relies on each item holding a GenreRelatedDTO; a non-null reference object of another
		// type would throw ClassCastException here.
		GenreRelatedDTO genreRelatedDTO = (GenreRelatedDTO)getItem(position).getReferenceObjectCast();
		
		HighlightDTO highlightDTO = getItem(position);		
		
		txtRadioName.setText(highlightDTO.getTitle());
		
		radioList.size();
			
		// Both a current media and a matching RADIO_UID are needed for the icon; otherwise it is
		// hidden so a recycled row does not keep another row's icon.
		if(PlaylistManager.getInstance().getCurrentMediaDTO() != null
			&& isPlayingNow(genreRelatedDTO.getUid())){
			isPlayingNowIconResource = isPlayingNowButtonIcon(PlayerManager.getInstance().getPlayerStatus());
			imgPlayingNow.setVisibility(View.VISIBLE);
			imgPlayingNow.setImageResource(isPlayingNowIconResource);
		}else{
			imgPlayingNow.setVisibility(View.INVISIBLE);
		}
		
		// The genre's first image path is turned into a URL by ImageUrlParser, which also receives
		// the target view.
		String imageURL = imageUrlParser.parse(
				genreRelatedDTO.getImages().get(0).getPath(),
				imageView);
		
		// Shows the spinner and the album placeholder background while loading, and hides the
		// spinner once the image arrives or fails.
		imageLoader.displayImage(imageURL,imageView,
		
			new SimpleImageLoadingListener() {				
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
					imageView.setBackgroundResource(R.drawable.placeholder_album);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
					imageView.setBackgroundResource(R.drawable.placeholder_album);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
		return convertView;
	}

	private boolean isPlayingNow(String radioUid){
		
		boolean isThisRadioPlaying = false;
		
		// Missing extras or a missing RADIO_UID mean no radio counts as playing.
		if(PlaylistManager.getInstance().getExtras() != null &&
				PlaylistManager.getInstance().getExtras().getString("RADIO_UID") != null){
			
			String currentRadioUid = PlaylistManager.getInstance().getExtras().getString("RADIO_UID");
			isThisRadioPlaying = currentRadioUid.equals(radioUid);
		}
		
		return isThisRadioPlaying;
	}
	
	/**
	 * Retorna o recurso do icone de resource dependendo do status do player
	 */
	private int isPlayingNowButtonIcon(PlayerStatusEnum status){		
		int resourceIcon = 0;		

		// PLAYING maps to the playing icon, PAUSED, STOPPED and PREPARING map to the stopped icon,
		// and any other status leaves 0.
		switch (status) {
			case PLAYING:
				resourceIcon = R.drawable.icon_status_emreproducao;
					break;
			case PAUSED:
			case STOPPED:
			case PREPARING:
				resourceIcon = R.drawable.icon_status_parado;
					break;
			
			default:
				break;
		}
		
		return resourceIcon; 	
	}
	
	public List<HighlightDTO> getRadioList() {
		return radioList;
	}
}
