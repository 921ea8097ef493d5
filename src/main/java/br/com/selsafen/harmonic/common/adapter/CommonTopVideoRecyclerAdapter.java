/*
 * RecyclerView adapter that shows MediaDTO items as top-video rows, each with the item's name, the
 * first album image, and a click handler that passes the fragment and the item to
 * CommonAdapterClickHelper. onCreateViewHolder inflates the given layout, ViewHolder looks up the
 * child views once per row, and onBindViewHolder fills them for each position. Images load through
 * the shared ImageLoader after a post to the image view, with callbacks switching the progress bar
 * and the placeholder. The list given to the constructor is kept as is and read directly by
 * binding and getItemCount.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.helper.CommonAdapterClickHelper;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommonTopVideoRecyclerAdapter extends RecyclerView.Adapter<CommonTopVideoRecyclerAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes made by the caller show up on the next bind or
     * count.
     */
    private List<MediaDTO> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
    private int resourceID;
    /**
     * Passed to the click helper on every tap; if it is null, the helper drops the click.
     */
    BaseFragment fragment;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates from the parent's context, and attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(resourceID, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final MediaDTO dto= list.get(position);
        // Only the first item shows the leading divider
        if (position == 0) {
            viewHolder.firstDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstDivider.setVisibility(View.GONE);
        }

        // A fresh listener on each bind replaces the one left by the row's previous item, so a tap
        // always reports the DTO bound at this position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                CommonAdapterClickHelper.fireOnClickForTopVideo(fragment, dto);
            }
        });
        viewHolder.textView.setText(list.get(position).getName());

        // Rows with an image start a load; for example, a null album or a first image entry that
        // is null goes to the reset branch.
        if(dto.getAlbum() != null && dto.getAlbum().getImages() != null
                && !dto.getAlbum().getImages().isEmpty()
                && dto.getAlbum().getImages().get(0) != null) {
            // Posted so the image view is measured before the url is built
            viewHolder.imageView.post(new Runnable() {

                @Override
                public void run() {
                    // The URL depends on the image view's measured size, which is why this runs
                    // inside the posted task.
                    String url = imageUrlParser.parse(dto.getAlbum().getImages().get(0).getPath(), viewHolder.imageView);

                    // Completion only hides the progress bar, while start and failure also set the
                    // placeholder background behind the image.
                    imageLoader.displayImage(url, viewHolder.imageView, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            viewHolder.progress.setVisibility(View.VISIBLE);
                            viewHolder.imageView.setBackgroundResource(R.drawable.placeholder_album);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            viewHolder.progress.setVisibility(View.GONE);
                            viewHolder.imageView.setBackgroundResource(R.drawable.placeholder_album);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            viewHolder.progress.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            // Resets a recycled row: the pending load is cancelled, the old bitmap is cleared, and
            // the placeholder plus a hidden progress bar are shown for items without an image.
            imageLoader.cancelDisplayTask(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.imageView.setBackgroundResource(R.drawable.placeholder_album);
            viewHolder.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, since its size is read here on every layout
        // pass.
        return list.size();
    }

    /**
     * Looks the child views up once when a row is created, so binding never has to search the view
     * tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progress;
        ImageView imageView;
        TextView textView;
        View firstDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.iv_gallery_image);
            progress = (ProgressBar)itemView.findViewById(R.id.pb_loading_gallery);
            textView = (TextView)itemView.findViewById(R.id.tv_gallery_title);
            // Only the visibility of this view is changed, so it is kept as a plain View.
            firstDivider = itemView.findViewById(R.id.fl_space);
        }
    }

    /**
     * The viewHelper argument is stored as the fragment that click handling uses, and resource is
     * the row layout inflated for each holder.
     */
    public CommonTopVideoRecyclerAdapter(int resource, List<MediaDTO> albumsOrVideosDTO,
                                         BaseFragment viewHelper) {
        this.list = albumsOrVideosDTO;
        this.fragment = viewHelper;
        this.resourceID = resource;
    }
}
