package com.welvivia.mytoken.coinasset.assetbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetBook;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.AssetsConfigBean;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * The other asset books, to move a record, or all of a book's records of a coin, into one
 * (POST asset/transfer); onDefaultChanged(true) tells the move was done.
 */
public class AssetBookFragment extends DialogFragment {
    public interface OnAction {
        void onDefaultChanged(boolean isSuccess);

        void onNameChanged(AssetBook assetBook);
    }

    private String assetBookId;
    private boolean isTransfer;
    private boolean isRecord;
    private AssetItemRecord record;
    private OnAction onAction;

    /**
     * isTransfer titles the list as a move; isRecord moves the record alone, else all the book's
     * records of its coin.
     */
    public void setArguments(String assetBookId, boolean isTransfer, boolean isRecord, AssetItemRecord record) {
        this.assetBookId = assetBookId;
        this.isTransfer = isTransfer;
        this.isRecord = isRecord;
        this.record = record;
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<AssetsConfigBean.Book> books = new ArrayList<>();
        ArrayList<AssetsConfigBean.Book> all = AssetsConfigBean.getLocal().books;
        if (all != null) {
            for (AssetsConfigBean.Book book : all) {
                if (!book.id.equals(assetBookId)) books.add(book);
            }
        }
        String[] names = new String[books.size()];
        for (int i = 0; i < names.length; i++) names[i] = books.get(i).name;
        return new AlertDialog.Builder(getActivity())
                .setTitle(isTransfer ? R.string.asset_transfer_to : R.string.asset_book)
                .setItems(names, (dialog, which) -> transfer(books.get(which).id))
                .create();
    }

    private void transfer(String toBookId) {
        AssetRequest.of(ApiClient.Method.POST, "asset/transfer", Result.class, data -> {
            if (onAction != null) onAction.onDefaultChanged(true);
        }).put("to_book_id", toBookId).put("asset_book_id", assetBookId).put("currency_id", record.currency_id)
                .put("id", isRecord ? record.id : null).doRequest(null);
    }
}
