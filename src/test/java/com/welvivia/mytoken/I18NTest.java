/*
 * Checks language switching through I18NViewModel against StubServer and a MockWebServer,
 * changeString's escapes and references, and AdRequest's parsing. switchTo uses a fresh ViewModel
 * each time and pumps the looper until its state is Success or Error, so a test can compare the
 * state directly. Preferences persist across switchTo calls within a test, which the repeated
 * switch in the first test relies on.
 */
package com.welvivia.mytoken;

import android.content.Context;

import com.welvivia.mytoken.i18n.viewmodel.I18NUIState;
import com.welvivia.mytoken.i18n.viewmodel.I18NViewModel;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.AdListBean;
import com.welvivia.mytoken.model.Result;
import com.welvivia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Server translations through I18NViewModel and the Restring replacement, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class I18NTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private I18NUIState switchTo(String lang) {
        I18NViewModel viewModel = new I18NViewModel(context);
        viewModel.switchLanguage(lang, true);
        // After 5 s the current state is returned, even if it is neither.
        AppRun.runUntil(() -> viewModel.getUiState().getValue() instanceof I18NUIState.Success
                || viewModel.getUiState().getValue() instanceof I18NUIState.Error, 5000);
        return viewModel.getUiState().getValue();
    }

    @Test
    public void serverTranslationsAreWhatGetStringReturns() {
        StubServer server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        assertEquals(new I18NUIState.Success("en", true), switchTo("en"));
        // getResString now answers with the server's text, including a real line break.
        assertEquals("Request timed out.\nPlease try again.", ResourceUtils.getResString(R.string.timeout));
        assertEquals("Stub App", ResourceUtils.getResString(R.string.widget_title));
        // The same version again: nothing new from the server, and the stored copy stays applied.
        assertEquals(new I18NUIState.Success("en", false), switchTo("en"));
        server.stop();
    }

    @Test
    public void storedCopyIsAppliedWhenTheServerSendsNothing() throws Exception {
        // Seeds a stored version "2.0" and, under the key language_id_2.0, a stored map for "id"
        // holding one string.
        context.getSharedPreferences("i18n_versions", 0).edit().putString("res_version_id", "2.0").commit();
        context.getSharedPreferences("i18n_versions_map", 0).edit()
                .putString("language_id_2.0", "{\"skip\":\"Lewati\"}").commit();
        try (MockWebServer web = new MockWebServer()) {
            // The only queued answer: version 2.0 again, with an empty "all".
            web.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"all\":{},\"version_i18n\":\"2.0\"}}"));
            AppRun.pointAt(web.url("/").toString());
            assertEquals(new I18NUIState.Success("id", false), switchTo("id"));
            // The request names the language "id_id".
            assertTrue(web.takeRequest().getBody().readUtf8().contains("\"language\":\"id_id\""));
        }
        assertEquals("Lewati", ResourceUtils.getResString(R.string.skip));
    }

    @Test
    public void changeStringTurnsEscapesAndFollowsReferencesUntilACycle() {
        Map<String, String> raw = new HashMap<>();
        // In Java this is the text line\none \"q\", escapes that changeString turns into a newline
        // and plain quotes.
        raw.put("a", "line\\none \\\"q\\\"");
        raw.put("b", "@string/c");
        raw.put("c", "@string/a");
        raw.put("x", "@string/y");
        raw.put("y", "@string/x");
        raw.put("z", "@string/missing");
        Map<String, String> changed = new I18NViewModel(context).changeString(raw);
        assertEquals("line\none \"q\"", changed.get("a"));
        // b leads to c and c leads to a, so b takes a's raw text with its escapes still in.
        assertEquals("line\\none \\\"q\\\"", changed.get("b"));
        // x and y point at each other, so x keeps its own text.
        assertEquals("@string/y", changed.get("x"));
        // A reference to an absent key stays as written.
        assertEquals("@string/missing", changed.get("z"));
    }

    @Test
    public void adRequestDropsANullFirstPlace() {
        Result<AdListBean> result = new AdRequest(null).parseResult(
                "{\"code\":0,\"data\":{\"adv_places\":[null,{\"list\":[{\"id\":\"a1\",\"link\":\"l\"}]}]}}");
        // The null place is dropped, leaving only the one holding id a1.
        assertEquals(1, result.data.adv_places.size());
        assertNotNull(result.data.adv_places.get(0));
        assertEquals("a1", result.data.adv_places.get(0).list.get(0).id);
    }
}
