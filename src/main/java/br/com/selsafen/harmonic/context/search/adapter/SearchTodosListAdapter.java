/*
 * Turns a list of mixed search results (songs, albums, artists, playlists, editorial playlists and
 * user profiles) into list rows. getView inflates the row layout only when no recycled view is
 * given, and caches its child views in a ViewHolder stored as the view's tag. On every call it
 * first loads the cover with no images, then switches on the item's entity type to cast the
 * entity, load its images and build a subtitle. Each case only collects the title in the shared
 * name field, which is written to the row after the switch. The adapter reads rows straight from
 * the list it was given and hands that same list back through getItemSearchDTOList.
 */
package br.com.selsafen.harmonic.context.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.util.MediaTypeUtil;
import br.com.selsafen.harmonic.common.view.CustomTextView;
import br.com.selsafen.harmonic.context.album.util.AlbumUtil;
import br.com.selsafen.harmonic.context.artist.util.ArtistUtil;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;

import java.util.List;

/**
 * Rows are read from wpListDTO by position, and the same list is passed to ArrayAdapter, so the
 * row count and the rows come from one list.
 */
public class SearchTodosListAdapter extends ArrayAdapter<SearchItemDTO> {

	/**
	 * Used only to reach the layout inflater of its activity, so the fragment must be attached
	 * whenever a row is drawn.
	 */
	private BaseFragmentSearch fragment ;
	/**
	 * Layout inflated for each new row; it must contain every id that getView looks up, or the
	 * casts and setText calls fail.
	 */
	private int resourceID;
	private List<SearchItemDTO> wpListDTO;
	/**
	 * These per-type fields are overwritten on every getView call, so they hold only the entity of
	 * the row bound last, not of any fixed position.
	 */
	private MediaDTO mediaDTO;
	private AlbumDTO albumDTO;
	private ArtistDTO artistDTO;
	private PlaylistDTO playListDTO;
	private EditorialPlaylistDTO editorialPlaylistDTO;
	private UserProfileDTO userProfileDTO;
	/**
	 * Title of the row being bound. It is reset at the start of each getView so that an entity
	 * with a null name shows an empty title instead of the previous row's name.
	 */
	private String name = "";
	/**
	 * One parser is built per adapter and shared by every row's image loading.
	 */
	private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
	
	public SearchTodosListAdapter(Context context, int resource, List<SearchItemDTO> itemSearchDTOList, BaseFragmentSearch fragmentSearch) 
	{
		// Handing the same list to ArrayAdapter keeps its item count in step with the list that
		// getView indexes.
		super(context, resource, itemSearchDTOList);
		this.fragment = fragmentSearch;
		resourceID = resource;
		wpListDTO = itemSearchDTOList;

	}
	
