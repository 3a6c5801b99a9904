/*
 * Shows ad banners in a ViewPager2. The constructor finds the pager in root, and setUpBanner gives
 * it an adapter whose pages are full-size images loaded with Glide. Tapping a page opens that
 * banner's link in H5WebInfoActivity.
 */
package com.welvivia.mytoken.quote.coinhelper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.model.banner.AdBanner;

import java.util.ArrayList;

/**
 * A banner of ad pictures that the user swipes through; a tap opens the ad's page.
 */
public class BannerHolder {
    private final ViewPager2 pager;

    /**
     * root holds the pager vp_banner; autoPlay is kept for the callers that turn pages themselves.
     */
    public BannerHolder(View root, boolean autoPlay) {
        pager = root.findViewById(R.id.vp_banner);
    }

    /**
     * The adapter keeps a reference to banners and reads it for every count and bind, so an empty
     * list shows no page.
     */
    public void setUpBanner(ArrayList<AdBanner> banners) {
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The page is the ImageView itself, with no layout file, so onBindViewHolder can
                // cast itemView straight back to it.
                ImageView image = new ImageView(parent.getContext());
                // ViewPager2 requires its pages to fill the pager, hence MATCH_PARENT in both
                // directions.
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AdBanner banner = banners.get(position);
                ImageView image = (ImageView) holder.itemView;
                image.setContentDescription(banner.link);
                Glide.with(image).load(banner.imageUrl).into(image);
                // The listener is set again on every bind, so a recycled page opens the link of
                // the banner it now shows.
                image.setOnClickListener(v -> H5WebInfoActivity.toURL(v.getContext(), banner.link, ""));
            }

            @Override
            public int getItemCount() {
                return banners.size();
            }
        });
    }
}
