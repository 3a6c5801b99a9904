/*
 * Tests the principal list and its edit screen against the stub server. Two legal currencies, CNY
 * at rate 7.1 and USD at rate 1, are first stored locally. The test adds a CNY entry, edits the
 * older USD entry and deletes the new one. After each step the edit screen's result is handed back
 * to the list, and the list and server totals are checked.
 */
package com.welvivia.mytoken.coinasset.cost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.coinasset.AssetTestBase;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.library.tool.PhoneUtils;
import com.welvivia.mytoken.model.LegalCurrencyList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Principal records: added, edited (in their own currency and on their own day) and deleted from
 * the principal list.
 */
public class AssetCostTest extends AssetTestBase {
    /**
     * Formats dates with the device's default time zone, both for the days picked and for the
     * check on stored times.
     */
    static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");

    static String day(int fromToday) {
        // The date is shifted by whole days of 86,400,000 ms, so -3 gives the date three days ago.
        return DATE.format(new Date(System.currentTimeMillis() + fromToday * 86_400_000L));
    }

    /** Picks the day (yyyy-MM-dd) in the time field's date dialog. */
    static void pickDay(Activity edit, String day) {
        String[] ymd = day.split("-");
        click(edit, R.id.tvTime);
        ((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).getDatePicker().updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        press(AlertDialog.BUTTON_POSITIVE);
    }

    long time(int index) throws IOException {
        // "time" holds seconds; the check below multiplies it by 1000 to turn it into a Date.
        return get("asset/costlist").getAsJsonObject().getAsJsonArray("list").get(index).getAsJsonObject().get("time").getAsLong();
    }

    @Test
    public void principalRecordsAreAddedEditedAndDeleted() throws IOException {
        new Gson().fromJson("{\"list\":[{\"currency\":\"CNY\",\"symbol\":\"¥\",\"rate\":7.1},"
                + "{\"currency\":\"USD\",\"symbol\":\"$\",\"rate\":1}]}", LegalCurrencyList.class).saveToLocal();
        AssetCostSetActivity set = open(new Intent(BaseApplication.getInstance(), AssetCostSetActivity.class).putExtra("bookId", "main"));
        ListView list = find(set.getWindow().getDecorView(), ListView.class);
        until(() -> list.getCount() == 1);
        // The single existing entry shows a principal of ¥284,000.00.
        assertTrue(screen(set).contains("¥284,000.00"));

        find(set.getWindow().getDecorView(), Button.class).performClick();
        AssetCostEditActivity edit = openStarted(set);
        // A new entry starts in CNY, as the first currency in the stored list.
        assertEquals("CNY", text(edit, R.id.tv_money_symbol));
        ((LinearLayout) edit.findViewById(R.id.layoutSelect)).getChildAt(0).performClick();
        type(edit, R.id.etCost, "710");
        pickDay(edit, day(-3));
        // Picking three days ago and then today must leave the entry dated now. The stored time is
        // checked below to be within 120 s of PhoneUtils.getTime().
        pickDay(edit, day(0));
        click(edit, R.id.btnSubmit);
        until(edit::isFinishing);
        giveResult(set, edit);
        // Adding 710 CNY raises the displayed principal from ¥284,000.00 to ¥284,710.00.
        until(() -> list.getCount() == 2 && screen(set).contains("¥284,710.00"));
        assertTrue(Math.abs(PhoneUtils.getTime() - time(0)) < 120);

        list.performItemClick(null, 1, 0);
        edit = openStarted(set);
        assertEquals("USD", text(edit, R.id.tv_money_symbol));
        String day = text(edit, R.id.tvTime);
        // Picking the day the entry already has must keep that day, as checked below.
        pickDay(edit, day);
        type(edit, R.id.etCost, "30000");
        click(edit, R.id.btnSubmit);
        until(edit::isFinishing);
        giveResult(set, edit);
        // 30000 USD plus 710 CNY at rate 7.1 gives a principal of 30000 + 100 = 30100.
        assertEquals(30100, get("asset/costlist").getAsJsonObject().get("principal").getAsDouble(), 1e-9);
        assertEquals(day, DATE.format(new Date(time(1) * 1000)));

        list.performItemClick(null, 0, 0);
        edit = openStarted(set);
        menu(edit, R.id.action_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        until(edit::isFinishing);
        giveResult(set, edit);
        until(() -> list.getCount() == 1);
        // After the 710 CNY entry is deleted, only the 30000 USD entry is left, and totalCost is
        // 30000.
        assertEquals(30000, get("asset/summary").getAsJsonObject().get("totalCost").getAsDouble(), 1e-9);
    }
}
