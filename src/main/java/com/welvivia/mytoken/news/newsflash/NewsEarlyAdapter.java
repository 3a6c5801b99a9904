/*
 * Shows a list of News items in a RecyclerView, choosing one of seven row layouts from the current
 * NewsTab and the item itself. getDataViewType picks a view type, onCreateDataViewHolder inflates
 * the matching holder, and onBindDataViewHolder fills it through an instanceof chain on the holder
 * class. Colors and drawables are loaded by initRes and shared by every bind. Votes, admin
 * removals and ad dismissals change a News or the shared newsList in place and call
 * notifyDataSetChanged; votes and subscribes are then sent to the server. Callers get share and
 * source taps through OnAction, follow changes through OnItemFollowChangeListener and ad
 * dismissals through OnItemRemoveListener.
 */
package com.welvivia.mytoken.news.newsflash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.admin.Admin;
import com.welvivia.mytoken.admin.AdminMagicCallBack;
import com.welvivia.mytoken.base.OnClickListenerWithCheck;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.base.ui.adapter.LoadMoreWithRefreshAdapter;
import com.welvivia.mytoken.base.ui.view.MultiImageView;
import com.welvivia.mytoken.db.local.AdHelper;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.library.tool.DateFormatUtils;
import com.welvivia.mytoken.library.tool.IntentUtils;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.login.LoginActivity;
import com.welvivia.mytoken.model.AuthorInfo;
import com.welvivia.mytoken.model.CoinTag;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.TwittersReModel;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.model.news.Media;
import com.welvivia.mytoken.model.news.MineInfo;
import com.welvivia.mytoken.model.news.News;
import com.welvivia.mytoken.model.news.NewsTab;
import com.welvivia.mytoken.model.news.NewsTagList;
import com.welvivia.mytoken.news.newsflash.subscribe.PersonalCenterActivity;
import com.welvivia.mytoken.news.newsflash.subscribe.SubscribeAuthorRequest;
import com.welvivia.mytoken.push.SchemaUtils;
import com.welvivia.mytoken.quote.cointag.CoinListByTagActivity;
import com.welvivia.mytoken.tools.DebouncingOnClickListener;
import com.welvivia.mytoken.tools.Umeng;
import com.welvivia.mytoken.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.kaede.tagview.TagView;
import me.kaede.tagview.Tag;

/**
 * Also acts as NewsImageGridAdapter.OnAdapterListener, so an image grid can call bindView here to
 * load each Media picture.
 */
