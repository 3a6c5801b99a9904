/*
 * Shows asset search results as one flat RecyclerView list in which each asset book's header row
 * is followed by its asset rows. The constructor flattens the books into a SparseArray keyed by
 * position. getItemViewType picks the row kind from the class stored at a position, and
 * onBindViewHolder fills the matching holder. A long press stores the row's position and opens
 * AssetContextMenu, which calls back into the OnAssetAction methods below. Delete confirms,
 * removes and re-keys the entry, then sends the server request.
 */
package com.welvivia.mytoken.coinasset.search;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingInstance;
import com.welvivia.mytoken.base.OnClickListenerWithCheck;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.view.AutoResizeTextView;
import com.welvivia.mytoken.coinasset.AssertCurrencyDeleteRequest;
import com.welvivia.mytoken.coinasset.AssetDetailActivity;
import com.welvivia.mytoken.coinasset.assetbook.AssetBookFragment;
import com.welvivia.mytoken.coinasset.assetbook.AssetContextMenu;
import com.welvivia.mytoken.coinasset.view.PercentBarLayout;
import com.welvivia.mytoken.coinasset.view.PercentView;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.AssetBook;
import com.welvivia.mytoken.model.AssetBookItemList;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

public class SearchAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AssetContextMenu.OnAssetAction, AssetBookFragment.OnAction {
    /**
     * 分组
     */
    private static final int TYPE_GROUP = 0;
    /**
     * 子项
     */
    private static final int TYPE_ITEM = 1;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Keys run from 0 to size-1 with no gaps, and each key is the adapter position. Values are
     * AssetBookItemList for headers and AssetItemRecord for assets; onDelete re-keys after a
     * removal to keep this.
     */
    private SparseArray<Object> dataArray;
    /**
     * Position of the row whose context menu was opened last. onDelete removes this position, so
     * showContextMenu must run before it.
     */
    private int targetPosition;

    /**
     * Puts each book at the next index, then each of its assets after it. For example, books with
     * 2 and 1 assets give key 0 to book A, keys 1 and 2 to its assets, key 3 to book B and key 4
     * to its asset. dataList and every assetList must be non-null.
     */
    public SearchAssetAdapter(Context context, ArrayList<AssetBookItemList> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataArray = new SparseArray<>();
        int index = 0;
        //分组
        for (int i = 0; i < dataList.size(); i++) {
            AssetBookItemList assetBookItemList = dataList.get(i);
            dataArray.put(index, assetBookItemList);
            index++;
            ArrayList<AssetItemRecord> assetItemRecords = assetBookItemList.assetList;
            //子项
            for (int j = 0; j < assetItemRecords.size(); j++) {
                AssetItemRecord assetItemRecord = assetItemRecords.get(j);
                // Each record is tagged with its book's id here because doDelete and onTransfer
                // read assetBookId from the record alone.
                assetItemRecord.assetBookId = assetBookItemList.bookId;
                dataArray.put(index, assetItemRecord);
                index++;
            }
        }
    }

