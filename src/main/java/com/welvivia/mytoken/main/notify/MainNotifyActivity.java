/*
 * Shows one notification's title and content, which arrive as "title" and "content" extras on the
 * intent that start builds. Each text view is filled only when its extra is non-empty, so a
 * missing value keeps whatever the layout shows.
 */
package com.welvivia.mytoken.main.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.library.tool.ResourceUtils;

public class MainNotifyActivity extends BaseToolbarActivity {
    /**
     * Both views are filled by ButterKnife.bind in onCreate, which must run before initView reads
     * them.
     */
    @Bind(R.id.tvContent)
    AppCompatTextView tvContent;
    @Bind(R.id.tvTitle)
    AppCompatTextView tvTitle;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_main_notify);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {

    }

    private void initView() {
        // The action bar title is set only when an action bar exists, avoiding a null dereference.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(ResourceUtils.getResString(R.string.msg_detail));
        }
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
        }
    }

    /**
     * Puts the title and content under the same keys that initView reads, and starts the screen
     * from the given context.
     */
    public static void start(Context context, String title,String content){
        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.setClass(context,MainNotifyActivity.class);
        context.startActivity(intent);
    }
}
