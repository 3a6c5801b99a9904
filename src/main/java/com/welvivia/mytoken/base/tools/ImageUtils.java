package com.welvivia.mytoken.base.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads pictures from the net into image views.
 */
public class ImageUtils {
    public enum DisplayType {
        CIRCLE, ROUND_BIG
    }

    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * defaultType tells what kind of picture the view holds (0 picture, 1 logo, 2 icon).
     */
    public void displayImage(ImageView view, String url, int defaultType) {
        displayImage(view, url, null, defaultType);
    }

    public void displayImage(ImageView view, String url, DisplayType type, int defaultType) {
        RequestBuilder<?> request = Glide.with(view).load(url);
        if (type == DisplayType.CIRCLE) {
            request = request.circleCrop();
        } else if (type == DisplayType.ROUND_BIG) {
            request = request.transform(new RoundedCorners(16));
        }
        request.into(view);
    }
}
