/*
 * RecyclerView version of the highlight playlist list. The ViewHolder caches title, image strip
 * and spacer; onBindViewHolder sets each of them on every bind, since holders are reused across
 * positions. Clicks go to a CommonHighlightPlaylistItemClickListener built from this adapter and
 * the bound highlight. The composite is drawn from the highlight's images only when it refers to
 * an EditorialPlaylistDTO; every other item passes null to doLoad4Images.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.List;

/**
 * Common highlight specific recycler adapter
 * uses {@link br.com.selsafen.harmonic.common.image.LoadCompositeFourImages#doLoad4Images(ImageUrlParser, android.widget.LinearLayout,
 * List)} to load 4 images in same view as {@link CommonHighlightPlaylistAdapter}
 */
@SuppressLint("ViewHolder")
public class CommonHighlightPlaylistRecyclerAdapter extends RecyclerView.Adapter<CommonHighlightPlaylistRecyclerAdapter.ViewHolder> {
    /**
     * Kept by reference from the constructor; its size and order define the rows.
     */
    private List<HighlightDTO> list;

    private ImageUrlParser imageUrlParser =
            new ImageUrlParser(AndroidAdapter.getContext());

    private int resourceID;

    /**
     * Stored from the constructor; inflation here uses the parent's context instead.
     */
    BaseFragment fragment;

    /**
     * Looks up the three child views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        FrameLayout layout;

        public ViewHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.tv_gallery_title);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll_image_view_playlist);
            layout = (FrameLayout) view.findViewById(R.id.fl_space);
        }
    }

    public CommonHighlightPlaylistRecyclerAdapter(int resourceID, List<HighlightDTO> highlightDTOs, BaseFragment baseFragment) {
        this.list = highlightDTOs;
        this.fragment = baseFragment;
        this.resourceID = resourceID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so all rows share one layout.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(resourceID, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final HighlightDTO dto = list.get(position);

        // Both branches are needed, because a holder first bound at position 0 can later be bound
        // elsewhere.
        if (position == 0) {
            viewHolder.layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout.setVisibility(View.GONE);
        }

        // A fresh listener per bind ties the click to the highlight now shown, not the one the
        // holder showed before.
        viewHolder.itemView.setOnClickListener(new CommonHighlightPlaylistItemClickListener(this, dto));

        viewHolder.textView.setText(dto.getTitle());

        // Same conditions as the list adapter: e.g. a highlight with three images that references
        // a non-playlist object falls to the else branch.
        if (dto.getImages() != null &&
            !dto.getImages().isEmpty() &&
            dto.getReferenceObjectCast() instanceof EditorialPlaylistDTO) {
            LoadCompositeFourImages.doLoad4Images(imageUrlParser, viewHolder.linearLayout, dto.getImages());
        } else {
            // Calling doLoad4Images with null instead of skipping the call sends every row's strip
            // through the loader on each bind; what it shows then depends on how doLoad4Images
            // handles null.
            LoadCompositeFourImages.doLoad4Images(imageUrlParser, viewHolder.linearLayout, null);
        }
    }

    @Override
    public int getItemCount() {
        // Read straight from the backing list, so the caller must notify the adapter after
        // changing it.
        return list.size();
    }

}
