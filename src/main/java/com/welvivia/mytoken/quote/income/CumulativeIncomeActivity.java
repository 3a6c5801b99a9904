/*
 * Android screen that inflates its layout, titles the action bar with the intent's "title" extra
 * plus a cumulative-increase suffix, then runs view and data setup.
 */
package com.welvivia.mytoken.quote.income;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.library.tool.ResourceUtils;

public class CumulativeIncomeActivity extends BaseToolbarActivity {

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_cumulative_income);
        // The action bar can be absent, so the title step is skipped then.
        if (getSupportActionBar() != null) {
            String title = getIntent().getStringExtra("title");
            getSupportActionBar().setTitle(title + ResourceUtils.getResString(R.string.cumulative_increase));
        }
        // Runs after setContentView so views exist, and before initData.
        initView();
        initData();

    }

    @Override
    public void destroy() {
    }

    private void initData() {
    }

    private void initView() {
    }

}
