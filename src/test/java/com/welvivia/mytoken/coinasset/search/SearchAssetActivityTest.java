/*
 * Tests the holdings search screen and the coin and market picker's adapter, using the helpers
 * from AssetTestBase to open activities, wait on conditions, read screen text, answer dialogs and
 * read the server. The picker test builds the adapter by hand with no coins and one market group
 * and reads its first child. The search test searches for "sol", taps the second row and checks
 * the detail intent. It then long-presses that row, takes the first menu item and confirms, and
 * waits for both the list and the server's search result to shrink.
 */
package com.welvivia.mytoken.coinasset.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.coinasset.AssetDetailActivity;
import com.welvivia.mytoken.coinasset.AssetTestBase;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.Market;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the holdings: the rows found book by book, a tap to the detail, a long-press menu; the
 * coin and market picker's list.
 */
public class SearchAssetActivityTest extends AssetTestBase {
    @Test
    public void thePickerListShowsMarketsWhenItHasNoCoins() {
        Market okx = new Market();
        okx.name = "OKX";
        // The arguments are the group titles, an empty coin list, and a list holding one list of
        // markets. A child count of 1 for group 0 shows that the group takes its children from the
        // markets when there are no coins.
        AssetExpandAdapter adapter = new AssetExpandAdapter(BaseApplication.getInstance(), new ArrayList<>(List.of("Markets")),
                new ArrayList<>(), new ArrayList<>(List.of(new ArrayList<>(List.of(okx)))));
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("OKX", ((TextView) adapter.getChildView(0, 0, true, null, null).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void findsHoldingsOpensTheirDetailAndDeletesThem() throws IOException {
        SearchAssetActivity activity = open(new Intent(BaseApplication.getInstance(), SearchAssetActivity.class));
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("sol");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = activity.findViewById(R.id.rv_asset);
        // The search is expected to find two rows. Row 1 is the one checked below, and the screen
        // text must hold the main book's line "Main book\n30 SOL".
        until(() -> rv.getChildCount() == 2);
        assertTrue(screen(activity).contains("Main book\n30 SOL"));

        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row reaches the detail screen as an AssetItemRecord under "tagAsset", and its
        // book id must be "main".
        assertEquals("main", ((AssetItemRecord) detail.getParcelableExtra("tagAsset")).assetBookId);

        // Long-pressing the same row, taking menu item 0 and then the dialog's positive button
        // deletes the holding, so the list must drop to one row.
        rv.getChildAt(1).performLongClick();
        pickItem(0);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> rv.getChildCount() == 1);
        // The server is asked as well, so the delete is proven to reach the server and not only
        // the adapter. An IOException is treated as "not yet", so until keeps polling instead of
        // failing.
        until(() -> {
            try {
                return get("asset/searchasset?keyword=sol").getAsJsonArray().isEmpty();
            } catch (IOException e) {
                return false;
            }
        });
    }
}
