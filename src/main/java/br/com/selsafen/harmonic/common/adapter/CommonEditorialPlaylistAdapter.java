/*
 * Binds a list of editorial playlists to list rows, each showing the playlist name and a composite
 * of its images that LoadCompositeFourImages draws into a LinearLayout. getView inflates the row
 * layout given at construction through the fragment's activity, fills it from getItem, and returns
 * it. Each call builds a fresh row, and the first row also shows the fl_space spacer.
 */
package br.com.selsafen.harmonic.common.adapter;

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
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.List;

/**
 * Common editorial playlist adapter (new instance)
 * uses {@link br.com.selsafen.harmonic.common.image.LoadCompositeFourImages#doLoad4Images(ImageUrlParser, android.widget.LinearLayout, List)}
 * to load 4 images in same view
 */
public class CommonEditorialPlaylistAdapter extends ArrayAdapter<EditorialPlaylistDTO> {

    /**
     * Layout passed to the constructor as textViewResourceId; getView inflates it as the whole
     * row, so it must contain tv_gallery_title, ll_image_view_playlist and fl_space.
     */
    private int resourceID;

    /**
     * Built once per adapter from the application-wide context and shared by every row it binds.
     */
    private ImageUrlParser imageUrlParser =
            new ImageUrlParser(AndroidAdapter.getContext());

    /**
     * Source of the activity whose inflater builds rows; getView needs getActivity() to return
     * non-null.
     */
    private BaseFragment fragment;

    public CommonEditorialPlaylistAdapter(Context context, int textViewResourceId, List<EditorialPlaylistDTO> editorialPlaylistDTOList, BaseFragment fragment) {
        super(context, textViewResourceId, editorialPlaylistDTOList);
        this.fragment = fragment;
        resourceID = textViewResourceId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        // Inflated against parent without attaching, so the parent's layout params apply; the
        // passed-in view is not reused.
        View rowView = inflater.inflate(resourceID, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.tv_gallery_title);
        LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.ll_image_view_playlist);

        // Other positions keep the spacer visibility declared in the layout, since every row here
        // is newly inflated.
        if (position == 0) {
            FrameLayout layout =
                    (FrameLayout) rowView.findViewById(R.id.fl_space);

            layout.setVisibility(View.VISIBLE);
        }

        final EditorialPlaylistDTO editorialPlaylistDTO = getItem(position);
        textView.setText(editorialPlaylistDTO.getName());

        // With a null or empty image list the image strip is left exactly as inflated.
        if (editorialPlaylistDTO.getImages() != null &&
                !editorialPlaylistDTO.getImages().isEmpty()) {
            LoadCompositeFourImages.doLoad4Images(imageUrlParser, linearLayout, editorialPlaylistDTO.getImages());
        }
        return rowView;
    }
}