public class NewsEarlyAdapter extends LoadMoreWithRefreshAdapter
        implements NewsImageGridAdapter.OnAdapterListener {

    /**
     * Must be non-null for flash rows: their share and source taps call it directly. The share tap
     * of a point row is the only place that tests it for null first.
     */
    private OnAction onAction;
    /**
     * Decides the view type of every row in getDataViewType and whether date headers show their
     * top bar. It is public, so a caller can swap it; rows only change type after a notify call.
     */
    public NewsTab newsTab;
    /**
     * Arrows for the viewpoint label on point rows; initRes picks the red or green versions from
     * User.isRedUp.
     */
    private Drawable arrowUp;
    private Drawable arrowDown;

    /**
     * The adapter keeps the caller's list object itself, so removals made here (in callBack)
     * appear in the caller's list, and items the caller adds appear here after a notify call.
     */
    public NewsEarlyAdapter(Context context, ArrayList<News> newsList,
                            OnAction onAction, NewsTab newsTab) {
        super(context);
        this.newsList = newsList;
        this.onAction = onAction;
        this.newsTab = newsTab;
        // Read once here and used only for the ICO tag text color; the other night-mode colors are
        // read in initRes or at bind time.
        nightMode = SettingHelper.isNightMode();
        initRes();
        // REFRESH_SPACE is written through the class name, so it is a static field and this value
        // holds for every LoadMoreWithRefreshAdapter, not just this one.
        LoadMoreWithRefreshAdapter.REFRESH_SPACE = 10000;
    }

    /**
     * Sends the item id and its vote state, which the caller has already set through News.state.
     * Both callbacks are empty, so the server's reply never touches the row: the locally set state
     * stays shown whether or not the request succeeds.
     */
    private void actionPoint(News news) {
        NewsFlashPointRequest request = new NewsFlashPointRequest(new DataCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
            }

            @Override
            public void onError(int eCode, String msg) {
            }
        });
        request.setParams(news.id, news.getMeState());
        request.doRequest(null);
    }

    private boolean nightMode;
    /**
     * Formats postedAt for default rows as year-month-day; no other row uses it.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<News> newsList;

    /**
     * View-type codes returned by getDataViewType and switched on in onCreateDataViewHolder, so
     * they must stay distinct from each other and from any codes the base class uses. TYPE_POINT
     * has the same value as the tab id that selects it.
     */
    private static final int NEWS_ITEM = 0;
    private static final int NEWS_GROUP = 2;
    private static final int ICO = 13;
    private static final int TWITTERS = 15;
    private static final int EXCH_NOTICE = 16;
    private static final int DEFAULT_ITEM = 99;
    private static final int TYPE_POINT = 350;

    /**
     * Positions outside newsList get DEFAULT_ITEM. In a news-flash tab, group items become date
     * headers, and other items become point rows when the tab id is 350, else flash rows. Any
     * other tab maps every row to one type, tested in the order twitters, exchange notice, ICO.
     * Example: a non-group item in a news-flash tab with id 350 gives TYPE_POINT, and the same
     * item in a news-flash tab with any other id gives NEWS_ITEM.
     */
    @Override
    protected int getDataViewType(int position) {
        if (position < 0 || position >= newsList.size()) {
            return DEFAULT_ITEM;
        }
        News news = newsList.get(position);
        if (newsTab.isNewsFlash()) {
            if (news.isGroupItem) {
                return NEWS_GROUP;
            } else {
                return newsTab.id == 350 ? TYPE_POINT : NEWS_ITEM;
            }
        }
        if (newsTab.isTwitters()) {
            return TWITTERS;
        }
        if (newsTab.isExchNotice()) {
            return EXCH_NOTICE;
        }
        if (newsTab.isIco()) {
            return ICO;
        }
        return DEFAULT_ITEM;
    }

    /**
     * Each type has its own layout and holder class. An unknown type returns null, so any new code
     * from getDataViewType needs a case here.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NEWS_ITEM:
                return new ItemViewHolder(getInflater().inflate(R.layout.view_item_news_flash_copy, parent, false));
            case NEWS_GROUP:
                return new DateViewHolder(getInflater().inflate(R.layout.view_item_news_flash_date, parent, false));
            case ICO:
                return new IcoViewHolder(getInflater().inflate(R.layout.item_news_ico, parent, false));
            case DEFAULT_ITEM:
                return new DefaultViewHolder(getInflater().inflate(R.layout.item_news, parent, false));
            case TYPE_POINT:
                return new PointViewHolder(getInflater().inflate(R.layout.item_exchange_point, parent, false));
            case TWITTERS:
                return new TwittersViewHolder(getInflater().inflate(R.layout.item_twitter, parent, false));
            case EXCH_NOTICE:
                return new NotceViewHolder(getInflater().inflate(R.layout.item_exch_items, parent, false));
            default:
                return null;
        }
    }

    /**
     * Reads the live list size, so items removed by callBack drop out of the count at the next
     * notify.
     */
    @Override
    protected int getDataCount() {
        return newsList.size();
    }

    /**
     * Color ints filled by initRes; colorNormal follows night mode as it was when initRes last
     * ran.
     */
    private int colorNormal;
    private int colorGold;
    private int colorGrey;
    private int colorRed;
    private int colorGreen;
    /**
     * Drawable resource ids, not drawables; bgGray depends on night mode when initRes ran.
     */
    private int bgGray, bgRed, bgGreen;

    /**
     * Vote icons: the grey ones mark a side that is not chosen, the Enable ones the chosen side,
     * colored by User.isRedUp.
     */
    private Drawable upIconGrey;
    private Drawable downIconGrey;
    private Drawable downIconEnable;
    private Drawable upIconEnable;
    private int line;

    /**
     * Share icons: shareMine for items that can be mined, shareNormal for the rest.
     */
    private Drawable shareMine;
    private Drawable shareNormal;

    /**
     * Loads every shared color and drawable once, reading night mode and User.isRedUp at call
     * time, then reloads the stored ad list. It is public, so it can run again after those
     * settings change; rows only show the new values after they are bound again.
     */
    public void initRes() {
        colorNormal = ResourceUtils.getColor(SettingHelper.isNightMode() ?
                R.color.text_title_manually_dark : R.color.text_title_manually);
        colorGold = ResourceUtils.getColor(R.color.gold);
        colorGrey = ResourceUtils.getColor(R.color.text_gray11);
        colorRed = ResourceUtils.getColor(R.color.red);
        colorGreen = ResourceUtils.getColor(R.color.green);

        bgGray = SettingHelper.isNightMode() ? R.drawable.bg_news_gray_dark
                : R.drawable.bg_news_gray;
        bgRed = R.drawable.bg_news_red;
        bgGreen = R.drawable.bg_news_green;
        upIconGrey = ResourceUtils.getDrawable(R.drawable.ic_up_grey1);
        downIconGrey = ResourceUtils.getDrawable(R.drawable.ic_down_grey1);
        // With isRedUp, up is red and down green; otherwise the reverse. The vote-state switch in
        // onBindDataViewHolder pairs these icons with colorRed and colorGreen in the same way.
        upIconEnable = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.ic_up_red1
                : R.drawable.ic_up_green1);
        downIconEnable = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.ic_down_green1
                : R.drawable.ic_down_red1);
        shareMine = ResourceUtils.getDrawable(R.drawable.ic_news_share_mine);
        shareNormal = ResourceUtils.getDrawable(R.drawable.ic_news_share);
        arrowUp = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.icon_arrow_red_up : R.drawable.icon_arrow_green_up);
        arrowDown = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.icon_arrow_green_down : R.drawable.icon_arrow_red_down);
        // Reloading here replaces mAdList with what is stored, so keys added in memory are kept
        // only because each dismissal also saves them.
        getADList();
    }

    /**
     * May stay null; doSubscribeRequest checks it before calling.
     */
    OnItemFollowChangeListener onItemFollowChangeListener;

    /**
     * Reads the stored JSON list of dismissed-ad keys. With nothing stored the string is null and
     * Gson returns null, so mAdList can be null until the first dismissal creates a list.
     */
    private void getADList() {
        String adListString = PreferenceUtils.getPrefString(AdHelper.TAG_AD_NEWS_LIST, null);
        mAdList = new Gson().fromJson(adListString, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void setOnItemFollowChangeListener(OnItemFollowChangeListener listener) {
        onItemFollowChangeListener = listener;
    }

    /**
     * Told the author id once the server has taken a subscribe or unsubscribe, so the list can
     * keep the author's new state.
     */
    interface OnItemFollowChangeListener {
        void followChange(String accountId);
    }

    /**
     * May stay null; the ad remove tap then does nothing, not even saving the key.
     */
    OnItemRemoveListener onItemRemoveListener;

    public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    /**
     * Receives the adapter position of a dismissed ad row; this adapter does not remove the item
     * itself, so the receiver must change the list and notify.
     */
    interface OnItemRemoveListener {
        void onRemove(int position);
    }

    /**
     * Fills the holder for newsList at position; the holder class, not the tab, decides which
     * branch runs. Holders are reused between items, so a view that is set on only one side of a
     * condition keeps whatever the previous item left in it.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        News news = newsList.get(position);
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            itemViewHolder.tvDate.setText(news.getTime());

            // Tapping the time hands the item to Admin.plsShowMagic with callBack; on success
            // callBack removes it, and its header if left empty, from newsList.
            itemViewHolder.tvDate.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    Admin.plsShowMagic(news, context, callBack);
                }
            });

            // Coin chips are rebuilt from news.coinList on every bind by NewsCoinViewHelper.
            NewsCoinViewHelper.updateCoinViews(itemViewHolder.layoutCoins, news.coinList);

            // mineInfo is read only inside the isCanMine and isUserCanMine branches; the other
            // branches never touch it.
            MineInfo mineInfo = news.mineInfo;
            // Mineable items get the gold tag, a gold time badge, the tips text and a gold share
            // button. The else branch resets each of these to the normal look, so a reused holder
            // does not keep the gold styling.
            if (news.isCanMine()) {
                itemViewHolder.imgTag.setImageResource(R.drawable.ic_news_flash_mine_tag);
                itemViewHolder.tvDate.setBackgroundResource(R.drawable.bg_news_time_mine);
                itemViewHolder.tvDate.setTextColor(ResourceUtils.
                        getColor(R.color.new_flash_mine_tag_gold));
                itemViewHolder.tvTips.setText(mineInfo.leftDisplay);
                itemViewHolder.tvTips.setVisibility(View.VISIBLE);

                itemViewHolder.tvShare.setCompoundDrawables(shareMine, null, null, null);
                itemViewHolder.tvShare.setTextColor(ResourceUtils.
                        getColor(R.color.new_flash_mine_tag_gold));
            } else {
                itemViewHolder.imgTag.setImageResource(R.drawable.ic_news_flash_blue);
                itemViewHolder.tvTips.setText("");
                itemViewHolder.tvTips.setVisibility(View.GONE);
                itemViewHolder.tvDate.setBackground(null);
                itemViewHolder.tvDate.setTextColor(colorNormal);
                itemViewHolder.tvShare.setCompoundDrawables(shareNormal, null, null, null);
                itemViewHolder.tvShare.setTextColor(ResourceUtils.getColor(R.color.blue));
            }

            // The share text shows the mine reward text only when the user can mine; otherwise it
            // is a fixed share-reward string.
            if (news.isUserCanMine()) {
                itemViewHolder.tvShare.setText(mineInfo.mineDisplay);
            } else {
                itemViewHolder.tvShare.setText(R.string.to_share_reward);
            }

            // Without a title both the title and the top label are hidden.
            if (TextUtils.isEmpty(news.title)) {
                itemViewHolder.tvTitle.setVisibility(View.GONE);
                itemViewHolder.tvTop.setVisibility(View.GONE);
            } else {
                itemViewHolder.tvTitle.setVisibility(View.VISIBLE);
                // Cleared first because the title is built with append, which would add to the
                // text a reused holder last showed.
                itemViewHolder.tvTitle.setText(null);
                SpannableString spannableString;
                // With a top label the text is label, space, title, and the size and color spans
                // start after the space. Example: a 2-char label and a 5-char title make an 8-char
                // string; the spans cover 3 to 8 and the image span added below covers 0 to 2,
                // leaving the space unstyled.
                if (!TextUtils.isEmpty(news.isTopDisplay)) {
                    String title = news.isTopDisplay + " " + news.title;
                    spannableString = new SpannableString(title);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                            news.isTopDisplay.length() + 1,
                            news.title.length() + news.isTopDisplay.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = ResourceUtils.getColor(SettingHelper.isNightMode() ?
                            R.color.text_title_manually_dark : R.color.text_title_manually);
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            news.isTopDisplay.length() + 1,
                            news.title.length() + news.isTopDisplay.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Without a top label the size and color spans cover the whole title.
                    spannableString = new SpannableString(news.title);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                            0,
                            news.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = ResourceUtils.getColor(SettingHelper.isNightMode()
                            ? R.color.text_title_manually_dark : R.color.text_title_manually);
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            0,
                            news.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The label is drawn by inflating layout_tag, setting its text and rendering it to
                // a bitmap; an ImageSpan over the label characters then shows that bitmap in their
                // place. The bounds use tvTag's size, which exists only because
                // convertViewToBitmap measured and laid out the whole tag layout first.
                if (!TextUtils.isEmpty(news.isTopDisplay)) {
                    View layout = LayoutInflater.from(this.context)
                            .inflate(R.layout.layout_tag, null);
                    TextView tvTag = layout.findViewById(R.id.tv_tag);
                    tvTag.setText(news.isTopDisplay);

                    Bitmap bitmap = convertViewToBitmap(layout);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, tvTag.getWidth(), tvTag.getHeight());
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                            0,
                            news.isTopDisplay.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // tvTop is shown only together with the inline label image; the else branch
                    // hides it again for reused holders.
                    itemViewHolder.tvTop.setVisibility(View.VISIBLE);
                    itemViewHolder.tvTitle.append(spannableString);

                } else {
                    itemViewHolder.tvTop.setVisibility(View.GONE);
                    itemViewHolder.tvTitle.append(spannableString);
                }
                // Category tags from getNewsTag are appended after the title in 11sp grey. The
                // span ends call getNewsTag().length() again, so getNewsTag must return the same
                // text on every call.
                ArrayList<NewsTagList> list = news.newsCategoryList;
                if (list != null && list.size() > 0) {
                    String tag = news.getNewsTag();
                    SpannableString tagString = new SpannableString(tag);
                    tagString.setSpan(new AbsoluteSizeSpan(11, true),
                            0,
                            news.getNewsTag().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = ResourceUtils.getColor(R.color.grey_8);
                    tagString.setSpan(new ForegroundColorSpan(color),
                            0,
                            news.getNewsTag().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemViewHolder.tvTitle.append(tagString);
                }
            }
            // Content is set on every bind; showAllContent hides this collapsible view entirely.
            itemViewHolder.tvContent.setText(news.content);
            if (news.showAllContent) {
                itemViewHolder.tvContent.setVisibility(View.GONE);
            } else {
                itemViewHolder.tvContent.setVisibility(View.VISIBLE);
            }
            // A single tap toggles between the collapsed and the expanded content.
            GestureDetector.OnDoubleTapListener onDoubleTapListener =
                    new GestureDetector.OnDoubleTapListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // A limit of 4 is the collapsed state and 200 the expanded one. Any
                            // limit other than 4 counts as expanded, so the next tap collapses to
                            // 4. Collapsing also sets the text again. Each tap is reported with
                            // the item id.
                            if (itemViewHolder.tvContent.getMaxLines() == 4) {
                                itemViewHolder.tvContent.setMaxLines(200);
                            } else {
                                itemViewHolder.tvContent.setMaxLines(4);
                                itemViewHolder.tvContent.setText(news.content);
                            }
                            Umeng.newsFlashShare(news.id);
                            return false;
                        }
                    };
            GestureDetector.SimpleOnGestureListener simpleOnGestureListener =
                    new GestureDetector.SimpleOnGestureListener();
            // The detector needs an OnGestureListener; this SimpleOnGestureListener does nothing,
            // and the double-tap listener carries the behavior. onSingleTapConfirmed fires only
            // once a double tap has been ruled out.
            GestureDetectorCompat gestureDetector =
                    new GestureDetectorCompat(this.context, simpleOnGestureListener);
            gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
            // Returning false lets the TextView handle the touch too; the detector only watches
            // it. A new detector and listener replace the old ones on every bind.
            itemViewHolder.tvContent.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return false;
            });


            // Highlighted items get red content and a red title built again from scratch:
            // setText(null) drops the label prefix, image span and color built above, while tvTop
            // keeps the visibility set there.
            if (news.isHightLight()) {
                itemViewHolder.tvContent.setTextColor(colorRed);
                if (TextUtils.isEmpty(news.title)) {
                    itemViewHolder.tvTitle.setVisibility(View.GONE);
                } else {
                    itemViewHolder.tvTitle.setVisibility(View.VISIBLE);
                    itemViewHolder.tvTitle.setText(null);
                    SpannableString spannableString = new SpannableString(news.title);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                            0,
                            news.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(colorRed),
                            0,
                            news.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemViewHolder.tvTitle.append(spannableString);
                    ArrayList<NewsTagList> list = news.newsCategoryList;
                    if (list != null && list.size() > 0) {
                        String tag = news.getNewsTag();
                        SpannableString tagString = new SpannableString(tag);
                        tagString.setSpan(new AbsoluteSizeSpan(11, true),
                                0,
                                news.getNewsTag().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int color = ResourceUtils.getColor(R.color.grey_8);
                        tagString.setSpan(new ForegroundColorSpan(color),
                                0,
                                news.getNewsTag().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemViewHolder.tvTitle.append(tagString);
                    }
                }

            } else {
                // Non-highlighted content goes back to colorNormal; the title keeps the colors
                // from its own spans.
                itemViewHolder.tvContent.setTextColor(colorNormal);
            }
            // Ads show a gold ad label in place of the source name; other items show the source in
            // grey.
            if (news.isAd()) {
                itemViewHolder.tvSource.setText(ResourceUtils.getResString(R.string.ad));
                itemViewHolder.tvSource.setTextColor(colorGold);
            } else {
                itemViewHolder.tvSource.setText(news.sourceName);
                itemViewHolder.tvSource.setTextColor(colorGrey);
            }

            itemViewHolder.tvSource.setOnClickListener(v -> {
                onAction.onSourceClick(news);
            });

            // When the image grid is shown, the share gets its cached bitmap so the picture can be
            // shared with the item; otherwise the bitmap is null.
            itemViewHolder.tvShare.setOnClickListener(v -> {
                if (itemViewHolder.imgMulti.getVisibility() == View.VISIBLE) {
                    onAction.doShare(news, itemViewHolder.imgMulti.getCacheBitmap());
                } else {
                    onAction.doShare(news, null);
                }
            });

            // Vote counts come preformatted from News; the icons and colors are set by the
            // vote-state switch below.
            itemViewHolder.tvFull.setText(news.getFullCount());
            itemViewHolder.tvEmpty.setText(news.getEmptyCount());

            if (SettingHelper.isVi()) {
                itemViewHolder.tvFull.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                itemViewHolder.tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }

            // Voting needs a login: when User.needLogin returns true the tap ends here. The local
            // state is set first and every row is bound again, so the switch below shows the vote
            // at once; actionPoint then sends the new state.
            itemViewHolder.rlEmpty.setOnClickListener(v -> {
                if (User.needLogin(context)) {
                    return;
                }
                news.state(-1);
                notifyDataSetChanged();
                actionPoint(news);
            });

            // Same flow as the down vote above, with state 1.
            itemViewHolder.rlFull.setOnClickListener(v -> {
                if (User.needLogin(context)) {
                    return;
                }
                news.state(1);
                notifyDataSetChanged();
                actionPoint(news);
            });
            // After the first layout pass each vote container gets a minimum width of its count's
            // measured width plus 11dp; for example a count 30px wide at density 3 gives 30 + 33 =
            // 63px. The listener removes itself on that first call, and the post moves the width
            // change out of the layout pass. A new listener is added on every bind.
            itemViewHolder.llRoot.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            itemViewHolder.llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            new Handler().post(() -> {
                                itemViewHolder.rlEmpty.setMinimumWidth(
                                        itemViewHolder.tvEmpty.getMeasuredWidth() + Utils.dp2px(context, 11));
                                itemViewHolder.rlFull.setMinimumWidth(
                                        itemViewHolder.tvFull.getMeasuredWidth() + Utils.dp2px(context, 11));
                            });
                        }
                    });
            // 1 marks the up side, -1 the down side and 0 neither. With isRedUp the chosen up side
            // is red and the chosen down side green, and the reverse without it. There is no
            // default, so any other value leaves the reused holder's colors.
            switch (news.getMeState()) {
                case 1:
                    itemViewHolder.tvEmpty.setTextColor(colorGrey);
                    itemViewHolder.tvEmpty.setCompoundDrawables(downIconGrey, null, null, null);
                    itemViewHolder.tvFull.setTextColor(User.isRedUp() ? colorRed : colorGreen);
                    itemViewHolder.tvFull.setCompoundDrawables(upIconEnable, null, null, null);

                    break;
                case 0:
                    itemViewHolder.tvEmpty.setTextColor(colorGrey);
                    itemViewHolder.tvEmpty.setCompoundDrawables(downIconGrey, null, null, null);
                    itemViewHolder.tvFull.setTextColor(colorGrey);
                    itemViewHolder.tvFull.setCompoundDrawables(upIconGrey, null, null, null);
                    break;
                case -1:
                    itemViewHolder.tvEmpty.setTextColor(User.isRedUp() ? colorGreen : colorRed);
                    itemViewHolder.tvEmpty.setCompoundDrawables(downIconEnable, null, null, null);
                    itemViewHolder.tvFull.setTextColor(colorGrey);
                    itemViewHolder.tvFull.setCompoundDrawables(upIconGrey, null, null, null);
                    break;
            }
            // The image grid is shown only when the item has media; processImagesWidth gets the
            // list for each bind.
            if (news.mediaList == null || news.mediaList.size() == 0) {
                itemViewHolder.imgMulti.setVisibility(View.GONE);
            } else {
                itemViewHolder.imgMulti.setVisibility(View.VISIBLE);
                itemViewHolder.imgMulti.processImagesWidth(news.mediaList, null);
            }
        } else if (viewHolder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
            // getDataViewType creates date headers only under news-flash tabs, so this shows the
            // top bar unless newsTab has changed since the row was created.
            dateViewHolder.rlTopTime.setVisibility(newsTab.isNewsFlash() ? View.VISIBLE : View.GONE);
            // getGroupTime is split on a space, then the first part on a dash: for a value shaped
            // a-b c, tvWeek gets c, tvTime gets "a /" and tvDay gets b. With fewer parts the views
            // keep their earlier text.
            String[] dateTime = news.getGroupTime().split(" ");
            if (dateTime.length > 1) {
                dateViewHolder.tvWeek.setText(dateTime[1]);
                String[] timeArray = dateTime[0].split("-");
                if (timeArray.length > 1) {
                    dateViewHolder.tvTime.setText(timeArray[0] + " /");
                    dateViewHolder.tvDay.setText(timeArray[1]);
                }
            }
        } else if (viewHolder instanceof TwittersViewHolder) {
            TwittersViewHolder twittersViewHolder = (TwittersViewHolder) viewHolder;
            // Avatar is drawn as a circle; the last argument to displayImage is passed as is.
            ImageUtils.getInstance().displayImage(twittersViewHolder.imgAvatar,
                    news.social_avatar, ImageUtils.DisplayType.CIRCLE, 2);
            twittersViewHolder.tvName.setText(news.social_nickname);
            twittersViewHolder.tvExtra.setText(news.getExtra());
            // LinkMovementMethod makes links inside the HTML content and translation tappable.
            twittersViewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            twittersViewHolder.tvTranslation.setMovementMethod(LinkMovementMethod.getInstance());
            // A content tap that does not land on a link opens news.link through IntentUtils.
            twittersViewHolder.tvContent.setOnClickListener(new OnClickListenerWithCheck() {
                @Override
                public void onTrulyClick(View v) {
                    IntentUtils.open(news.link, context);
                }
            });
            // Content is HTML and is parsed with Html.fromHtml; empty content hides the view.
            if (TextUtils.isEmpty(news.content)) {
                twittersViewHolder.tvContent.setVisibility(View.GONE);
            } else {
                twittersViewHolder.tvContent.setText(Html.fromHtml(news.content));
                twittersViewHolder.tvContent.setVisibility(View.VISIBLE);
            }
            ArrayList<Media> mediaList = news.mediaList;
            if (mediaList != null && mediaList.size() > 0) {
                twittersViewHolder.imageTwitter.setVisibility(View.VISIBLE);
                twittersViewHolder.imageTwitter.setUpImages(mediaList);
            } else {
                twittersViewHolder.imageTwitter.setVisibility(View.GONE);
            }
            // The retweet block is hidden without a retwitterModel. Its tap goes through
            // SchemaUtils with the retweet's own link, and its images come from the retweet's
            // media list, not the main one.
            TwittersReModel reModel = news.retwitterModel;
            if (reModel == null) {
                twittersViewHolder.layoutReTwitter.setVisibility(View.GONE);
            } else {
                twittersViewHolder.layoutReTwitter.setVisibility(View.VISIBLE);
                twittersViewHolder.tvReTwitter.setText(Html.fromHtml(news.getReTwitterContent()));
                twittersViewHolder.layoutReTwitter.setOnClickListener(new OnClickListenerWithCheck() {
                    @Override
                    public void onTrulyClick(View v) {
                        SchemaUtils.processSchemaMsg(context, reModel.link, "");
                    }
                });
                ArrayList<Media> reTwitterMedia = reModel.mediaList;
                if (reTwitterMedia != null && reTwitterMedia.size() > 0) {
                    twittersViewHolder.imageReTwitter.setVisibility(View.VISIBLE);
                    twittersViewHolder.imageReTwitter.setUpImages(reTwitterMedia);
                } else {
                    twittersViewHolder.imageReTwitter.setVisibility(View.GONE);
                }

            }
            // Translation is shown, with its button, only when content_translation is present; it
            // is parsed as HTML like the content.
            if (!TextUtils.isEmpty(news.content_translation)) {
                twittersViewHolder.tvTranslation.setText(Html.fromHtml(news.content_translation));
                twittersViewHolder.btnTranslation.setVisibility(View.VISIBLE);
                twittersViewHolder.layoutTranslation.setVisibility(View.VISIBLE);
            } else {
                twittersViewHolder.btnTranslation.setVisibility(View.GONE);
                twittersViewHolder.layoutTranslation.setVisibility(View.GONE);
            }
            // isWeibo items open their link through IntentUtils; others open it in
            // H5WebInfoActivity, and only when it is non-empty.
            twittersViewHolder.llTwitterRoot.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (news.isWeibo()) {
                        IntentUtils.open(news.link, context);
                    } else {
                        if (!TextUtils.isEmpty(news.link)) {
                            H5WebInfoActivity.toURL(context, news.link, "", "");
                        }
                    }
                }
            });
        } else if (viewHolder instanceof NotceViewHolder) {
            NotceViewHolder noticeViewHolder = (NotceViewHolder) viewHolder;
            // Exchange notices show the source logo as a circle and the source name.
            ImageUtils.getInstance().displayImage(noticeViewHolder.imgAvatar,
                    news.logo, ImageUtils.DisplayType.CIRCLE, 1);
            noticeViewHolder.tvName.setText(news.source);
            noticeViewHolder.tvExtra.setText(news.getExtra());
            // Opens the link in H5WebInfoActivity, also passing the title and logo; without a link
            // the tap does nothing.
            noticeViewHolder.llNotice.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (!TextUtils.isEmpty(news.link)) {
                        H5WebInfoActivity.toURL(
                                context,
                                news.link,
                                "",
                                "",
                                true,
                                news.title,
                                news.logo
                        );
                    }
                }
            });
            // Prepending an empty string lets trim run even when title is null.
            String title = ("" + news.title).trim();
            noticeViewHolder.tvContent.setText(title);
        } else if (viewHolder instanceof IcoViewHolder) {
            IcoViewHolder icoViewHolder = (IcoViewHolder) viewHolder;
            // ICO logo image, with the item name and brief text beside it.
            ImageUtils.getInstance().displayImage(icoViewHolder.imgIco, news.logo, 2);
            icoViewHolder.tvName.setText(news.getName());
            icoViewHolder.tvBrief.setText(news.briefIntro);
            // Tags from a reused holder are cleared before this item's tags are added.
            icoViewHolder.tagView.removeAllTags();
            ArrayList<CoinTag> tags = news.tags;
            icoViewHolder.tagView.removeAllTags();
            if (tags == null || tags.size() == 0) {
                icoViewHolder.tagView.setVisibility(View.GONE);
            } else {
                icoViewHolder.tagView.setVisibility(View.VISIBLE);
                // One Tag per CoinTag in list order, with text color from the nightMode captured
                // in the constructor; the final 12 is passed to Tag as is.
                for (int i = 0; i < tags.size(); i++) {
                    String title = tags.get(i).name;
                    int bgColor = ResourceUtils.getColor(R.color.bg_tag_ico);
                    int color = ResourceUtils.getColor(nightMode ? R.color.white : R.color.black_light);
                    int corner = ResourceUtils.getDimen(R.dimen.corner_tag);
                    Tag tag = new Tag(title, bgColor, color, corner, 12);
                    icoViewHolder.tagView.addTag(tag);
                }
                // tagPosition is the index of the tapped tag in the order added above.
                icoViewHolder.tagView.setOnTagClickListener((tagPosition, clickedTag) -> {
                    // tags is the list captured in this bind, so the tapped index maps to the same
                    // CoinTag that produced the tag.
                    CoinTag tag = tags.get(tagPosition);
                    CoinListByTagActivity.toCoinTag(context, tag);
                });
            }
            // Subtitles are joined with newlines, so [a, b, c] shows as three lines a, b and c; a
            // missing or empty list hides the view.
            ArrayList<String> subTitles = news.subTitles;
            if (subTitles == null || subTitles.size() == 0) {
                icoViewHolder.tvSubtitle.setVisibility(View.GONE);
            } else {
                icoViewHolder.tvSubtitle.setVisibility(View.VISIBLE);
                String mainTitle = subTitles.get(0);
                StringBuilder sb = new StringBuilder(mainTitle);
                for (int i = 1; i < subTitles.size(); i++) {
                    String subtitle = subTitles.get(i);
                    sb.append("\n").append(subtitle);
                }
                icoViewHolder.tvSubtitle.setText(sb.toString());
            }
        } else if (viewHolder instanceof DefaultViewHolder) {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) viewHolder;
            // Main picture uses the rounded big style; ad rows load img_url over it below.
            ImageUtils.getInstance().displayImage(defaultViewHolder.img, news.imgUrl, ImageUtils.DisplayType.ROUND_BIG, 0);
            // An empty title is set to "" so a reused holder does not keep the last title.
            if (!Utils.isEmpty(news.title)) {
                defaultViewHolder.tvTitle.setText(news.title);
            } else {
                defaultViewHolder.tvTitle.setText("");
            }
            // Author name and avatar are each hidden when absent.
            if (!Utils.isEmpty(news.mediaAuthor)) {
                defaultViewHolder.tvSource.setText(news.mediaAuthor);
                defaultViewHolder.tvSource.setVisibility(View.VISIBLE);
            } else {
                defaultViewHolder.tvSource.setVisibility(View.GONE);
            }
            if (!Utils.isEmpty(news.mediaAvatar)) {
                defaultViewHolder.imgAvater.setVisibility(View.VISIBLE);
                ImageUtils.getInstance().displayImage(defaultViewHolder.imgAvater, news.mediaAvatar, ImageUtils.DisplayType.CIRCLE, 1);
            } else {
                defaultViewHolder.imgAvater.setVisibility(View.GONE);
            }
            // postedAt is multiplied as a long, so a value such as 1,700,000,000 times 1000 does
            // not overflow int before reaching Date.
            Date date = new Date(news.postedAt * 1000L);
            defaultViewHolder.tvDate.setText(simpleDateFormat.format(date));
            // Taps open news.link through SchemaUtils and report an ad-news click; without a link
            // nothing happens.
            defaultViewHolder.llNewsRoot.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (!TextUtils.isEmpty(news.link)) {
                        SchemaUtils.processSchemaMsg(context, news.link, "");
                        Umeng.adNewsClick();
                    }
                }
            });
            // tvTop shows isTopDisplay in gold; ad rows below may replace this text and style.
            if (TextUtils.isEmpty(news.isTopDisplay)) {
                defaultViewHolder.tvTop.setVisibility(View.GONE);
            } else {
                defaultViewHolder.tvTop.setVisibility(View.VISIBLE);
                defaultViewHolder.tvTop.setText(news.isTopDisplay);
                defaultViewHolder.tvTop.setTextColor(ResourceUtils.getColor(R.color.gold));
                defaultViewHolder.tvTop.setBackground(ResourceUtils.getDrawable(R.drawable.bg_news_top_tag));
            }
            // content_type 3 marks an ad row: it shows the remove button, turns tvTop into a grey
            // ad label, loads img_url over the image set above, shows DateFormatUtils.createTime
            // as the date and reports an ad show on every bind.
            if (news.content_type == 3) {
                defaultViewHolder.ivRemove.setVisibility(View.VISIBLE);
                defaultViewHolder.tvTop.setVisibility(View.VISIBLE);
                defaultViewHolder.tvTop.setText("广告");
                defaultViewHolder.tvTop.setTextColor(ResourceUtils.getColor(R.color.grey));
                defaultViewHolder.tvTop.setBackground(ResourceUtils.getDrawable(R.drawable.item_ad_tag_news));
                ImageUtils.getInstance().displayImage(defaultViewHolder.img, news.img_url, 0);
                defaultViewHolder.tvDate.setText(DateFormatUtils.createTime());
                Umeng.adNewsShow();
            } else {
                defaultViewHolder.ivRemove.setVisibility(View.GONE);
            }
            // Remembers the dismissed ad so it stays hidden, then removes the item.
            defaultViewHolder.ivRemove.setOnClickListener(v -> {
                // With no listener nothing is saved and nothing is removed.
                if (onItemRemoveListener == null) {
                    return;
                }
                // Created on first use, since getADList leaves mAdList null when nothing was
                // stored.
                if (mAdList == null) {
                    mAdList = new ArrayList<>();
                }
                // end_at is the key kept for a dismissed ad. It is appended without a duplicate
                // check, and the whole list is written back as JSON on every dismissal.
                if (!TextUtils.isEmpty(news.end_at)) {
                    mAdList.add(news.end_at);
                }
                PreferenceUtils.setPrefString(AdHelper.TAG_AD_NEWS_LIST, new Gson().toJson(mAdList));
                // getAdapterPosition is read at tap time, so it gives the row's current place even
                // after other rows were removed.
                onItemRemoveListener.onRemove(defaultViewHolder.getAdapterPosition());
            });
        } else if (viewHolder instanceof PointViewHolder) {
            PointViewHolder pointHolder = (PointViewHolder) viewHolder;
            // bean is the same item as news; this branch uses bean for every field.
            News bean = newsList.get(position);
            // Point rows show publishedAt through DateFormatUtils.getDate2 and not getTime.
            pointHolder.mTvDate.setText(DateFormatUtils.getDate2(bean.publishedAt));

            NewsCoinViewHelper.updateCoinViews(pointHolder.mLayoutCoins, bean.coinList);

            MineInfo mineInfo = bean.mineInfo;
            // Same mine styling as flash rows, without the tag image, time badge or tips
            // visibility.
            if (bean.isCanMine()) {
                pointHolder.mTvTips.setText(mineInfo.leftDisplay);
                pointHolder.mTvShare.setCompoundDrawables(shareMine, null, null, null);
                pointHolder.mTvShare.setTextColor(ResourceUtils.
                        getColor(R.color.new_flash_mine_tag_gold));
            } else {
                pointHolder.mTvTips.setText("");
                pointHolder.mTvShare.setCompoundDrawables(shareNormal, null, null, null);
                pointHolder.mTvShare.setTextColor(ResourceUtils.getColor(R.color.blue));
            }

            if (bean.isUserCanMine()) {
                pointHolder.mTvShare.setText(mineInfo.mineDisplay);
            } else {
                pointHolder.mTvShare.setText(R.string.to_share_reward);
            }

            // Title building matches the flash row: label prefix, size and color spans after the
            // label, image span over it, then category tags.
            if (TextUtils.isEmpty(bean.title)) {
                pointHolder.mTvTitle.setVisibility(View.GONE);
            } else {
                pointHolder.mTvTitle.setVisibility(View.VISIBLE);
                pointHolder.mTvTitle.setText(null);
                SpannableString spannableString;
                if (!TextUtils.isEmpty(bean.isTopDisplay)) {
                    String title = bean.isTopDisplay + " " + bean.title;
                    spannableString = new SpannableString(title);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                            bean.isTopDisplay.length() + 1,
                            bean.title.length() + bean.isTopDisplay.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = ResourceUtils.getColor(SettingHelper.isNightMode() ?
                            R.color.text_title_manually_dark : R.color.text_title_manually);
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            bean.isTopDisplay.length() + 1,
                            bean.title.length() + bean.isTopDisplay.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString = new SpannableString(bean.title);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                            0,
                            bean.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = ResourceUtils.getColor(SettingHelper.isNightMode()
                            ? R.color.text_title_manually_dark : R.color.text_title_manually);
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            0,
                            bean.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(bean.isTopDisplay)) {
                    View layout = LayoutInflater.from(this.context)
                            .inflate(R.layout.layout_tag, null);
                    TextView tvTag = layout.findViewById(R.id.tv_tag);
                    tvTag.setText(bean.isTopDisplay);

                    Bitmap bitmap = convertViewToBitmap(layout);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, tvTag.getWidth(), tvTag.getHeight());
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                            0,
                            bean.isTopDisplay.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pointHolder.mTvTitle.append(spannableString);

                } else {
                    pointHolder.mTvTitle.append(spannableString);
                }
                ArrayList<NewsTagList> list = bean.newsCategoryList;
                if (list != null && list.size() > 0) {
                    String tag = bean.getNewsTag();
                    SpannableString tagString = new SpannableString(tag);
                    tagString.setSpan(new AbsoluteSizeSpan(11, true),
                            0,
                            bean.getNewsTag().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = ResourceUtils.getColor(R.color.grey_8);
                    tagString.setSpan(new ForegroundColorSpan(color),
                            0,
                            bean.getNewsTag().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pointHolder.mTvTitle.append(tagString);
                }
            }
            // Content, collapse toggle and gesture handling match the flash row.
            pointHolder.mTvContent.setText(bean.content);
            if (bean.showAllContent) {
                pointHolder.mTvContent.setVisibility(View.GONE);
            } else {
                pointHolder.mTvContent.setVisibility(View.VISIBLE);
            }
            // A single tap toggles between the collapsed and the expanded content.
            GestureDetector.OnDoubleTapListener onDoubleTapListener =
                    new GestureDetector.OnDoubleTapListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (pointHolder.mTvContent.getMaxLines() == 4) {
                                pointHolder.mTvContent.setMaxLines(200);
                            } else {
                                pointHolder.mTvContent.setMaxLines(4);
                                pointHolder.mTvContent.setText(bean.content);
                            }
                            Umeng.newsFlashShare(bean.id);
                            return false;
                        }
                    };
            GestureDetector.SimpleOnGestureListener simpleOnGestureListener =
                    new GestureDetector.SimpleOnGestureListener();
            GestureDetectorCompat gestureDetector =
                    new GestureDetectorCompat(this.context, simpleOnGestureListener);
            gestureDetector.setOnDoubleTapListener(onDoubleTapListener);

            // Viewpoint "0" or none hides the label. "1" and "2" show up and down labels in the
            // isRedUp colors. "3" shows a neutral label with no arrow.
            if (!TextUtils.isEmpty(bean.viewpoint)) {
                // Any other non-empty value matches no case and leaves the label as the reused
                // holder had it.
                switch (bean.viewpoint) {
                    case "0":
                        pointHolder.mTvDirection.setVisibility(View.GONE);
                        break;
                    case "1":
                        pointHolder.mTvDirection.setVisibility(View.VISIBLE);
                        pointHolder.mTvDirection.setText("看多");
                        pointHolder.mTvDirection.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.red : R.color.green));
                        pointHolder.mTvDirection.setBackground(ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.bg_red_express : R.drawable.bg_green_express));
                        pointHolder.mTvDirection.setCompoundDrawables(arrowUp, null, null, null);
                        break;
                    case "2":
                        pointHolder.mTvDirection.setVisibility(View.VISIBLE);
                        pointHolder.mTvDirection.setText("看空");
                        pointHolder.mTvDirection.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.green : R.color.red));
                        pointHolder.mTvDirection.setBackground(ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.bg_green_express : R.drawable.bg_red_express));
                        pointHolder.mTvDirection.setCompoundDrawables(arrowDown, null, null, null);
                        break;
                    case "3":
                        pointHolder.mTvDirection.setVisibility(View.VISIBLE);
                        pointHolder.mTvDirection.setText("中立观望");
                        pointHolder.mTvDirection.setTextColor(ResourceUtils.getColor(R.color.text_title));
                        pointHolder.mTvDirection.setBackground(ResourceUtils.getDrawable(R.drawable.bg_tag));
                        pointHolder.mTvDirection.setCompoundDrawables(null, null, null, null);
                        break;
                }
            } else {
                pointHolder.mTvDirection.setVisibility(View.GONE);
            }


            // When the first coin has a symbol, the tag layout and a label of that symbol plus a
            // fixed suffix are shown. Otherwise reviewStatus 0 hides the whole tag layout and any
            // other value shows it without the quotation label. Only the first coin is checked.
            if (bean.coinList == null || bean.coinList.size() == 0 ||
                    bean.coinList.get(0) == null || TextUtils.isEmpty(bean.coinList.get(0).symbol)) {
                if (bean.reviewStatus == 0) {
                    pointHolder.mLlTagLayout.setVisibility(View.GONE);
                } else {
                    pointHolder.mLlTagLayout.setVisibility(View.VISIBLE);
                    pointHolder.mTvQuotation.setVisibility(View.GONE);
                }
            } else {
                pointHolder.mLlTagLayout.setVisibility(View.VISIBLE);
                pointHolder.mTvQuotation.setVisibility(View.VISIBLE);
                pointHolder.mTvQuotation.setText(bean.coinList.get(0).symbol + "行情分析");
            }


            // Same pass-through touch listener as the flash row; the detector only watches.
            pointHolder.mTvContent.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return false;
            });


            // Matches the flash row's highlight title with bold added. The non-highlight branch
            // also sets the whole title's text color, not only the content's.
            if (bean.isHightLight()) {
                pointHolder.mTvContent.setTextColor(colorRed);
                if (TextUtils.isEmpty(bean.title)) {
                    pointHolder.mTvTitle.setVisibility(View.GONE);
                } else {
                    pointHolder.mTvTitle.setVisibility(View.VISIBLE);
                    pointHolder.mTvTitle.setText(null);
                    SpannableString spannableString = new SpannableString(bean.title);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                            0,
                            bean.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(colorRed),
                            0,
                            bean.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            bean.title.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pointHolder.mTvTitle.append(spannableString);
                    ArrayList<NewsTagList> list = bean.newsCategoryList;
                    if (list != null && list.size() > 0) {
                        String tag = bean.getNewsTag();
                        SpannableString tagString = new SpannableString(tag);
                        tagString.setSpan(new AbsoluteSizeSpan(11, true),
                                0,
                                bean.getNewsTag().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        int color = ResourceUtils.getColor(R.color.grey_8);
                        tagString.setSpan(new ForegroundColorSpan(color),
                                0,
                                bean.getNewsTag().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pointHolder.mTvTitle.append(tagString);
                    }
                }

            } else {
                pointHolder.mTvContent.setTextColor(colorNormal);
                pointHolder.mTvTitle.setTextColor(colorNormal);
            }

            // Source shows the ad label, or the source string, a full-width colon and the name; a
            // nick name from author_info further down can replace it.
            if (bean.isAd()) {
                pointHolder.mTvSource.setText(ResourceUtils.getResString(R.string.ad));
            } else {
                pointHolder.mTvSource.setText(ResourceUtils.getResString(R.string.source) + "：" + bean.sourceName);
            }

            // Replaced by the author page listener further down when author_info is present.
            pointHolder.mTvSource.setOnClickListener(v -> {
                onAction.onSourceClick(bean);
            });

            // Unlike the flash row, this share tap checks onAction for null before using it.
            pointHolder.mTvShare.setOnClickListener(v -> {
                if (onAction == null) {
                    return;
                }
                if (pointHolder.mImgMulti.getVisibility() == View.VISIBLE) {
                    onAction.doShare(bean, pointHolder.mImgMulti.getCacheBitmap());
                } else {
                    onAction.doShare(bean, null);
                }
            });

            // Vote counts, login checks, minimum widths and the state switch below match the flash
            // row.
            pointHolder.mTvFull.setText(bean.getFullCount());
            pointHolder.mTvEmpty.setText(bean.getEmptyCount());

            if (SettingHelper.isVi()) {
                pointHolder.mTvFull.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                pointHolder.mTvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }

            pointHolder.mRlEmpty.setOnClickListener(v -> {
                if (User.needLogin(context)) {
                    return;
                }
                bean.state(-1);
                notifyDataSetChanged();
                actionPoint(bean);
            });

            pointHolder.mRlFull.setOnClickListener(v -> {
                if (User.needLogin(context)) {
                    return;
                }
                bean.state(1);
                notifyDataSetChanged();
                actionPoint(bean);
            });
            pointHolder.mLlRoot.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            pointHolder.mLlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            new Handler().post(() -> {
                                pointHolder.mRlEmpty.setMinimumWidth(
                                        pointHolder.mTvEmpty.getMeasuredWidth() + Utils.dp2px(context, 11));
                                pointHolder.mRlFull.setMinimumWidth(
                                        pointHolder.mTvFull.getMeasuredWidth() + Utils.dp2px(context, 11));
                            });
                        }
                    });
            switch (bean.getMeState()) {
                case 1:
                    pointHolder.mTvEmpty.setTextColor(colorGrey);
                    pointHolder.mTvEmpty.setCompoundDrawables(downIconGrey, null, null, null);
                    pointHolder.mTvFull.setTextColor(User.isRedUp() ? colorRed : colorGreen);
                    pointHolder.mTvFull.setCompoundDrawables(upIconEnable, null, null, null);

                    break;
                case 0:
                    pointHolder.mTvEmpty.setTextColor(colorGrey);
                    pointHolder.mTvEmpty.setCompoundDrawables(downIconGrey, null, null, null);
                    pointHolder.mTvFull.setTextColor(colorGrey);
                    pointHolder.mTvFull.setCompoundDrawables(upIconGrey, null, null, null);
                    break;
                case -1:
                    pointHolder.mTvEmpty.setTextColor(User.isRedUp() ? colorGreen : colorRed);
                    pointHolder.mTvEmpty.setCompoundDrawables(downIconEnable, null, null, null);
                    pointHolder.mTvFull.setTextColor(colorGrey);
                    pointHolder.mTvFull.setCompoundDrawables(upIconGrey, null, null, null);
                    break;
            }
            // Image grid handling matches the flash row.
            if (bean.mediaList == null || bean.mediaList.size() == 0) {
                pointHolder.mImgMulti.setVisibility(View.GONE);
            } else {
                pointHolder.mImgMulti.setVisibility(View.VISIBLE);
                pointHolder.mImgMulti.processImagesWidth(bean.mediaList, null);
            }
            AuthorInfo authorInfo = bean.author_info;
            // Early return. Everything below binds author views only, so binding that does not
            // depend on the author must stay above this line. Without an author, the avatar, its
            // taps and the subscribe button of a reused holder's last author are cleared first.
            if (authorInfo == null) {
                ImageUtils.getInstance().displayImage(pointHolder.mIvHeader, null, 1);
                pointHolder.mIvHeader.setOnClickListener(null);
                pointHolder.mTvDate.setOnClickListener(null);
                pointHolder.mTvSubscribe.setVisibility(View.GONE);
                return;
            }
            // Author avatar; the author views below are set only when author_info exists.
            ImageUtils.getInstance().displayImage(pointHolder.mIvHeader, authorInfo.avatar, 1);
            // With a nick name the source text switches to it in the title color; without one the
            // source text from above stays.
            if (!TextUtils.isEmpty(authorInfo.nick_name)) {
                pointHolder.mTvSource.setText(authorInfo.nick_name);
                pointHolder.mTvSource.setTextColor(ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_title_manually_dark : R.color.text_title));
            }
            // Avatar, name and date all open the author's page with the item's source id and
            // author id, both as strings; the trailing 1 is passed as is.
            pointHolder.mIvHeader.setOnClickListener(v -> {
                PersonalCenterActivity.start(context, String.valueOf(bean.sourceId), String.valueOf(authorInfo.id), 1);
            });
            pointHolder.mTvSource.setOnClickListener(v -> {
                PersonalCenterActivity.start(context, String.valueOf(bean.sourceId), String.valueOf(authorInfo.id), 1);
            });
            pointHolder.mTvDate.setOnClickListener(v -> {
                PersonalCenterActivity.start(context, String.valueOf(bean.sourceId), String.valueOf(authorInfo.id), 1);
            });
            // Subscribe button shown and styled from authorInfo.isSubscribe.
            pointHolder.mTvSubscribe.setVisibility(View.VISIBLE);
            if (authorInfo.isSubscribe()) {
                pointHolder.mTvSubscribe.setText(ResourceUtils.getResString(R.string.subscribed));
                pointHolder.mTvSubscribe.setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_subscribed));
                pointHolder.mTvSubscribe.setTextColor(ResourceUtils.getColor(R.color.text_light_sub_title));
            } else {
                pointHolder.mTvSubscribe.setText(ResourceUtils.getResString(R.string.add_subscribe));
                pointHolder.mTvSubscribe.setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_subscribe));
                pointHolder.mTvSubscribe.setTextColor(ResourceUtils.getColor(R.color.text_blue));
            }

            // Needs a user logged in by email; anyone else is sent to login. The request flips the
            // state read at tap time. The button restyles only when the server reports success,
            // and authorInfo itself is not updated, so a later bind shows its old state again.
            pointHolder.mTvSubscribe.setOnClickListener(v -> {
                User user = User.getLoginUser();
                if (user == null || !user.isLoginByEmail()) {
                    LoginActivity.toLogin(context);
                } else {
                    doSubscribeRequest(pointHolder.mTvSubscribe, authorInfo.isSubscribe(),
                            bean.sourceName, String.valueOf(bean.sourceId), false, null, authorInfo.id);
                }
            });
        }
    }

    // Removes the item; a group header left without items below it is removed as well.
    private final AdminMagicCallBack<News> callBack = new AdminMagicCallBack<News>() {
        @Override
        public void onSuc(News news) {
            int currentIndex = newsList.indexOf(news);
            News before = null, next = null;
            if (currentIndex - 1 >= 0) {
                before = newsList.get(currentIndex - 1);
            }

            if (currentIndex + 1 < newsList.size()) {
                next = newsList.get(currentIndex + 1);
            }

            if (before != null && before.isGroupItem) {
                if (next == null || next.isGroupItem) {
                    newsList.remove(before);
                }
            }
            // The header is removed first because it is matched by object, not index; a full
            // notify then binds every row again.
            newsList.remove(news);
            notifyDataSetChanged();
        }

        @Override
        public void onFail(String msg) {
            // On failure only a toast shows the message; the list is unchanged.
            ToastUtils.makeToast(msg);
        }
    };


    /**
     * Fields are package-private because the generated ViewBinder writes them directly; view keeps
     * the row root.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.imgTag)
        ImageView imgTag;
        @Bind(R.id.tvTips)
        TextView tvTips;
        @Bind(R.id.tvSource)
        TextView tvSource;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.layoutCoins)
        LinearLayout layoutCoins;
        @Bind(R.id.tvEmpty)
        TextView tvEmpty;
        @Bind(R.id.tvFull)
        TextView tvFull;
        @Bind(R.id.rl_full)
        RelativeLayout rlFull;
        @Bind(R.id.rl_empty)
        RelativeLayout rlEmpty;
        @Bind(R.id.tvShare)
        TextView tvShare;
        @Bind(R.id.img_multi)
        MultiImageView imgMulti;
        @Bind(R.id.tv_top)
        TextView tvTop;
        @Bind(R.id.ll_root)
        FrameLayout llRoot;
        View view;

        ItemViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Date header views, filled by ButterKnife; the bind fills the top bar, week, time and day.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_top_time)
        RelativeLayout rlTopTime;
        @Bind(R.id.tvMore)
        TextView tvMore;
        @Bind(R.id.tv_week)
        TextView tvWeek;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tv_day)
        TextView tvDay;
        View view;

        DateViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Twitter-style row views, filled by ButterKnife.
     */
    static class TwittersViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_avatar)
        ImageView imgAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_extra)
        TextView tvExtra;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.img_twitter)
        MultiImageView imageTwitter;
        @Bind(R.id.ll_twitter_root)
        LinearLayout llTwitterRoot;
        @Bind(R.id.tv_re_twitter)
        TextView tvReTwitter;
        @Bind(R.id.img_re_twitter)
        MultiImageView imageReTwitter;
        @Bind(R.id.layout_re_twitter)
        LinearLayout layoutReTwitter;
        @Bind(R.id.tv_translation)
        TextView tvTranslation;
        @Bind(R.id.layout_translation)
        LinearLayout layoutTranslation;
        @Bind(R.id.btn_translation)
        TextView btnTranslation;
        View view;

        TwittersViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Exchange notice row views, filled by ButterKnife.
     */
    static class NotceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_notice)
        LinearLayout llNotice;
        @Bind(R.id.img_avatar)
        ImageView imgAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_extra)
        TextView tvExtra;
        @Bind(R.id.tv_content)
        TextView tvContent;
        View view;

        NotceViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ICO row views, filled by ButterKnife; tagView holds one Tag per CoinTag.
     */
    static class IcoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_ico)
        ImageView imgIco;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_brief)
        TextView tvBrief;
        @Bind(R.id.tag_view)
        TagView tagView;
        @Bind(R.id.tv_subtitle)
        TextView tvSubtitle;
        View view;

        IcoViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Default news row views, filled by ButterKnife; ivRemove is shown only for ad rows.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.ll_news_root)
        LinearLayout llNewsRoot;
        @Bind(R.id.img_avatar)
        ImageView imgAvater;
        @Bind(R.id.tv_source)
        TextView tvSource;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tvTop)
        TextView tvTop;
        @Bind(R.id.iv_remove)
        ImageView ivRemove;
        View view;

        DefaultViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Finds its views with findViewById instead of ButterKnife, so a missing id leaves a field
     * null rather than failing at creation. mTvSource is the tv_name view.
     */
    static class PointViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlRoot;
        private AppCompatImageView mIvHeader;
        private AppCompatTextView mTvSource;
        private AppCompatTextView mTvDate;
        private AppCompatTextView mTvSubscribe;
        private TextView mTvTitle;
        private TextView mTvContent;
        private MultiImageView mImgMulti;
        private LinearLayout mLayoutCoins;
        private RelativeLayout mRlFull;
        private TextView mTvFull;
        private RelativeLayout mRlEmpty;
        private TextView mTvEmpty;
        private TextView mTvShare;
        private TextView mTvTips;
        private View mLineView;
        private AppCompatTextView mTvQuotation;
        private AppCompatTextView mTvDirection;
        private LinearLayout mLlTagLayout;

        public PointViewHolder(View itemView) {
            super(itemView);
            mLlRoot = itemView.findViewById(R.id.ll_root);
            mIvHeader = itemView.findViewById(R.id.iv_header);
            mTvSource = itemView.findViewById(R.id.tv_name);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvSubscribe = itemView.findViewById(R.id.tv_subscribe);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvContent = itemView.findViewById(R.id.tvContent);
            mImgMulti = itemView.findViewById(R.id.img_multi);
            mLayoutCoins = itemView.findViewById(R.id.layoutCoins);
            mRlFull = itemView.findViewById(R.id.rl_full);
            mTvFull = itemView.findViewById(R.id.tvFull);
            mRlEmpty = itemView.findViewById(R.id.rl_empty);
            mTvEmpty = itemView.findViewById(R.id.tvEmpty);
            mTvShare = itemView.findViewById(R.id.tvShare);
            mTvTips = itemView.findViewById(R.id.tvTips);
            mLineView = itemView.findViewById(R.id.line_view);
            mTvQuotation = itemView.findViewById(R.id.tv_quotation);
            mTvDirection = itemView.findViewById(R.id.tv_direction);
            mLlTagLayout = itemView.findViewById(R.id.ll_tag_layout);
        }
    }

    /**
     * Measures the detached view with no size limits, lays it out at its measured size from 0,0
     * and returns its drawing cache. Layout must come before buildDrawingCache, since the cache is
     * drawn at the laid-out size; the same pass gives the inner tag TextView the width and height
     * the caller uses for the ImageSpan bounds.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Dismissed-ad keys (end_at values), loaded by getADList and written back on each dismissal;
     * may be null.
     */
    private ArrayList<String> mAdList;

    /**
     * Called by the image grid for each cell; data must be a Media, and null data leaves the cell
     * unchanged.
     */
    @Override
    public void bindView(NewsImageGridAdapter.FinalViewHolder finalViewHolder, Object data) {
        if (data == null) {
            return;
        }
        Media media = (Media) data;
        ImageView imageView = finalViewHolder.getImageView(R.id.grid_img);
        ImageUtils.getInstance().displayImage(imageView, media.src, 0);
    }

    /**
     * doShare gets the image grid's cached bitmap when images are shown, else null. onSourceClick
     * gets the tapped item.
     */
    public interface OnAction {
        void doShare(News news, Bitmap bitmap);

        void onSourceClick(News news);
    }

    /**
     * Sends the opposite of currentState as the wanted state. On a successful result it tells the
     * follow listener first, then, if a button was given, shows a toast and restyles the button to
     * the new state. A failed result or an error changes nothing. Example: currentState false
     * sends true and, on success, shows the subscribed style.
     */
    public void doSubscribeRequest(TextView subTextView, boolean currentState,
                                   String sourceName, String sourceId,
                                   boolean detail, String extraId, String authorId) {
        SubscribeAuthorRequest request = new SubscribeAuthorRequest(new DataCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (!result.isSuccess()) {
                    return;
                }
                if (onItemFollowChangeListener != null) {
                    onItemFollowChangeListener.followChange(authorId);
                }
                // subTextView may be null for callers that only need the follow listener.
                if (subTextView == null) {
                    return;
                }
                // The new look comes from the state before the tap, not from the result body:
                // false means the user just subscribed.
                if (!currentState) {
                    ToastUtils.makeToast("订阅成功");
                    subTextView.setText("已订阅");
                    subTextView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_subscribed));
                    subTextView.setTextColor(ResourceUtils.getColor(R.color.text_light_sub_title));
                } else {
                    ToastUtils.makeToast("取消订阅成功");
                    subTextView.setText("+订阅");
                    subTextView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_subscribe));
                    subTextView.setTextColor(ResourceUtils.getColor(R.color.text_blue));
                }
            }

            @Override
            public void onError(int eCode, String msg) {

            }
        });
        request.setParam(sourceName, sourceId, !currentState, detail, extraId, authorId);
        request.doRequest(null);
    }
}
