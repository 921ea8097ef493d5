/*
 * Binds a list row's cover area to either a four-image composite or a single image, depending on
 * how many ImageDTO entries are given. Both public overloads follow the same decision. One finds
 * the views by id inside the recycled convertView, and the other receives them directly. Every
 * image goes through loadImage, which hands paths starting with "drawable" straight to the shared
 * ImageLoader singleton and defers all others to a post on the view, where the ImageUrlParser
 * turns the path into a URL. A null or empty list cancels any pending load on the single view and
 * shows the album placeholder.
 */
package br.com.selsafen.harmonic.common.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class LoadCompositeFourImages {
	
	/**
	 * The convertView must contain both layout ids and the iv_composite_00 to 04 ids, because the
	 * looked-up views are used without a null check.
	 */
	public static void doLoad4Images(final ImageUrlParser imageUrlParser, View convertView, List<ImageDTO> images){

		Validator.notNull(imageUrlParser, "imageUrlParser");
		
		View fourImagesLayout = convertView.findViewById(R.id.ll_composite_4_images);
		View singleImagesLayout = convertView.findViewById(R.id.ll_composite_single_image);
		
		if(images != null && !images.isEmpty()){
			
			// Fewer than four images use the single view with the first image. Four or more read
			// positions 0 to 3.
			if(images.size() < 4){
				fourImagesLayout.setVisibility(View.GONE);
				singleImagesLayout.setVisibility(View.VISIBLE);
				// iv_composite_00 belongs to the single layout. With a list of 3 images, only
				// images.get(0) is shown, and entries 1 and 2 are ignored.
				ImageView imageView01 = (ImageView) convertView.findViewById(R.id.iv_composite_00);
				loadImage(imageUrlParser, images.get(0).getPath(), imageView01);
			}else{
				// With a list of 6 images, indices 0 to 3 fill the four views in order, and
				// indices 4 and 5 are ignored.
				fourImagesLayout.setVisibility(View.VISIBLE);
				singleImagesLayout.setVisibility(View.GONE);
				ImageView imageView01 = (ImageView) convertView.findViewById(R.id.iv_composite_01);
				loadImage(imageUrlParser, images.get(0).getPath(), imageView01);
				ImageView imageView02 = (ImageView) convertView.findViewById(R.id.iv_composite_02);
				loadImage(imageUrlParser, images.get(1).getPath(), imageView02);
				ImageView imageView03 = (ImageView) convertView.findViewById(R.id.iv_composite_03);
				loadImage(imageUrlParser, images.get(2).getPath(), imageView03);
				ImageView imageView04 = (ImageView) convertView.findViewById(R.id.iv_composite_04);
				loadImage(imageUrlParser, images.get(3).getPath(), imageView04);
			}
			
		}else{
			fourImagesLayout.setVisibility(View.GONE);
			singleImagesLayout.setVisibility(View.VISIBLE);
			ImageView imageView01 = (ImageView) convertView.findViewById(R.id.iv_composite_00);
			// Cancelling stops a load still pending for this recycled view, so an image for an
			// earlier row cannot arrive later and replace the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(imageView01);
			// Clearing the drawable removes the previous row's bitmap, so the placeholder set as
			// background is what shows.
			imageView01.setImageDrawable(null);
			imageView01.setBackgroundResource(R.drawable.placeholder_album);
		}
	}

	/**
	 * Same branching as the view-lookup overload, but the caller passes the views, so no
	 * findViewById happens per bind.
	 */
	public static void doLoad4Images(final ImageUrlParser imageUrlParser, LinearLayout llFourImageLayout, LinearLayout llSingleImagesLayout, ImageView ivSingle, ImageView ivPart1, ImageView ivPart2, ImageView ivPart3, ImageView ivPart4, List<ImageDTO> images){

		Validator.notNull(imageUrlParser, "imageUrlParser");
		
		if(images != null && !images.isEmpty()){
			
			if(images.size() < 4){
				llFourImageLayout.setVisibility(View.GONE);
				llSingleImagesLayout.setVisibility(View.VISIBLE);
				loadImage(imageUrlParser, images.get(0).getPath(), ivSingle);
			}else{
				llFourImageLayout.setVisibility(View.VISIBLE);
				llSingleImagesLayout.setVisibility(View.GONE);
				loadImage(imageUrlParser, images.get(0).getPath(), ivPart1);
				loadImage(imageUrlParser, images.get(1).getPath(), ivPart2);
				loadImage(imageUrlParser, images.get(2).getPath(), ivPart3);
				loadImage(imageUrlParser, images.get(3).getPath(), ivPart4);
			}
			
		}else{
			llFourImageLayout.setVisibility(View.GONE);
			llSingleImagesLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().cancelDisplayTask(ivSingle);
			ivSingle.setImageDrawable(null);
			ivSingle.setBackgroundResource(R.drawable.placeholder_album);
		}
	}
	
	/**
	 * path must be non-null, since startsWith is called on it. Paths starting with "drawable" skip
	 * the parser and the post and go to the loader as they are.
	 */
	private static void loadImage(final ImageUrlParser imageUrlParser, final String path,
			final ImageView imageView) {
		if(path.startsWith("drawable")) {
			ImageLoader.getInstance().displayImage(path, imageView, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The background becomes transparent once the bitmap is in, so any placeholder
					// set as background no longer shows around it.
					imageView.setBackgroundColor(Color.TRANSPARENT);
				}
			});
		} else {
			loadImagePost(imageUrlParser, path, imageView);
		}
	}
	
	/**
	 * The parser is handed the ImageView itself. Posting defers the parse until the work already
	 * queued on the view's UI thread has run.
	 */
	private static void loadImagePost(final ImageUrlParser imageUrlParser, final String path, final ImageView imageView) {
		imageView.post(new Runnable() {

			@Override
			public void run() {
				final String urlParsed = imageUrlParser.parse(path, imageView);
				
				ImageLoader.getInstance().displayImage(urlParsed, imageView, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The placeholder background shows while the load runs and again on
						// failure. Only onLoadingComplete clears it to transparent.
						view.setBackgroundResource(R.drawable.placeholder_album);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						view.setBackgroundResource(R.drawable.placeholder_album);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						imageView.setBackgroundColor(Color.TRANSPARENT);
					}
				});
			}
		});
	}
	
}
