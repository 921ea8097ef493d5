/*
 * Binds show rows in a list. The artist goes in the title, the show name in the subtitle, and the
 * first image is loaded through Universal Image Loader. The load is posted to the image view's
 * queue; when it runs, it reads the view's measured size, scales it by 1.4 and builds the image
 * URL for that size. Listener callbacks show the spinner while loading and hide it on success or
 * failure. Rows are recycled through a ShowViewHolder kept in the view's tag.
 */
package br.com.selsafen.harmonic.context.show.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Feeds the list of the shows loaded so far (positions wrap around them).
 */
public class ShowsAdapter extends ArrayAdapter<ShowDTO> {

    private int resourceID;
    private List<ShowDTO> showList;
    private ShowsFragment fragment;

    /**
     * The loader's shared singleton, used for both starting and cancelling image loads.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageUrlParser imageUrlParser;

    public ShowsAdapter(Context context, int resource, List<ShowDTO> showsDTO, ShowsFragment fragment) {
        super(context, resource, showsDTO);
        // The parser is built from the application context from AndroidAdapter, not from the
        // context passed in.
        this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
        this.fragment = fragment;
        resourceID = resource;
        showList = showsDTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShowViewHolder tmpHolder;
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resourceID, parent, false);
            tmpHolder = new ShowViewHolder(convertView);
            tmpHolder.setSpinner((ProgressBar) convertView.findViewById(R.id.pb_shows_loading));
            tmpHolder.setTvTitle((TextView) convertView.findViewById(R.id.tv_shows_text_01));
            tmpHolder.setTvSubtitle((TextView) convertView.findViewById(R.id.tv_shows_text_02));
            convertView.setTag(tmpHolder);
        } else {
            tmpHolder = (ShowViewHolder) convertView.getTag();
        }
        // Final copy so the posted Runnable and the loading listener can capture the holder.
        final ShowViewHolder viewHolder = tmpHolder;

        // The list is endless, so positions wrap around the real items
        ShowDTO show = getItem(position % showList.size());

        viewHolder.getTvTitle().setText(show.getDisplayArtist());
        viewHolder.getTvSubtitle().setText(show.getName());

        // Only the first image's path is ever requested.
        if (show.getImages() != null && !show.getImages().isEmpty()) {
            final ShowDTO dto = show;
            viewHolder.getImageView().post(new Runnable() {
                @Override
                public void run() {
                    // The spinner is shown before the request, since the listener's start callback
                    // fires only once loading begins.
                    viewHolder.getSpinner().setVisibility(View.VISIBLE);
                    // For example, a measured 200x100 view asks for a 280x140 image.
                    int newW = (int) (viewHolder.getImageView().getMeasuredWidth() * 1.4F);
                    int newH = (int) (viewHolder.getImageView().getMeasuredHeight() * 1.4F);
                    String url = imageUrlParser.parse(dto.getImages().get(0).getPath(), newW, newH);
                    imageLoader.displayImage(url, viewHolder.getImageView(), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            viewHolder.getSpinner().setVisibility(View.VISIBLE);
                            // The placeholder is a background, so it stays behind the loaded
                            // bitmap rather than being replaced by it.
                            viewHolder.getImageView().setBackgroundResource(R.drawable.placeholder_album);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            viewHolder.getSpinner().setVisibility(View.GONE);
                            // On failure the placeholder stays as the background and only the
                            // spinner goes away.
                            viewHolder.getImageView().setBackgroundResource(R.drawable.placeholder_album);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            viewHolder.getSpinner().setVisibility(View.GONE);
                        }

                    });
                }
            });
        } else {
            // A reused row drops the picture of the show it showed before.
            imageLoader.cancelDisplayTask(viewHolder.getImageView());
            viewHolder.getImageView().setImageDrawable(null);
            // No load runs for this row, so nothing else would hide the spinner.
            viewHolder.getSpinner().setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The same list reference the constructor received and handed to ArrayAdapter.
     */
    public List<ShowDTO> getShowList() {
        return showList;
    }

    @Override
    public int getCount() {
        // The shows loaded so far: the paging listener asks for the next page at the end of
        // them, from this count. A null list reports 0.
        return showList != null ? showList.size() : 0;
    }
    
}
