/*
 * Turns a list of ExchangePointBean items into newsflash rows for a RecyclerView, with
 * LoadMoreAdapter calling getDataCount, getDataViewType, onCreateDataViewHolder and
 * onBindDataViewHolder. The constructor resolves colours and drawables once, picking night-mode
 * and red-up variants at that moment, and every bind reuses them. Binding fills the title spans,
 * tap-to-expand content, the viewpoint and tag labels, the share text and button, the up and down
 * vote buttons, images and author. A vote tap changes the bean's state, redraws the whole list and
 * sends that state through actionPoint. Share and source taps go to the OnAction listener given to
 * setOnAction. The list is kept by reference, so changes the caller makes to it show up at the
 * next count or bind.
 */
package com.welvivia.mytoken.news.newsflash.subscribe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.base.ui.view.MultiImageView;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.AuthorInfo;
import com.welvivia.mytoken.model.ExchangePointBean;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.model.news.MineInfo;
import com.welvivia.mytoken.news.newsflash.NewsCoinViewHelper;
import com.welvivia.mytoken.news.newsflash.NewsFlashPointRequest;
import com.welvivia.mytoken.tools.Umeng;
import com.welvivia.mytoken.tools.Utils;

import java.util.ArrayList;

/**
 * getDataViewType always returns 0, so every data row is built from the item_exchange_point layout
 * and cast back to ItemViewHolder when bound.
 */
public class ExchangePointAdapter extends LoadMoreAdapter {

    /**
     * shareMine is the share icon used when bean.isCanMine() is true, and shareNormal is used
     * otherwise.
     */
    private Drawable shareMine;
    private Drawable shareNormal;
    /**
     * Text colours resolved once in the constructor. colorGrey and colorNormal follow the night
     * mode in force then, so a later night-mode switch only takes effect in a new adapter.
     */
    private int colorRed;
    private int colorGreen;
    private int colorGrey;
    private int colorNormal;
    private int colorGold;
    /**
     * These three hold drawable resource ids, not drawables, because they are passed to
     * setBackgroundResource on the vote buttons.
     */
    private int bgGray;
    private int bgRed;
    private int bgGreen;
    /**
     * The grey icons mark a vote button that is not chosen, and the enabled icons mark the chosen
     * one, coloured by the red-up setting.
     */
    private Drawable upIconGrey;
    private Drawable downIconGrey;
    private Drawable upIconEnable;
    private Drawable downIconEnable;
    /**
     * Arrows drawn beside the viewpoint label, up for buy and down for sell.
     */
    private Drawable arrowUp;
    private Drawable arrowDown;
    /**
     * Set through setOnAction. The share tap handlers return early while it is null.
     */
    private OnAction onAction;
    private ArrayList<ExchangePointBean> dataList;


