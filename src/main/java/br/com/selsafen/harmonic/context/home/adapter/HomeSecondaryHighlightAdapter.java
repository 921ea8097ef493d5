/*
 * Turns a list of HighlightDTO into rows for the home screen's secondary highlights, each with an
 * image, a loading spinner and two text lines. getView reuses convertView when one is given and
 * otherwise inflates resourceID through the fragment's activity, then fills in both texts at once.
 * Each item's first image loads asynchronously through the shared ImageLoader, and the listener
 * callbacks switch the spinner and the placeholder background. For items with no images, any
 * pending load on the recycled view is cancelled and the image is cleared.
 */
package br.com.selsafen.harmonic.context.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class HomeSecondaryHighlightAdapter extends ArrayAdapter<HighlightDTO> {

    private HomeFragment fragment;
    private int resourceID;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

    public HomeSecondaryHighlightAdapter(Context context, int resourceID, List<HighlightDTO> highlightDTO, HomeFragment fragment) {
        super(context, resourceID, highlightDTO);
        this.fragment = fragment;
        this.resourceID = resourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fragment must still be attached here, since getActivity() supplies the inflater;
        // passing false takes layout params from the parent without attaching the row.
        if (convertView == null) {
            final LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resourceID, parent, false);
        }

        final ImageView imageView = GenericViewHolder.get(convertView, R.id.secondaryImage);
        final ProgressBar spinner = GenericViewHolder.get(convertView, R.id.loading);
        final TextView textOne = GenericViewHolder.get(convertView, R.id.secondaryText01);
        final TextView textTwo = GenericViewHolder.get(convertView, R.id.secondaryText02);
        final HighlightDTO dto = getItem(position);
        textOne.setText(dto.getTitle());
        textTwo.setText(dto.getSubtitle());

        if (dto.getImages() != null && !dto.getImages().isEmpty()) {
            // URL parsing and loading run later on the UI thread from a posted Runnable, not
            // inside getView, and the parser is given the ImageView itself.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first image's path is used; any others are ignored.
                    String parsedUrl = imageUrlParser.parse(dto.getImages().get(0).getPath(), imageView);
                    imageLoader.displayImage(parsedUrl, imageView, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                            // The placeholder is set as the background, so it shows behind the
                            // bitmap and remains in place if the load fails.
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
                            // After a successful load the background is cleared, so the
                            // placeholder no longer shows around the bitmap.
                            imageView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
                }
            });
        } else {
            spinner.setVisibility(View.GONE);
            // A recycled row may still have a load running for an earlier item; cancelling it and
            // clearing the drawable keeps that old image from appearing here.
            imageLoader.cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
        }

        return convertView;
    }
}
