/*
 * setContentView wraps the screen's view under the layout holding the toolbar and sets up the
 * action bar, so toolbar is null until it has run. Share results come in through onActivityResult
 * and go to the callbacks registered after initShare.
 */
package com.welvivia.mytoken.base.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity under a toolbar, which is the support action bar once setContentView has run; its
 * home button goes back. onCreate() and destroy() stand for the lifecycle methods.
 */
public abstract class BaseToolbarActivity extends BaseActivity {
    protected Toolbar toolbar;
    private List<ShareCallBack> shareCallBacks;

    /**
     * Called from whenDestroy, before the framework's onDestroy.
     */
    public abstract void destroy();

    /**
     * Left empty so subclasses need not implement it.
     */
    @Override
    public void onPostCreate() {
    }

    @Override
    public void whenDestroy() {
        destroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, then placed by the View overload.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // activity_toolbar must have a LinearLayout root holding a view with id toolbar.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_toolbar, null);
        // Height 0 with weight 1 lets the screen fill everything below the toolbar.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        toolbar = root.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has the shares this screen starts through ShareUtils reported to its share callbacks.
     */
    public void initShare() {
        shareCallBacks = new ArrayList<>();
    }

    public void addShareCallBack(ShareCallBack callBack) {
        // Callbacks added before initShare are dropped without notice.
        if (shareCallBacks != null) {
            shareCallBacks.add(callBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every callback hears of each result for the two ShareUtils request codes, whatever the
        // result code.
        if (shareCallBacks != null && (requestCode == ShareUtils.SHARE_TEXT || requestCode == ShareUtils.SHARE_IMAGE)) {
            for (ShareCallBack callBack : shareCallBacks) {
                callBack.shareCallBack(requestCode);
            }
        }
    }
}
