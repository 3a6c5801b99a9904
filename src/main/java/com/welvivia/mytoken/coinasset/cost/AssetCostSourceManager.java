package com.welvivia.mytoken.coinasset.cost;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.AssetCostSource;

import java.util.List;

/**
 * Fills a row with the sources of principal to tap one; the chosen one is marked.
 */
public class AssetCostSourceManager {
    private AssetCostSource selected;

    public void setUpInViews(Integer selectedId, LinearLayout container, List<AssetCostSource> sources) {
        setUp(selectedId, container, sources);
    }

    public void setUpOutViews(Integer selectedId, LinearLayout container, List<AssetCostSource> sources) {
        setUp(selectedId, container, sources);
    }

    /**
     * Null until a source is chosen.
     */
    public AssetCostSource getSelectedSource() {
        return selected;
    }

    private void setUp(Integer selectedId, LinearLayout container, List<AssetCostSource> sources) {
        selected = null;
        for (AssetCostSource source : sources) {
            TextView item = new TextView(container.getContext());
            item.setText(source.name);
            item.setTag(source);
            item.setPadding(30, 16, 30, 16);
            item.setOnClickListener(v -> {
                selected = source;
                mark(container);
            });
            container.addView(item);
            if (selectedId != null && selectedId == source.id) {
                selected = source;
            }
        }
        mark(container);
    }

    private void mark(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View item = container.getChildAt(i);
            boolean chosen = item.getTag() == selected;
            item.setSelected(chosen);
            item.setBackground(ResourceUtils.getDrawable(chosen ? R.drawable.bg_asset_edit_red : R.drawable.bg_asset_edit_gray));
        }
    }
}