    /**
     * Inflates the group layout for TYPE_GROUP and the asset layout for TYPE_ITEM. Any other type
     * would leave viewHolder null, though getItemViewType only yields these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_GROUP:
                view = layoutInflater.inflate(R.layout.view_world_quote_group, parent, false);
                viewHolder = new GroupViewHolder(view);
                break;
            case TYPE_ITEM:
                view = layoutInflater.inflate(R.layout.view_coin_asset_item, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
        }
        return viewHolder;

    }

    /**
     * Branches on the holder's class rather than on position, so the entry at position must be of
     * the matching class or the cast throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            AssetBookItemList group = (AssetBookItemList) dataArray.get(position);
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // The detail link of the group layout is always hidden here, and the name is set only
            // when an entry exists at that position.
            groupViewHolder.tvToDetail.setVisibility(View.GONE);
            if (group != null) {
                groupViewHolder.tvGroupName.setText(group.bookName);
            }
        }
        if (holder instanceof ItemViewHolder) {
            AssetItemRecord item = (AssetItemRecord) dataArray.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ImageUtils.getInstance().displayImage(itemViewHolder.imgLogo, item.logo, 1);
            itemViewHolder.tvCurPrice.setText(MoneyUtils.getMoneyWithSymbol(item.currency_price));
            itemViewHolder.tvAmount.setText(item.getAmount() + " " + item.symbol);
            itemViewHolder.tvItemPercent.setVisibility(View.GONE);
            itemViewHolder.viewPercent.setVisibility(View.GONE);
            itemViewHolder.tvEqualTag.setText(SettingInstance.getCurrencyEqual());
            itemViewHolder.tvEqual.setText(item.getTotalValueStr());
            itemViewHolder.tvPercent.setText(item.getTodayPercent());
            itemViewHolder.tvPercent.setTextColor(item.getColor());
            itemViewHolder.barPercent.setData(false, item.total_net_cost, item.getTotalValue(),
                    item.sortType, false, 200);
            itemViewHolder.view.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View view) {
                    AssetDetailActivity.toAssetDetail((Activity) context, item, 0);
                }
            });
            // position is captured at bind time. After a delete, notifyDataSetChanged rebinds all
            // rows, so the captured values match the re-keyed array again.
            itemViewHolder.view.setOnLongClickListener(v -> {
                showContextMenu(item, position);
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataArray.size();
    }

    /**
     * Starts from super's value, which RecyclerView.Adapter returns as 0, the same as TYPE_GROUP.
     * An entry of neither class, or a missing key, is therefore treated as a header.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        Object entry = dataArray.get(position);
        if (entry instanceof AssetBookItemList) {
            viewType = TYPE_GROUP;
        } else if (entry instanceof AssetItemRecord) {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    /**
     * Sends the server delete for one asset, using its currency id and the book id set in the
     * constructor; a null record sends nothing.
     */
    private void doDelete(AssetItemRecord assetItemRecord) {
        if (assetItemRecord == null) {
            return;
        }
        AssertCurrencyDeleteRequest deleteRequest = new AssertCurrencyDeleteRequest(new DataCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (!result.isSuccess()) ToastUtils.makeToast(result.getErrorMsg());
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.makeToast(msg);
            }
        });
        deleteRequest.setParams(String.valueOf(assetItemRecord.currency_id), assetItemRecord.assetBookId);
        // The row is already gone locally; a refusal or a failure is told in a toast.
        deleteRequest.doRequest(null);
    }

    /**
     * Remembers position for onDelete, then opens the asset menu with this adapter as its
     * listener; context must be an Activity.
     */
    private void showContextMenu(AssetItemRecord item, int position) {
        targetPosition = position;
        AssetContextMenu.showAssetMenu((Activity) context, item, this, false);
    }

    @Override
    public void onDefaultChanged(boolean isDefault) {

    }

    /**
     * Nothing changes until the dialog's positive button is pressed. The row removed is
     * targetPosition, not looked up from coinAsset, so this relies on showContextMenu having run
     * for the same item.
     */
    @Override
    public void onDelete(AssetItemRecord coinAsset) {
        DialogUtils.showNormalDialog(context, R.string.delete_confirm, null, R.string.delete, R.string.cancel, new DialogUtils.DialogAction() {
            @Override
            public void onPositive() {
                //删除
                dataArray.remove(targetPosition);
                // Re-key the remaining entries so positions stay contiguous
                SparseArray<Object> shifted = new SparseArray<>();
                // valueAt walks keys in ascending order, so order is kept while gaps close: after
                // key 2 is removed, keys 0,1,3,4 become 0,1,2,3.
                for (int i = 0; i < dataArray.size(); i++) {
                    shifted.put(i, dataArray.valueAt(i));
                }
                dataArray = shifted;
                doDelete(coinAsset);
                // A full refresh is used because every later row's position has shifted by one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onEdit(AssetItemRecord coinAsset) {
        AssetDetailActivity.toAssetDetail((Activity) context, coinAsset, 0);
    }

    @Override
    public void onNameChanged(AssetBook book) {

    }

    /**
     * Opens AssetBookFragment for the asset's current book, with this adapter as its OnAction
     * listener. context must be an AppCompatActivity for the fragment manager cast, and the list
     * itself is not updated here.
     */
    @Override
    public void onTransfer(AssetItemRecord coinAsset) {
        AssetBookFragment fragment = new AssetBookFragment();
        fragment.setArguments(coinAsset.assetBookId, true, false, coinAsset);
        fragment.setOnAction(this);
        fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_group_name)
        TextView tvGroupName;
        @Bind(R.id.tv_to_detail)
        TextView tvToDetail;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for an asset row; view keeps the root so onBindViewHolder can attach the tap and
     * long-press listeners to the whole row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        @Bind(R.id.img_logo)
        ImageView imgLogo;
        @Bind(R.id.tv_amount)
        AutoResizeTextView tvAmount;
        @Bind(R.id.tv_cur_price)
        TextView tvCurPrice;
        @Bind(R.id.tv_item_percent)
        TextView tvItemPercent;
        @Bind(R.id.view_percent)
        PercentView viewPercent;
        @Bind(R.id.tv_equal_tag)
        TextView tvEqualTag;
        @Bind(R.id.tv_equal)
        AutoResizeTextView tvEqual;
        @Bind(R.id.tv_percent)
        TextView tvPercent;
        @Bind(R.id.bar_percent)
        PercentBarLayout barPercent;

        ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
