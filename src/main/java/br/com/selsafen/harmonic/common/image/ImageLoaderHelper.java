package br.com.selsafen.harmonic.common.image;

import android.graphics.Bitmap;

import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.application.AndroidAdapter;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * All configuration for UIL which is responsible for avatar cache functionality
 *
 */
public class ImageLoaderHelper {

	private DisplayImageOptions options;
	private ImageLoaderConfiguration config;
	
	/**
	 * Creates a image loader configuration with options and cache
	 */
	public ImageLoaderConfiguration getConfig() throws IOException {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888; images are scaled to the view
		// size, cached in memory and on disk, and fade in over 500 ms.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(500))
				.cacheOnDisk(true).build();

		File cachePath = AndroidAdapter.getContext().getCacheDir();
		long discCacheSize = getDiscCacheSize();

		// The weak memory cache lets the GC reclaim bitmaps. The disk cache lives in the app cache
		// dir, is LRU-bounded by discCacheSize, and names files by the URL's hash code.
		config = new ImageLoaderConfiguration.Builder(AndroidAdapter.getContext())
				.defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache()).diskCache(new LruDiscCache(cachePath, new HashCodeFileNameGenerator(), discCacheSize))
				.build();
		// Turns off Universal Image Loader logging for the whole process.
		L.writeLogs(false);

		return config;
	}

	public String getAvatarImagePath(String file) {
		return "file://" + FileTool.getFilePath(AndroidAdapter.getContext(), "/user/" + file);
	}

	/**
	 * This method represents the maximum size allocated to disk cache. This value
	 * is based on the disk size reported for the files directory.
	 */
	private long getDiscCacheSize() {
		long discCacheSize = FileTool.getDiskSize(AndroidAdapter.getContext().getFilesDir().getPath());

		if(discCacheSize < 0) {
			// The sign is flipped so a negative size still gives a positive limit.
			discCacheSize = discCacheSize * -1;
		}

		//Returns only 10% of this disk size
		return (long) (discCacheSize * .1f);
	}
}
