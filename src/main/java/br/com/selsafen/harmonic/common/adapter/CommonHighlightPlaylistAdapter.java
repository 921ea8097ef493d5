/*
 * Lists highlights as playlist rows: a title plus the four-image composite, drawn only when the
 * highlight's referenced object is an EditorialPlaylistDTO. getView inflates a new row through the
 * fragment's activity on each call and ignores convertView; the class-level SuppressLint covers
 * the lint warning about not reusing views. The first row also shows the fl_space spacer.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
 * Common highlight specific adapter
 * uses {@link br.com.selsafen.harmonic.common.image.LoadCompositeFourImages#doLoad4Images(ImageUrlParser, android.widget.LinearLayout, List)}
 * to load 4 images in same view
 */
@SuppressLint("ViewHolder")
public class CommonHighlightPlaylistAdapter extends ArrayAdapter<HighlightDTO> {
    /**
     * Layout from the constructor; getView inflates it whole and expects tv_gallery_title,
     * ll_image_view_playlist and fl_space inside.
     */
    private int resourceID;

    private ImageUrlParser imageUrlParser =
            new ImageUrlParser(AndroidAdapter.getContext());

    /**
     * getView takes its inflater from getActivity(), which must return non-null.
     */
    private BaseFragment fragment;

    public CommonHighlightPlaylistAdapter(Context context, int textViewResourceId, List<HighlightDTO> highlightDTO, BaseFragment fragment) {
        super(context, textViewResourceId, highlightDTO);
        this.fragment = fragment;
        resourceID = textViewResourceId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                // Inflated against parent without attaching, so the parent's layout params apply
                // to each new row.
                View rowView = inflater.inflate(resourceID, parent, false);

                TextView textView = (TextView) rowView.findViewById(R.id.tv_gallery_title);
                LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.ll_image_view_playlist);

                // Other positions keep the layout's own spacer visibility, since rows are never
                // recycled here.
                if (position == 0) {
                    FrameLayout layout = (FrameLayout) rowView.findViewById(R.id.fl_space);
                    layout.setVisibility(View.VISIBLE);
                }

                final HighlightDTO highlightDTO = getItem(position);
                textView.setText(highlightDTO.getTitle());

                // All three must hold: a highlight that has images but refers to anything other
                // than an editorial playlist leaves the image strip as inflated.
                if (highlightDTO.getImages() != null &&
                    !highlightDTO.getImages().isEmpty() &&
                    highlightDTO.getReferenceObjectCast() instanceof EditorialPlaylistDTO) {
                    LoadCompositeFourImages.doLoad4Images(imageUrlParser, linearLayout, highlightDTO.getImages());
                }

                return rowView;
    }
}
