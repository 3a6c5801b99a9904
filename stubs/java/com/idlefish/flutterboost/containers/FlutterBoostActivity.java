package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for FlutterBoost's page container (a Flutter engine, not rebuilt here). It shows the
 * route's name and the parameters it was given, each also in a field to edit. Confirm finishes
 * the page with the fields' values as its result, under FlutterBoost.ACTIVITY_RESULT_KEY as
 * FlutterBoost hands a page's result back; back returns none.
 */
public class FlutterBoostActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_PARAMS = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        text.setText(getIntent().getStringExtra(EXTRA_URL) + "\n" + params);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        page.addView(text);
        Map<String, EditText> fields = new LinkedHashMap<>();
        for (Map.Entry<?, ?> param : params.entrySet()) {
            TextView label = new TextView(this);
            label.setText(String.valueOf(param.getKey()));
            EditText field = new EditText(this);
            field.setText(String.valueOf(param.getValue()));
            page.addView(label);
            page.addView(field);
            fields.put(String.valueOf(param.getKey()), field);
        }
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            HashMap<String, Object> result = new HashMap<>();
            fields.forEach((key, field) -> result.put(key, field.getText().toString()));
            setResult(RESULT_OK, new Intent().putExtra(FlutterBoost.ACTIVITY_RESULT_KEY, result));
            finish();
        });
        page.addView(confirm);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private String uniqueId;
        private String url;
        private Map<String, Object> params;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        /**
         * The mode is ignored and every page is a plain opaque activity, while FlutterBoost's
         * builder uses it to choose a transparent or opaque background.
         */
        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            return this;
        }

        /**
         * Ignored, as this stub creates no engine to keep or destroy.
         */
        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                    .putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, Object>() : (Serializable) new LinkedHashMap<>(params));
        }
    }
}
