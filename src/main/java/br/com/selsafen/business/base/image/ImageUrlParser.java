/*
 * Adds width and height query parameters to image URLs, rounding the requested sizes to fixed size
 * tables. Connectivity is read once in the constructor. When offline, a URL is mapped instead to a
 * cached cover file named by the MD5 of the URL sized 1024 by 1024.
 */
package br.com.selsafen.business.base.image;

import android.content.Context;
import android.widget.ImageView;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.business.entities.highlights.enums.HighlightType;
import br.com.selsafen.infra.util.Validator;

public class ImageUrlParser {

	private boolean isConnected = false;

	/**
	 * Row 0 holds highlight widths and row 1 the matching heights, paired by column, so column 1
	 * means 853 wide and 380 high.
	 */
	private static final int[][] sizesHighlight = { { 1280, 853, 640, 427 }, { 570, 380, 285, 190 } };
	private static final int[] sizes = { 32, 48, 64, 96, 128, 192, 256, 384, 512, 768, 1024 };
	private static final int offlineWH = 1024;
	public static final String HIGHLIGHT_TYPE = "HIGHLIGHTTYPE=";

	private Context context;

	public ImageUrlParser(Context context) {
		Validator.notNull(context, "context");
		this.context = context;
		// Connectivity is sampled only here, so an instance created while offline keeps returning
		// local file paths even after the connection returns.
		this.isConnected = ConnectivityUtil.isConnected(this.context);
	}

	public String parse(String url, ImageView imageView) {
		if (imageView != null) {
			return doParse(context, url, imageView.getMeasuredWidth(),imageView.getMeasuredHeight());
		}
		return url;
	}


	public String parse(String url, int width,	int height) {	
		return  doParse(context, url, width, height);
	}

	public static String parseHighlight(String url, ImageView imageView){
		 return doParseHighlight(url, imageView);
	}
	
	private static String doParseHighlight(String url, ImageView imageView) {
		

		if (imageView != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			int position = getAcceptedValue(imageView.getMeasuredWidth());
			sb.append("&w=" + sizesHighlight[0][position] + "&h=" + sizesHighlight[1][position]);
			url = sb.toString();
		}
		return url;
	}
	
	private String doParse(Context context, String url, int width,
			int height) {
		if (url != null) {
			if (!isConnected) {
				url = parseOfflineFile(context, url);
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append(url);

				if (url != null
						&& url.toUpperCase().contains(
								HIGHLIGHT_TYPE + HighlightType.TOP.name())) {
					int position = getAcceptedValue(width);
					sb.append("&w=" + sizesHighlight[0][position] + "&h="
							+ sizesHighlight[1][position]);

				} else {
					// Existing w= or h= parameters are left as they are, and a width or height of
					// zero or less falls back to 300.
					if (!url.contains("w=")) {
						sb.append("&w="
								+ (width > 0 ? getClosestValue(width) : "300"));
					}

					if (!url.contains("h=")) {
						sb.append("&h="
								+ (height > 0 ? getClosestValue(height) : "300"));
					}
				}
				url = sb.toString();
			}
		}
		return url;
	}

	public String parseFixedSize(String url) {

		StringBuffer sb = new StringBuffer();
		sb.append(url);
		if (!url.contains("w=")) {
			sb.append("&w=" + offlineWH);
		}

		if (!url.contains("h=")) {
			sb.append("&h=" + offlineWH);
		}

		return sb.toString();
	}

	public String parseOfflineFile(Context context, String url) {
		String path = null;

		// If hashing or resolving the path throws, the exception is printed and the method returns
		// null.
		url = parseFixedSize(url);
		try {
			String urlAlbumCoverMD5 = FileTool.getMd5(url);
			path = FileTool.getFilePath(context, "/covers/" + urlAlbumCoverMD5);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return path;
	}

	private static String getClosestValue(int widthOrHeight) {
		String valueDefault; 
				
		valueDefault= String.valueOf(sizes[sizes.length-1]);
		// Scans from the largest size down to the first size not above the request, then returns
		// the next larger size, capped at 1024; for example, 100 and 96 both give 128, 2000 gives
		// 1024, and anything below 32 ends the loop with 32.
		for (int i = sizes.length-1; i >= 0; i--) {
			valueDefault = String.valueOf(sizes[i]);
			if (sizes[i] <= widthOrHeight) {
					if (sizes[i] >= sizes[sizes.length-1]){
						return String.valueOf(sizes[i]);
					} else{
						return String.valueOf(sizes[i+1]);
					}						
			}
		}
		
		return valueDefault;
	}
	
	private static int getAcceptedValue(int width){
		
		int acceptedWidth[] = sizesHighlight[0];
		// Checks widths from smallest to largest and returns the column of the first one that
		// fits, so 700 gives column 1; a width above 1280 falls through to column 3, the smallest
		// pair.
		for (int x =acceptedWidth.length; x > 0; x--){
			if (width <= acceptedWidth[x-1]){
				return x-1;
			} 
		}
		return 3;
	}
}
