/*
 * Fills a grid of image cells, one per Media item, from a list it keeps by reference rather than
 * copying. Each cell is drawn by the listener passed in, which receives the holder and its Media.
 * Without a listener, the item's src is loaded into the grid_img view instead. The list is read on
 * every bind and count, so changes to it appear once the adapter is notified.
 */
package com.welvivia.mytoken.news.newsflash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.model.news.Media;

import java.util.List;

/**
 * The cells of a MultiImageView, one picture each.
 */
public class NewsImageGridAdapter extends RecyclerView.Adapter<NewsImageGridAdapter.FinalViewHolder> {
    public interface OnAdapterListener {
        void bindView(FinalViewHolder holder, Object data);
    }

    public static class FinalViewHolder extends RecyclerView.ViewHolder {
        FinalViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up through findViewById on every call; the view is not cached in the
         * holder.
         */
        public ImageView getImageView(int id) {
            return itemView.findViewById(id);
        }
    }

    private final List<Media> images;
    private final OnAdapterListener listener;

    public NewsImageGridAdapter(List<Media> images, OnAdapterListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FinalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FinalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FinalViewHolder holder, int position) {
        // When a listener is present it takes over binding completely, and the default src loading
        // is skipped.
        if (listener != null) {
            listener.bindView(holder, images.get(position));
        } else {
            ImageUtils.getInstance().displayImage(holder.getImageView(R.id.grid_img), images.get(position).src, 0);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
