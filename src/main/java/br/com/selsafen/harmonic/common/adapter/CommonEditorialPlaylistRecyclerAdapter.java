/*
 * Shows editorial playlists in a RecyclerView. onCreateViewHolder inflates the given layout, the
 * ViewHolder caches its title, image strip and top spacer, and onBindViewHolder fills them from
 * the list item at that position. Because holders are reused across positions, every bind sets
 * each part explicitly: spacer visibility, click listener, title and images. Clicks go to a
 * CommonEditorialPlaylistItemClickListener built from this adapter and the bound item.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.List;

/**
 * Common editorial playlist recycler adapter
 * uses {@link br.com.selsafen.harmonic.common.image.LoadCompositeFourImages#doLoad4Images(ImageUrlParser, android.widget.LinearLayout,
 * List)} to load 4 images in same view as {@link CommonEditorialPlaylistAdapter}
 */
public class CommonEditorialPlaylistRecyclerAdapter extends RecyclerView.Adapter<CommonEditorialPlaylistRecyclerAdapter.ViewHolder> {
    /**
     * Kept by reference from the constructor; getItemCount and onBindViewHolder read it directly,
     * so its size and order define the rows.
     */
    private List<EditorialPlaylistDTO> list;

    private ImageUrlParser imageUrlParser =
            new ImageUrlParser(AndroidAdapter.getContext());

    private int resourceID;

    /**
     * Stored from the constructor; view inflation here uses the parent's context rather than the
     * fragment's activity.
     */
    BaseFragment fragment;


    /**
     * Looks up the three child views once per inflated row, so binds don't call findViewById
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        FrameLayout firstDivider;

        public ViewHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.tv_gallery_title);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll_image_view_playlist);
            firstDivider = (FrameLayout) view.findViewById(R.id.fl_space);
        }
    }

    public CommonEditorialPlaylistRecyclerAdapter(int resourceID, List<EditorialPlaylistDTO> editorialPlaylistDTOs, BaseFragment baseFragment) {
        this.list = editorialPlaylistDTOs;
        this.fragment = baseFragment;
        this.resourceID = resourceID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses the same layout resource.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(resourceID, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final EditorialPlaylistDTO dto = list.get(position);

        // Both branches are needed: a holder that showed row 0 can be rebound to a later position
        // and must hide the spacer again.
        if (position == 0) {
            viewHolder.firstDivider.setVisibility(View.VISIBLE);

        } else {
            viewHolder.firstDivider.setVisibility(View.GONE);
        }

        // A new listener per bind captures the current dto, so a recycled row opens the item it
        // now shows.
        viewHolder.itemView.setOnClickListener(new CommonEditorialPlaylistItemClickListener(this, dto));

        viewHolder.textView.setText(dto.getName());

        // Null or empty image lists get the placeholder from doLoad4Images, so a reused holder does
        // not keep the images of the item it showed before.
        LoadCompositeFourImages.doLoad4Images(imageUrlParser, viewHolder.linearLayout, dto.getImages());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
