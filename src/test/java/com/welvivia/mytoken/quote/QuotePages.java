/*
 * Static helpers shared by the quote tests. server() starts a StubServer and points the app at it.
 * data() fetches a path's data field directly. await() runs the app until a condition holds or 8
 * seconds pass. find() walks the fragment tree. count() reads a list's size. choose() picks an
 * entry from the latest list dialog.
 */
package com.welvivia.mytoken.quote;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.stubserver.StubServer;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the quote tests share: the server, waiting, fragments, dialogs. */
final class QuotePages {
    private QuotePages() {
    }

    /** The server replacement, with the app pointed at it and prices refreshed every 2 seconds. */
    static StubServer server() {
        // Port 0 lets the system pick a free port, so baseUrl carries the port actually bound.
        StubServer server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        PreferenceUtils.setPrefString("configData", "{\"refresh_time\":2}");
        return server;
    }

    /** The data the server answers for a path with its query. */
    static com.google.gson.JsonElement data(StubServer server, String pathAndQuery) throws java.io.IOException {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + pathAndQuery).build()).execute();
        // Parses the body as a JSON object and returns its data member, null when absent; a body
        // that is not an object throws.
        return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
    }

    static void await(String what, java.util.function.BooleanSupplier done) {
        // runUntil returns false once 8000 ms pass without the condition holding, and the
        // assertion then fails naming what was awaited.
        assertTrue("timed out waiting for " + what, AppRun.runUntil(done, 8000));
    }

    /** The first fragment of the class anywhere below the activity. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        return (T) find(activity.getSupportFragmentManager(), cls);
    }

    /**
     * Searches depth-first in each manager's fragment order. It descends only into added
     * fragments, because getChildFragmentManager throws for a fragment that is not attached.
     */
    private static Fragment find(FragmentManager manager, Class<?> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    static int count(RecyclerView list) {
        // A list with no adapter counts as 0, so awaits can poll before the page sets it.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits for a list dialog with the entry, and picks it. */
    static void choose(String entry) {
        // The array lets the lambda store the index; when several entries match, the last one
        // wins.
        int[] index = {-1};
        await("a dialog offering " + entry, () -> {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Keeps polling until the latest dialog is showing and has a list.
            if (dialog == null || !dialog.isShowing() || dialog.getListView() == null) return false;
            ListAdapter items = dialog.getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++) if (entry.equals(String.valueOf(items.getItem(i)))) index[0] = i;
            return index[0] >= 0;
        });
        // The latest dialog is read again and the matching position is clicked.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index[0]);
    }
}
