/*
 * Feeds an ExpandableListView with search results grouped under titles. A group header shows the
 * string at its index in groupList and reuses recycled views through a GroupViewHolder stored as
 * the view's tag. A child row takes its data from whichever child list is in use, showing a logo
 * and alias name for a Coin, or a text tag with no logo for a Market. getGroupCount comes from
 * groupList, while getChildrenCount and getChildView index the child lists by that same
 * groupPosition, so each child list in use must have an entry for every title.
 */
package com.welvivia.mytoken.coinasset.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.Market;

import java.util.ArrayList;

/**
 * Two-level list. Each title in groupList owns the child list at the same index in coinItemList or
 * marketItemList. Either child list may be null or empty, and only the non-empty one supplies rows.
 */
public class AssetExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    public ArrayList<String> groupList;
    public ArrayList<ArrayList<Coin>> coinItemList;
    public ArrayList<ArrayList<Market>> marketItemList;

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder state
        // carries over from a row shown earlier.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_asset_search, null);
        ViewHolder viewHolder = new ViewHolder(view);
        if (coinItemList != null && coinItemList.size() > 0) {
            Coin coin = coinItemList.get(groupPosition).get(childPosition);
            viewHolder.imgLogo.setVisibility(View.VISIBLE);
            viewHolder.layoutLogo.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().displayImage(viewHolder.imgLogo, coin.logo, 1);
            viewHolder.tvName.setText(coin.getAssetNameWithAlias());
        }
        // This check runs after the coin branch and tests only for null, so when both lists are
        // set, the Market text and hidden logo overwrite what the coin branch wrote.
        if (marketItemList != null) {
            Market market = marketItemList.get(groupPosition).get(childPosition);
            viewHolder.imgLogo.setVisibility(View.GONE);
            viewHolder.layoutLogo.setVisibility(View.GONE);
            viewHolder.tvName.setText(market.getShowTag());
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The coin list is used whenever it has any groups, and the market list is consulted only
        // otherwise. For example, an empty coinItemList with a two-group marketItemList returns
        // marketItemList.get(groupPosition).size(), and 0 comes back only when neither list has
        // groups.
        if (coinItemList != null && coinItemList.size() > 0) {
            return coinItemList.get(groupPosition).size();
        } else if (marketItemList != null && marketItemList.size() > 0) {
            return marketItemList.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A header view is inflated and tagged with its holder only when the list offers no
        // recycled view. Otherwise the holder is read back from the tag instead of looking the
        // view up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_asset_search_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.tvName.setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Its three fields are filled by ButterKnife.bind in the constructor, so they are set as soon
     * as the holder exists.
     */
    static class ViewHolder {
        @Bind(R.id.img_logo)
        ImageView imgLogo;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.layout_logo)
        FrameLayout layoutLogo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class GroupViewHolder {
        @Bind(R.id.tv_group_name)
        TextView tvName;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the given lists by reference, so the caller and the public fields share the same
     * objects, which the methods above read each time they are called.
     */
    public AssetExpandAdapter(Context context, ArrayList<String> groupList, ArrayList<ArrayList<Coin>> coinItemList, ArrayList<ArrayList<Market>> marketItemList) {
        this.context = context;
        this.groupList = groupList;
        this.coinItemList = coinItemList;
        this.marketItemList = marketItemList;
    }
}
