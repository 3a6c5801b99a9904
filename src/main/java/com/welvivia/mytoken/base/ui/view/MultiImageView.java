/*
 * Each call builds a new grid layout manager and NewsImageGridAdapter, replacing the previous
 * ones; getCacheBitmap renders the grid as it now shows into a bitmap.
 */
package com.welvivia.mytoken.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.model.news.Media;
import com.welvivia.mytoken.news.newsflash.NewsImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an item in a grid: one picture takes the whole width, two or four take two
 * columns, others three.
 */
public class MultiImageView extends RecyclerView {
    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the grid sit in a scrolling parent without taking its scroll.
        setNestedScrollingEnabled(false);
    }

    /**
     * A null listener loads each picture into its cell; a listener binds the cells itself.
     */
    public void processImagesWidth(List<Media> images, NewsImageGridAdapter.OnAdapterListener listener) {
        // Three pictures and five or more use three columns, e.g. five fill a row of three and a
        // row of two; an empty list also gets three.
        int columns = images.size() == 1 ? 1 : images.size() == 2 || images.size() == 4 ? 2 : 3;
        setLayoutManager(new GridLayoutManager(getContext(), columns));
        setAdapter(new NewsImageGridAdapter(images, listener));
    }

    public void setUpImages(ArrayList<Media> images) {
        processImagesWidth(images, null);
    }

    /**
     * The grid as it shows now, or null before it has a size.
     */
    public Bitmap getCacheBitmap() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 720 grid needs about 3 MB; the caller
        // owns the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
