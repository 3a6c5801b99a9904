/*
 * Builds Glide options from the placeholder slot and display type and loads the URL into the view;
 * Glide ties the load to the view, replacing any earlier load into it.
 */
package com.welvivia.mytoken.base.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.tools.Utils;

/**
 * Loads pictures from the server into image views. The last argument picks the placeholder shown
 * until the picture comes or when it can't: 0 a picture, 1 a logo, 2 an avatar.
 */
public class ImageUtils {
    public enum DisplayType {
        CIRCLE, ROUND_BIG
    }

    /**
     * Indexed by the placeholder argument, which must be 0, 1 or 2.
     */
    private static final int[] PLACEHOLDERS = {R.drawable.ic_placeholder_image,
            R.drawable.ic_placeholder_logo, R.drawable.ic_placeholder_avatar};
    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public void displayImage(ImageView imageView, String url, int placeholder) {
        displayImage(imageView, url, null, placeholder);
    }

    public void displayImage(ImageView imageView, String url, DisplayType type, int placeholder) {
        // The same drawable serves as placeholder and error, so a failed picture looks like one
        // still loading.
        RequestOptions options = new RequestOptions().placeholder(PLACEHOLDERS[placeholder]).error(PLACEHOLDERS[placeholder]);
        // A null type, as from the three-argument overload, leaves the picture untransformed.
        if (type == DisplayType.CIRCLE) {
            options = options.circleCrop();
        } else if (type == DisplayType.ROUND_BIG) {
            // The corner radius is Utils.dp2px of 8 for the view's context.
            options = options.transform(new RoundedCorners(Utils.dp2px(imageView.getContext(), 8)));
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
