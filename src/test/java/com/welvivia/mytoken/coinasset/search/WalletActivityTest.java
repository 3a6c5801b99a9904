/*
 * Checks the round trip between the wallet picker and the address manager. WalletActivity is built
 * from the intent that selectWallet starts for a result from a plain caller, so the picker gets
 * exactly the extras a caller sends. From the picker the manager is opened, an address is added,
 * the old one is deleted through a confirm dialog, and the server's wallet list is read. Pausing
 * and resuming the picker must then show only the new address, and picking it returns that address
 * in the result intent.
 */
package com.welvivia.mytoken.coinasset.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welvivia.mytoken.coinasset.AssetTestBase;
import com.welvivia.mytoken.coinasset.assetbook.WalletEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet addresses: managed in the address manager, picked in the wallet list.
 */
public class WalletActivityTest extends AssetTestBase {
    @Test
    public void anAddressAddedInTheManagerIsPicked() throws IOException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WalletActivity.selectWallet(caller, 3);
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class,
                shadowOf(caller).peekNextStartedActivityForResult().intent).setup();
        WalletActivity wallets = controller.get();
        ListView list = find(wallets.getWindow().getDecorView(), ListView.class);
        until(() -> list.getCount() == 1);

        ((ViewGroup) list.getParent()).getChildAt(0).performClick();
        WalletEditActivity manager = open(shadowOf(wallets).getNextStartedActivity());
        ListView managed = find(manager.getWindow().getDecorView(), ListView.class);
        until(() -> managed.getCount() == 1);
        find(manager.getWindow().getDecorView(), EditText.class).setText("0xFeed");
        find(manager.getWindow().getDecorView(), Button.class).performClick();
        until(() -> managed.getCount() == 2);
        // Item 0 is the address that was there before the add. Deleting it leaves "0xFeed" alone,
        // and the server's list must match exactly.
        managed.performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> managed.getCount() == 1);
        assertEquals("[\"0xFeed\"]", get("asset/walletlist").toString());

        // Pausing and resuming acts like coming back from the manager. The picker must then reload
        // and show the single new address.
        controller.pause().resume();
        until(() -> list.getCount() == 1 && "0xFeed".equals(list.getItemAtPosition(0)));
        list.performItemClick(null, 0, 0);
        // Tapping the row ends the pick with the address under "walletAddress" in the result
        // intent.
        assertEquals("0xFeed", shadowOf(wallets).getResultIntent().getStringExtra("walletAddress"));
    }
}
