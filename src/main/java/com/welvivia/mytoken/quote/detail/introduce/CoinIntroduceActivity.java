/*
 * Shows a project introduction screen: it sets the layout and the toolbar title, then renders the
 * "content" intent extra as rich text into the one text view, leaving it blank when the extra is
 * missing or empty.
 */
package com.welvivia.mytoken.quote.detail.introduce;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.zzhoujay.richtext.RichText;

/**
 * @Description: 项目介绍页面
 */
public class CoinIntroduceActivity extends BaseToolbarActivity {
    @Bind(R.id.tv_content)
    AppCompatTextView tvContent;

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_coin_introduce);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("项目介绍");
        initView();
    }

    @Override
    public void destroy() {

    }

    private void initView() {
        String introduce = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(introduce)) {
            RichText.from(introduce).into(tvContent);
        }
    }
}
