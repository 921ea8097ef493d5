package br.com.selsafen.harmonic.common.image;

import android.widget.ImageView;

import br.com.selsafen.business.entities.highlights.enums.HighlightType;

/**
 * This class works for each of GUI element which needs to perform any call
 * to retrieve an image from a given url.
 *
 */
public class ImageUrlParser {

    public static final String HIGHLIGHT_TYPE = "HIGHLIGHTTYPE=";
    /**
     * Must stay ascending; getClosestValue walks it from the end.
     */
    private static final int[] sizes = {32, 48, 64, 96, 128, 192, 256, 384, 512, 768, 1024};
    /**
     * Row 0 holds widths and row 1 heights, paired by column: 1280x570, 853x380, 640x285, 427x190.
     */
    private static final int[][] sizesHighlight = new int[][]{{1280, 853, 640, 427}, {570, 380, 285, 190}};

    /**
     * Parses an original url retrieving the modified one
     */
    public static String parse(String url, ImageView imageView) {
        String retParse = null;

        if (imageView != null) {
            // Measured sizes are 0 before layout, so non-highlight urls then get the 300 default.
            retParse = doParse(url, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        } else {
            retParse = url;
        }

        return retParse;
    }

    /**
     * Parses an original url retrieving the modified one
     */
    public static String parse(String url, int width, int height) {
        return doParse(url, width, height);
    }

    /**
     * Parses an original url retrieving the highlight modified one
     */
    public static String parseHighlight(String url, ImageView imageView) {
        return doParseHighlight(url, imageView);
    }

    private static String doParseHighlight(String url, ImageView imageView) {
        String ret;

        if (imageView != null) {
            StringBuffer stringBuffer = new StringBuffer();
            // Parameters are appended with "&", so the url is expected to already carry a query.
            stringBuffer.append(url);

            int w = getAcceptedValue(imageView.getMeasuredWidth());

            stringBuffer.append("&w=" + sizesHighlight[0][w] + "&h=" + sizesHighlight[1][w]);

            ret = stringBuffer.toString();
        } else {
            ret = url;
        }

        return ret;

    }

    /**
     * Does the parsing based in two parameters, width and height
     */
    private static String doParse(String url, int width, int height) {
        StringBuffer stringBuffer = null;

        if (url != null) {
            stringBuffer = new StringBuffer();

            stringBuffer.append(url);

            // TOP highlights are matched case-insensitively and sized from the width alone; any
            // existing w or h is not checked.
            if (url != null && url.toUpperCase().contains(HIGHLIGHT_TYPE + HighlightType.TOP.name())) {
                int w = getAcceptedValue(width);

                stringBuffer.append("&w=" + sizesHighlight[0][w] + "&h=" + sizesHighlight[1][w]);
            } else {
                // Any "w=" or "h=" substring keeps the url's own value for that parameter.
                if (!url.contains("w=")) {
                    stringBuffer.append("&w=" + (width > 0 ? getClosestValue(width) : "300"));
                }

                if (!url.contains("h=")) {
                    stringBuffer.append("&h=" + (height > 0 ? getClosestValue(height) : "300"));
                }
            }

            url = stringBuffer.toString();
        }

        return url;
    }

    /**
     * Gets the closest value to the defined by design and by parameter received
     */
    private static String getClosestValue(int widthOrHeight) {
        int now = 0;

        now = sizes[sizes.length - 1];
        for (int i = sizes.length - 1; i >= 0; i--) {
            now = sizes[i];

            if (now <= widthOrHeight) {
                return now >= sizes[sizes.length - 1] ? String.valueOf(sizes[i]) : String.valueOf(sizes[i + 1]);
            }
        }

        return String.valueOf(now);
    }

    /**
     * Index of the smallest highlight width that fits the given value; 3 when none fits
     */
    private static int getAcceptedValue(int value) {
        // Example: 500 gives index 2 (640x285); 0 or anything up to 427 gives 427x190.
        int selectedIndex = 3;

        int[] sizes = sizesHighlight[0];

        for (int i = sizes.length - 1; i >= 0; i--) {
            if (value <= sizes[i]) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }
}