    /**
     * Does every resource lookup here so that binding a row does not repeat it. User.isRedUp()
     * decides whether rises are shown in red and falls in green, or the other way round.
     */
    public ExchangePointAdapter(Context context, ArrayList<ExchangePointBean> dataList) {
        super(context);
        this.dataList = dataList;

        shareMine = ResourceUtils.getDrawable(R.drawable.ic_news_share_mine);
        shareNormal = ResourceUtils.getDrawable(R.drawable.ic_news_share);
        colorRed = ResourceUtils.getColor(R.color.red);
        colorGreen = ResourceUtils.getColor(R.color.green);
        colorGrey = ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_sub_title_manually_dark : R.color.text_sub_title_manually);
        colorNormal = ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_title_manually_dark : R.color.text_title_manually);
        colorGold = ResourceUtils.getColor(R.color.gold);

        bgGray = SettingHelper.isNightMode() ? R.drawable.bg_news_gray_dark : R.drawable.bg_news_gray;
        bgRed = R.drawable.bg_news_red;
        bgGreen = R.drawable.bg_news_green;
        upIconGrey = ResourceUtils.getDrawable(R.drawable.ic_up_grey);
        downIconGrey = ResourceUtils.getDrawable(R.drawable.ic_down_grey);
        // With red-up on, the enabled up icon is red and the enabled down icon green. With it off,
        // the two colours swap.
        upIconEnable = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.ic_up_red : R.drawable.ic_up_green);
        downIconEnable = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.ic_down_green : R.drawable.ic_down_red);
        arrowUp = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.icon_arrow_red_up : R.drawable.icon_arrow_green_up);
        arrowDown = ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.icon_arrow_green_down : R.drawable.icon_arrow_red_down);
    }


    /**
     * Fills one recycled row in a fixed order: date, coins, share, title, content, viewpoint, tag
     * area, highlight, source, review state, votes, images and author. Several later steps
     * overwrite what an earlier step set, so moving a block can change what the row shows.
     */
    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the list, or a null item, returns before anything is set, so the
        // recycled view keeps whatever its previous bind left in it.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        if (dataList.get(position) == null) {
            return;
        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ExchangePointBean bean = dataList.get(position);
        viewHolder.mTvDate.setText(bean.getTime());
        NewsCoinViewHelper.updateCoinViews(viewHolder.mLayoutCoins, bean.currencys);
        MineInfo mine_info = bean.mine_info;
        // isCanMine decides the tips text and the share icon and colour. isUserCanMine decides the
        // share text on its own, and mine_info is read only inside the branches that need it.
        if (bean.isCanMine()) {
            viewHolder.mTvTips.setText(mine_info.leftDisplay);
            viewHolder.mTvShare.setCompoundDrawables(shareMine, null, null, null);
            viewHolder.mTvShare.setTextColor(ResourceUtils.getColor(R.color.new_flash_mine_tag_gold));
        } else {
            viewHolder.mTvTips.setText("");
            viewHolder.mTvShare.setCompoundDrawables(shareNormal, null, null, null);
            viewHolder.mTvShare.setTextColor(ResourceUtils.getColor(R.color.blue));
        }
        if (bean.isUserCanMine()) {
            viewHolder.mTvShare.setText(mine_info.mineDisplay);
        } else {
            viewHolder.mTvShare.setText(R.string.to_share_reward);
        }
        if (TextUtils.isEmpty(bean.title)) {
            viewHolder.mTvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mTvTitle.setVisibility(View.VISIBLE);
            // The text must be cleared first because the title is built with append. Without it a
            // recycled row would keep the previous item's title in front of the new one.
            viewHolder.mTvTitle.setText(null);
            SpannableString titleSpan;
            if (!TextUtils.isEmpty(bean.is_top_display)) {
                // With a top tag the text is the tag, one space, then the title. The size, colour
                // and bold spans cover the title alone, so they leave the tag unstyled.
                titleSpan = new SpannableString(bean.is_top_display + " " + bean.title);
                // For example, tag "Top" (3 chars) and title "News" (4 chars) give "Top News", and
                // the spans run from index 4 to 8, covering only "News".
                titleSpan.setSpan(new AbsoluteSizeSpan(16, true), bean.is_top_display.length() + 1, bean.title.length() + bean.is_top_display.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_title_manually_dark : R.color.text_title_manually)), bean.is_top_display.length() + 1, bean.title.length() + bean.is_top_display.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(new StyleSpan(Typeface.BOLD), bean.is_top_display.length() + 1, bean.title.length() + bean.is_top_display.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                titleSpan = new SpannableString(bean.title);
                titleSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, bean.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_title_manually_dark : R.color.text_title_manually)), 0, bean.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, bean.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(bean.is_top_display)) {
                // The tag layout is inflated and drawn to a bitmap on each bind. The ImageSpan
                // then replaces the tag characters 0 to tag length with that picture, so the tag
                // shows as a badge and not as plain text.
                View bgTag = LayoutInflater.from(context).inflate(R.layout.layout_tag, null);
                TextView tvTag = bgTag.findViewById(R.id.tv_tag);
                tvTag.setText(bean.is_top_display);
                Bitmap bitmap = convertViewToBitmap(bgTag);
                Drawable drawable = new BitmapDrawable(bitmap);
                // The bounds use the inner tvTag's size. That size is only known because
                // convertViewToBitmap has already measured and laid out the whole tag view.
                drawable.setBounds(0, 0, tvTag.getWidth(), tvTag.getHeight());
                titleSpan.setSpan(new ImageSpan(drawable), 0, bean.is_top_display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvTitle.append(titleSpan);
            } else {
                viewHolder.mTvTitle.append(titleSpan);
            }
            // Non-empty category lists add getNewsTag() after the title in 11sp grey. The tag is
            // appended, so it follows the title and any top badge.
            if (bean.news_category_list != null && bean.news_category_list.size() > 0) {
                SpannableString newsTag = new SpannableString(bean.getNewsTag());
                newsTag.setSpan(new AbsoluteSizeSpan(11, true), 0, bean.getNewsTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                newsTag.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.grey_8)), 0, bean.getNewsTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvTitle.append(newsTag);
            }
        }
        viewHolder.mTvContent.setText(bean.content);
        // A bean with showAllContent set hides the content view entirely. Otherwise the content is
        // shown under the title.
        if (bean.showAllContent) {
            viewHolder.mTvContent.setVisibility(View.GONE);
        } else {
            viewHolder.mTvContent.setVisibility(View.VISIBLE);
        }

        // A new detector is made on each bind so that its listener captures this row's bean and
        // holder. Using onSingleTapConfirmed means a tap acts only once the double-tap window has
        // passed.
        GestureDetectorCompat gd = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener());
        gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // At 4 lines the content expands to 200 lines. Any other max-lines value collapses
                // it to 4 and sets the text again.
                if (viewHolder.mTvContent.getMaxLines() == 4) {
                    viewHolder.mTvContent.setMaxLines(200);
                } else {
                    viewHolder.mTvContent.setMaxLines(4);
                    viewHolder.mTvContent.setText(bean.content);
                }
                // The analytics event fires with the bean id on every confirmed tap, whether it
                // expands or collapses the content.
                Umeng.newsFlashShare(bean.id);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // The viewpoint values are "1" buy, "2" sell, "3" neutral and "0" or none hidden. Buy and sell
        // swap red and green with User.isRedUp(), the same way as the vote buttons.
        if (!TextUtils.isEmpty(bean.viewpoint)) {
            switch (bean.viewpoint) {
                case "1":
                    viewHolder.mTvDirection.setVisibility(View.VISIBLE);
                    viewHolder.mTvDirection.setText(ResourceUtils.getResString(R.string.asset_buy));
                    viewHolder.mTvDirection.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.red : R.color.green));
                    viewHolder.mTvDirection.setBackground(ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.bg_red_express : R.drawable.bg_green_express));
                    viewHolder.mTvDirection.setCompoundDrawables(arrowUp, null, null, null);
                    break;
                case "2":
                    viewHolder.mTvDirection.setVisibility(View.VISIBLE);
                    viewHolder.mTvDirection.setText(ResourceUtils.getResString(R.string.asset_sell));
                    viewHolder.mTvDirection.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.green : R.color.red));
                    viewHolder.mTvDirection.setBackground(ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.bg_green_express : R.drawable.bg_red_express));
                    viewHolder.mTvDirection.setCompoundDrawables(arrowDown, null, null, null);
                    break;
                case "3":
                    viewHolder.mTvDirection.setVisibility(View.VISIBLE);
                    viewHolder.mTvDirection.setText(ResourceUtils.getResString(R.string.neutral_wait_and_see));
                    viewHolder.mTvDirection.setTextColor(ResourceUtils.getColor(R.color.text_title));
                    viewHolder.mTvDirection.setBackground(ResourceUtils.getDrawable(R.drawable.bg_tag));
                    viewHolder.mTvDirection.setCompoundDrawables(null, null, null, null);
                    break;
                case "0":
                    viewHolder.mTvDirection.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.mTvDirection.setVisibility(View.GONE);
        }
        // With no usable first currency symbol, the tag area shows only when review_status is set
        // and not "0", and then without the quotation. Otherwise the quotation reads the symbol
        // followed by the market-analysis string, for example "BTC" plus that text.
        if (bean.currencys == null || bean.currencys.size() == 0 || bean.currencys.get(0) == null || TextUtils.isEmpty(bean.currencys.get(0).symbol)) {
            if (!TextUtils.isEmpty(bean.review_status) && !"0".equals(bean.review_status)) {
                viewHolder.mLlTagLayout.setVisibility(View.VISIBLE);
                viewHolder.mTvQuotation.setVisibility(View.GONE);
            } else {
                viewHolder.mLlTagLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mLlTagLayout.setVisibility(View.VISIBLE);
            viewHolder.mTvQuotation.setVisibility(View.VISIBLE);
            viewHolder.mTvQuotation.setText(bean.currencys.get(0).symbol + ResourceUtils.getResString(R.string.market_analysis));
        }

        // Returns false so the TextView still receives and handles the touch itself, while the
        // detector only watches the events.
        viewHolder.mTvContent.setOnTouchListener((v, event) -> {
            gd.onTouchEvent(event);
            return false;
        });
        // A highlighted item shows its content in red and its title again in red, bold and 16sp,
        // replacing the title built above.
        if (bean.isHightLight()) {
            viewHolder.mTvContent.setTextColor(colorRed);
            if (TextUtils.isEmpty(bean.title)) {
                viewHolder.mTvTitle.setVisibility(View.GONE);
            } else {
                viewHolder.mTvTitle.setVisibility(View.VISIBLE);
                viewHolder.mTvTitle.setText(null);
                SpannableString titleSpan = new SpannableString(bean.title);
                titleSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, bean.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(new ForegroundColorSpan(colorRed), 0, bean.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, bean.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mTvTitle.append(titleSpan);
                if (bean.news_category_list != null && bean.news_category_list.size() > 0) {
                    SpannableString newsTag = new SpannableString(bean.getNewsTag());
                    newsTag.setSpan(new AbsoluteSizeSpan(11, true), 0, bean.getNewsTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newsTag.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.grey_8)), 0, bean.getNewsTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.mTvTitle.append(newsTag);
                }
            }
        } else {
            // Both colours are reset because rows are recycled, and a row last bound to a
            // highlighted item would otherwise keep red content.
            viewHolder.mTvContent.setTextColor(colorNormal);
            viewHolder.mTvTitle.setTextColor(colorNormal);
        }
        // Ads show the ad label in gold. Other items show the source string, a full-width colon
        // and source_name in grey. The author block below may replace both the text and the
        // colour.
        if (bean.isAd()) {
            viewHolder.mTvSource.setText(ResourceUtils.getResString(R.string.ad));
            viewHolder.mTvSource.setTextColor(colorGold);
        } else {
            viewHolder.mTvSource.setText(ResourceUtils.getResString(R.string.source) + "：" + bean.source_name);
            viewHolder.mTvSource.setTextColor(colorGrey);
        }
        // Tapping the source hands the whole bean to the listener.
        viewHolder.mTvSource.setOnClickListener(v -> onAction.onSourceClick(bean));
        // For the user's own newsflash, the review status decides the row: "1" enables share and
        // the votes, "0" shows unaudited and "anything else" shows audit failed. Both of the
        // latter clear the share icon and its tap and hide the votes. These texts override the
        // share text set earlier, so this block has to come after it.
        if ("1".equals(bean.owner_newsflash)) {
            if ("1".equals(bean.review_status)) {
                // Sharing passes the image grid's cached bitmap when the grid is visible, and null
                // when the item has no images.
                viewHolder.mTvShare.setOnClickListener(v -> {
                    if (onAction == null) {
                        return;
                    }
                    if (viewHolder.mImgMulti.getVisibility() == View.VISIBLE) {
                        // 普通共享
                        onAction.doShare(bean, viewHolder.mImgMulti.getCacheBitmap());
                    } else {
                        onAction.doShare(bean, null);
                    }
                });
                viewHolder.mRlFull.setVisibility(View.VISIBLE);
                viewHolder.mRlEmpty.setVisibility(View.VISIBLE);
            } else if ("0".equals(bean.review_status)) {
                viewHolder.mTvShare.setText(ResourceUtils.getResString(R.string.unaudited));
                viewHolder.mTvShare.setCompoundDrawables(null, null, null, null);
                viewHolder.mTvShare.setOnClickListener(null);
                viewHolder.mRlFull.setVisibility(View.GONE);
                viewHolder.mRlEmpty.setVisibility(View.GONE);
            } else {
                viewHolder.mTvShare.setText(ResourceUtils.getResString(R.string.audit_failed));
                viewHolder.mTvShare.setCompoundDrawables(null, null, null, null);
                viewHolder.mTvShare.setOnClickListener(null);
                viewHolder.mRlFull.setVisibility(View.GONE);
                viewHolder.mRlEmpty.setVisibility(View.GONE);
            }
        } else {
            // Items that are not the user's own always get the share tap and both vote buttons,
            // whatever their review status.
            viewHolder.mTvShare.setOnClickListener(v -> {
                if (onAction == null) {
                    return;
                }
                if (viewHolder.mImgMulti.getVisibility() == View.VISIBLE) {
                    // 普通共享
                    onAction.doShare(bean, viewHolder.mImgMulti.getCacheBitmap());
                } else {
                    onAction.doShare(bean, null);
                }
            });
            viewHolder.mRlFull.setVisibility(View.VISIBLE);
            viewHolder.mRlEmpty.setVisibility(View.VISIBLE);
        }
        // The counts come from the bean on each bind. Only when SettingHelper.isVi() is true are
        // both shrunk to 8sp.
        viewHolder.mTvFull.setText(bean.getFullCount());
        viewHolder.mTvEmpty.setText(bean.getEmptyCount());
        if (SettingHelper.isVi()) {
            viewHolder.mTvFull.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            viewHolder.mTvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        // A down tap calls state(-1), redraws every row and then sends the request. actionPoint
        // reads getMeState() after state() has run, so the server gets the state the row now
        // shows.
        viewHolder.mRlEmpty.setOnClickListener(v -> {
            bean.state(-1);
            notifyDataSetChanged();
            actionPoint(bean);
        });
        // The up button does the same with state(1).
        viewHolder.mRlFull.setOnClickListener(v -> {
            bean.state(1);
            notifyDataSetChanged();
            actionPoint(bean);
        });
        // The listener removes itself on its first call, so each bind's listener runs once. The
        // posted runnable reads the count texts' measured widths after that layout pass and sets
        // each button's minimum width to the text width plus 11dp. For example, a 30px text at a
        // density of 2 gives 30 + 22 = 52px.
        viewHolder.mLlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.mLlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                new Handler().post(() -> {
                    viewHolder.mRlEmpty.setMinimumWidth(viewHolder.mTvEmpty.getMeasuredWidth() + Utils.dp2px(context, 11));
                    viewHolder.mRlFull.setMinimumWidth(viewHolder.mTvFull.getMeasuredWidth() + Utils.dp2px(context, 11));
                });
            }
        });
        // State -1 highlights the down button, 0 leaves both grey and 1 highlights the up button.
        // Any other value leaves the colours and icons from the row's previous bind.
        switch (bean.getMeState()) {
            case -1:
                viewHolder.mRlEmpty.setBackgroundResource(User.isRedUp() ? bgGreen : bgRed);
                viewHolder.mTvEmpty.setTextColor(User.isRedUp() ? colorGreen : colorRed);
                viewHolder.mTvEmpty.setCompoundDrawables(downIconEnable, null, null, null);

                viewHolder.mRlFull.setBackgroundResource(bgGray);
                viewHolder.mTvFull.setTextColor(colorGrey);
                viewHolder.mTvFull.setCompoundDrawables(upIconGrey, null, null, null);
                break;
            case 0:
                viewHolder.mRlEmpty.setBackgroundResource(bgGray);
                viewHolder.mTvEmpty.setTextColor(colorGrey);
                viewHolder.mTvEmpty.setCompoundDrawables(downIconGrey, null, null, null);

                viewHolder.mRlFull.setBackgroundResource(bgGray);
                viewHolder.mTvFull.setTextColor(colorGrey);
                viewHolder.mTvFull.setCompoundDrawables(upIconGrey, null, null, null);
                break;
            case 1:
                viewHolder.mRlEmpty.setBackgroundResource(bgGray);
                viewHolder.mTvEmpty.setTextColor(colorGrey);
                viewHolder.mTvEmpty.setCompoundDrawables(downIconGrey, null, null, null);

                viewHolder.mRlFull.setBackgroundResource(User.isRedUp() ? bgRed : bgGreen);
                viewHolder.mTvFull.setTextColor(User.isRedUp() ? colorRed : colorGreen);
                viewHolder.mTvFull.setCompoundDrawables(upIconEnable, null, null, null);
                break;
        }
        // The image grid shows only when media has entries. Its visibility also decides whether a
        // share tap sends a bitmap.
        if (bean.media == null || bean.media.size() == 0) {
            viewHolder.mImgMulti.setVisibility(View.GONE);
        } else {
            viewHolder.mImgMulti.setVisibility(View.VISIBLE);
            viewHolder.mImgMulti.processImagesWidth(bean.media, null);
        }


        // The author block comes last because it can overwrite the source text and colour set
        // above.
        AuthorInfo author_info = bean.author_info;
        // Items without author info keep the source label and ad colour set above, and show the
        // placeholder for the avatar. With author info, the nickname replaces the source only when
        // it is non-empty, while the colour is always reset.
        if (author_info == null) {
            // A null image address is passed for items with no author, and the method returns
            // here, so mTvSubscribe keeps its previous visibility.
            ImageUtils.getInstance().displayImage(viewHolder.mIvHeader, null, 1);
            return;
        }
        ImageUtils.getInstance().displayImage(viewHolder.mIvHeader, author_info.avatar, 1);
        if (!TextUtils.isEmpty(author_info.nick_name)) {
            viewHolder.mTvSource.setText(author_info.nick_name);
        }

        viewHolder.mTvSource.setTextColor(ResourceUtils.getColor(SettingHelper.isNightMode() ? R.color.text_title_manually_dark : R.color.text_title));
        // The subscribe view is hidden for every item that has author info.
        viewHolder.mTvSubscribe.setVisibility(View.GONE);

    }

    /**
     * Inflates with the parent for correct layout params but does not attach, since RecyclerView
     * adds the view itself.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_point, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected int getDataCount() {
        // A null list counts as zero rows, which matches the early return in onBindDataViewHolder.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    protected int getDataViewType(int position) {
        return 0;
    }

    /**
     * Sends the item id and its current vote state to the server. Both callbacks are empty, so the
     * row keeps the state set before the call whatever the answer.
     */
    private void actionPoint(ExchangePointBean pointBean) {
        NewsFlashPointRequest request = new NewsFlashPointRequest(new DataCallback<Result>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(@Nullable Result datum) {

            }
        });
        request.setParams(pointBean.id, pointBean.getMeState());
        request.doRequest(null);
    }


    /**
     * Measures with UNSPECIFIED specs so the view takes its natural wrap size, lays it out at that
     * size, then returns its drawing cache. Measure has to come before layout, and layout before
     * the cache, or the sizes would still be zero.
     */
    private static Bitmap convertViewToBitmap(View view) {
        //测量使得view指定大小
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //调用measure方法后才能调用getMeasureWidth（）
        view.measure(w, h);
        //调用layout方法后方法或getWidth
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //获取Bitmap
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Can be called after the adapter is built. Share taps read the field when they fire, not when
     * the row was bound.
     */
    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Callbacks for row taps. doShare receives the image grid's bitmap, or null when no images are
     * shown, and onSourceClick receives the tapped bean.
     */
    public interface OnAction {
        void doShare(ExchangePointBean pointBean, Bitmap bitmap);

        void onSourceClick(ExchangePointBean pointBean);
    }

    /**
     * Looks each view up once when the row is created, so binding does not search the tree again.
     * mTvSource is the view with id tv_name.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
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
        private AppCompatTextView mTvQuotation;
        private AppCompatTextView mTvDirection;
        private LinearLayout mLlTagLayout;

        public ItemViewHolder(View view) {
            super(view);
            mLlRoot = view.findViewById(R.id.ll_root);
            mIvHeader = view.findViewById(R.id.iv_header);
            mTvSource = view.findViewById(R.id.tv_name);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvSubscribe = view.findViewById(R.id.tv_subscribe);
            mTvTitle = view.findViewById(R.id.tvTitle);
            mTvContent = view.findViewById(R.id.tvContent);
            mImgMulti = view.findViewById(R.id.img_multi);
            mLayoutCoins = view.findViewById(R.id.layoutCoins);
            mRlFull = view.findViewById(R.id.rl_full);
            mTvFull = view.findViewById(R.id.tvFull);
            mRlEmpty = view.findViewById(R.id.rl_empty);
            mTvEmpty = view.findViewById(R.id.tvEmpty);
            mTvShare = view.findViewById(R.id.tvShare);
            mTvTips = view.findViewById(R.id.tvTips);
            mTvQuotation = view.findViewById(R.id.tv_quotation);
            mTvDirection = view.findViewById(R.id.tv_direction);
            mLlTagLayout = view.findViewById(R.id.ll_tag_layout);
        }
    }
}