		/** 
	     * ViewHolder layout 
	     * 
	     */
		static class ViewHolder 
		{
			/**
			 * The four-image and single-image containers are alternatives; doLoad4Images receives
			 * both, plus all five image views, and decides what to show.
			 */
			LinearLayout llCover4Images;
			LinearLayout llCoverSingleImage;
			ImageView ivImageCoverSingle;
			ImageView ivImageCover1;
			ImageView ivImageCover2;
			ImageView ivImageCover3;
			ImageView ivImageCover4;
			LinearLayout llCoverImage;
			CustomTextView tvListTitle;
			CustomTextView tvListSubtitle;
			LinearLayout llContainerText;
			LinearLayout llContainerAll;
		}
		
	
	@SuppressLint("ViewHolder")
	@Override		
	public View getView(int position, View convertView, ViewGroup parent) 
	{

        ViewHolder currentViewHolder;
		// getActivity() returns null when the fragment is detached, and this line would then
		// throw.
		LayoutInflater inflater = fragment.getActivity().getLayoutInflater();

				
		// A recycled view already carries its holder in the tag, so inflating and looking up views
		// happens once per row view, not once per bind.
		if (convertView == null)
		{
            convertView = inflater.inflate(resourceID, parent, false);


            final ViewHolder holder = new ViewHolder();
            holder.llCoverImage =  (LinearLayout) convertView.findViewById(R.id.ll_cover_image);
            holder.tvListTitle = (CustomTextView) convertView.findViewById(R.id.tv_list_title);
            holder.tvListSubtitle = (CustomTextView) convertView.findViewById(R.id.tv_list_subtitle);

            holder.llCover4Images =  (LinearLayout) convertView.findViewById(R.id.ll_composite_4_images);
            holder.llCoverSingleImage =  (LinearLayout) convertView.findViewById(R.id.ll_composite_single_image);
            holder.ivImageCoverSingle =  (ImageView) convertView.findViewById(R.id.iv_composite_00);
            holder.ivImageCover1 =  (ImageView) convertView.findViewById(R.id.iv_composite_01);
            holder.ivImageCover2 =  (ImageView) convertView.findViewById(R.id.iv_composite_02);
            holder.ivImageCover3 =  (ImageView) convertView.findViewById(R.id.iv_composite_03);
            holder.ivImageCover4 =  (ImageView) convertView.findViewById(R.id.iv_composite_04);

            // Storing the holder in the tag lets later binds of this view skip every findViewById
            // call.
            convertView.setTag(holder);
		}

        // Read from the tag on both paths, so fresh and recycled rows are bound the same way.
        currentViewHolder = (ViewHolder) convertView.getTag();
        name = "";
        // A reused row starts from the placeholder cover; entities with images load theirs below.
        LoadCompositeFourImages.doLoad4Images(imageUrlParser, currentViewHolder.llCover4Images,
                currentViewHolder.llCoverSingleImage, currentViewHolder.ivImageCoverSingle,
                currentViewHolder.ivImageCover1, currentViewHolder.ivImageCover2,
                currentViewHolder.ivImageCover3, currentViewHolder.ivImageCover4, null);

        // Position indexes wpListDTO directly; it must be within the list's size.
        SearchItemDTO dto = wpListDTO.get(position);

		// A switch on an enum throws NullPointerException if getEntityType() is null. Each case
		// casts getEntity() to its own DTO, so the entity must match its declared type or the cast
		// throws.
		switch (dto.getEntityType()) 
		{

            case MEDIA:
                // The album cover check below calls getAlbum() without a null test, so every media
                // entity here needs an album.
                mediaDTO = (MediaDTO) dto.getEntity();

                // Media items show the cover of their album
                if(mediaDTO.getAlbum().getImages() != null && !mediaDTO.getAlbum().getImages().isEmpty()) {
                    LoadCompositeFourImages.doLoad4Images(
                            imageUrlParser,
                            currentViewHolder.llCover4Images,
                            currentViewHolder.llCoverSingleImage,
                            currentViewHolder.ivImageCoverSingle,
                            currentViewHolder.ivImageCover1,
                            currentViewHolder.ivImageCover2,
                            currentViewHolder.ivImageCover3,
                            currentViewHolder.ivImageCover4,
                            mediaDTO.getAlbum().getImages());
                }

                if(mediaDTO.getName() != null) {
                    name =  mediaDTO.getName();
                }
                // String.valueOf turns a null display artist into the text "null" rather than
                // throwing.
                currentViewHolder.tvListSubtitle.setText(String.valueOf(mediaDTO.getDisplayArtist()));
				break;
				
            case ALBUM:
                albumDTO = (AlbumDTO) dto.getEntity();

                // With null or empty images the row keeps the cover loaded before the switch.
                if(albumDTO.getImages() != null && !albumDTO.getImages().isEmpty()) {
                    LoadCompositeFourImages.doLoad4Images(
                            imageUrlParser,
                            currentViewHolder.llCover4Images,
                            currentViewHolder.llCoverSingleImage,
                            currentViewHolder.ivImageCoverSingle,
                            currentViewHolder.ivImageCover1,
                            currentViewHolder.ivImageCover2,
                            currentViewHolder.ivImageCover3,
                            currentViewHolder.ivImageCover4,
                            albumDTO.getImages());
                }

                if(albumDTO.getName() != null) {
                    name = albumDTO.getName();
                }

                // Subtitle reads "artist - count", where AlbumUtil picks between the plural and
                // singular song strings; for an artist "X" it becomes "X - " followed by that
                // count text.
                currentViewHolder.tvListSubtitle.setText(
        				String.valueOf(albumDTO.getDisplayArtist())
        						.concat(" - ")
        						.concat(
        								AlbumUtil.concatMediasAmount(
        										albumDTO,
        										R.string.search_musicas,
        										R.string.search_musica)));
				break;


			case ARTIST:
                artistDTO = (ArtistDTO) dto.getEntity();

                if(artistDTO.getImages() != null && !artistDTO.getImages().isEmpty()) {
                    LoadCompositeFourImages.doLoad4Images(
                            imageUrlParser,
                            currentViewHolder.llCover4Images,
                            currentViewHolder.llCoverSingleImage,
                            currentViewHolder.ivImageCoverSingle,
                            currentViewHolder.ivImageCover1,
                            currentViewHolder.ivImageCover2,
                            currentViewHolder.ivImageCover3,
                            currentViewHolder.ivImageCover4,
                            artistDTO.getImages());
                }

                if(artistDTO.getName() != null) {
                    name = artistDTO.getName();
                }

                // When the media amount is null the subtitle is cleared, so a recycled row never
                // keeps the subtitle of the row it showed before.
                if(artistDTO.getMediasAmount() != null) {
                    // Videos are appended only when the artist has at least one
                    String videosText = "";
                    // Example: with 0 videos the subtitle is just the song count; with 2 it is the
                    // song count plus " e " and the plural video text from ArtistUtil.
                    if (ArtistUtil.videosAmount(artistDTO) >= 1) {
                        videosText = " e " +
                                ArtistUtil.concatVideosAmount(
                                        artistDTO,
                                        R.string.search_video_plur,
                                        R.string.search_video_sing);
                    }
                    currentViewHolder.tvListSubtitle.setText(
                            ArtistUtil.concatMediasAmount(
                                    artistDTO,
                                    R.string.search_musicas,
                                    R.string.search_musica) + videosText);
                } else {
                    currentViewHolder.tvListSubtitle.setText("");
                }
				break;
			// The braces give each playlist case its own scope, so both can declare local tracksText
			// and videosText without a duplicate-variable error.
			case PLAYLIST:
            {
                playListDTO = (PlaylistDTO) dto.getEntity();

                if(playListDTO.getImages() != null && !playListDTO.getImages().isEmpty()) {
                    LoadCompositeFourImages.doLoad4Images(
                            imageUrlParser,
                            currentViewHolder.llCover4Images,
                            currentViewHolder.llCoverSingleImage,
                            currentViewHolder.ivImageCoverSingle,
                            currentViewHolder.ivImageCover1,
                            currentViewHolder.ivImageCover2,
                            currentViewHolder.ivImageCover3,
                            currentViewHolder.ivImageCover4,
                            playListDTO.getImages());
                }

                if(playListDTO.getName() != null) {
                    name = playListDTO.getName();
                }

                // Playlists build separate song and video texts from the media amount, and
                // MediaTypeUtil.textSubtitle joins them into one subtitle line.
                String tracksText = MediaTypeUtil.concatMediasAmount(playListDTO.getMediasAmount(), R.string.search_musicas, R.string.search_musica);
                String videosText = MediaTypeUtil.concatVideosAmount(playListDTO.getMediasAmount(), R.string.search_video_plur, R.string.search_video_sing);
                currentViewHolder.tvListSubtitle.setText( MediaTypeUtil.textSubtitle(tracksText, videosText) );
				break;
            }

            case EDITORIAL_PLAYLIST:
            {
                // Handled the same way as PLAYLIST, but on the editorial playlist entity.
                editorialPlaylistDTO = (EditorialPlaylistDTO) dto.getEntity();

                if(editorialPlaylistDTO.getImages() != null && !editorialPlaylistDTO.getImages().isEmpty()) {
                    LoadCompositeFourImages.doLoad4Images(
                            imageUrlParser,
                            currentViewHolder.llCover4Images,
                            currentViewHolder.llCoverSingleImage,
                            currentViewHolder.ivImageCoverSingle,
                            currentViewHolder.ivImageCover1,
                            currentViewHolder.ivImageCover2,
                            currentViewHolder.ivImageCover3,
                            currentViewHolder.ivImageCover4,
                            editorialPlaylistDTO.getImages());
                }

                if(editorialPlaylistDTO.getName() != null) {
                    name = editorialPlaylistDTO.getName();
                }

                String tracksText = MediaTypeUtil.concatMediasAmount(editorialPlaylistDTO.getMediasAmount(), R.string.search_musicas, R.string.search_musica);
                String videosText = MediaTypeUtil.concatVideosAmount(editorialPlaylistDTO.getMediasAmount(), R.string.search_video_plur, R.string.search_video_sing);
                currentViewHolder.tvListSubtitle.setText( MediaTypeUtil.textSubtitle(tracksText, videosText) );
				break;
            }

            case USER_PROFILE:
                userProfileDTO = (UserProfileDTO) dto.getEntity();

                if(userProfileDTO.getImages() != null && !userProfileDTO.getImages().isEmpty()) {
                    LoadCompositeFourImages.doLoad4Images(
                            imageUrlParser,
                            currentViewHolder.llCover4Images,
                            currentViewHolder.llCoverSingleImage,
                            currentViewHolder.ivImageCoverSingle,
                            currentViewHolder.ivImageCover1,
                            currentViewHolder.ivImageCover2,
                            currentViewHolder.ivImageCover3,
                            currentViewHolder.ivImageCover4,
                            userProfileDTO.getImages());
                }

                if(userProfileDTO.getName() != null) {
                    name = userProfileDTO.getName();
                }

                // Profiles get a fixed string resource as subtitle instead of any counts.
                currentViewHolder.tvListSubtitle.setText(R.string.search_user_profile);
                break;

			// Other entity types keep the cover loaded before the switch and an empty title, and
			// this method does not set their subtitle.
			default:
				break;
		}

        // Setting the title once here lets each case only fill in name; a case that found no name
        // leaves the empty string from the reset.
        currentViewHolder.tvListTitle.setText(name);
		return convertView;
	}
	
	/**
	 * Returns the list instance itself, the same one that getView indexes, so any change made
	 * through it changes what the adapter shows.
	 */
	public List<SearchItemDTO> getItemSearchDTOList(){
		return wpListDTO;
	}

	
}
