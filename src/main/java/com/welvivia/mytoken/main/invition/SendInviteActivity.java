/*
 * Invite-friends screen that loads the invite terms from SendinviteRequest, shows the rules and
 * rewards, and shares an invite link as text or as an image. Both share buttons build the link
 * from the cached invite data, the logged-in user id and the device uuid. If the data has not
 * arrived yet, a click starts a fresh request and shares once it succeeds. All requests go through
 * requestInviteData, which keeps at most one request alive in sendInviteRequest, and destroy
 * cancels that request. Once a share completes, the share callback fires a ShareCandyRequest.
 */
package com.welvivia.mytoken.main.invition;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.ShareTool;
import com.welvivia.mytoken.account.UserInfoRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.UuidHelper;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.base.ui.activity.ShareCallBack;
import com.welvivia.mytoken.base.ui.view.AutoResizeTextView;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.SendInviteBean;
import com.welvivia.mytoken.model.ShareCandyBean;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.share.ShareUtils;

import java.util.ArrayList;

/**
 * 邀请好友
 */

public class SendInviteActivity extends BaseToolbarActivity implements ShareCallBack {

    /**
     * Holds the in-flight request, or null when none is pending, so a new request or destroy can
     * cancel it.
     */
    private SendinviteRequest sendInviteRequest;//邀请好友
    private AutoResizeTextView tvNowShare;//立即分享
    private TextView tvContent;
    private AutoResizeTextView mIvShareImg;//分享图片

    /**
     * Cached invite data, null until the first successful response; the share buttons check it to
     * decide between sharing now and fetching first.
     */
    private SendInviteBean inviteBean;
    private StringBuilder sbf;

    @Override
    public void destroy() {
        if (sendInviteRequest != null) {
            sendInviteRequest.cancelRequest();
            sendInviteRequest = null;
        }
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_invite_friends);

        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        getSupportActionBar().setTitle(ResourceUtils.getResString(R.string.invate_friend));
        tvNowShare = findViewById(R.id.tv_now_share);
        tvContent = findViewById(R.id.tv_content);
        mIvShareImg = findViewById(R.id.iv_share_img);
        // The uuid is read once here and captured by both share lambdas.
        String uuid = UuidHelper.getUuid(this);

        initShare();
        addShareCallBack(this);
        // Text share: for user id 42 the shared text is the invite link followed by
        // "?invitationUserId=42&udid=" and the uuid.
        tvNowShare.setOnClickListener(view -> {
            Runnable shareRunnable = () -> {
                String userId = User.getLoginUser()
                        .userId + "";
                ShareUtils.shareText(this, inviteBean.link + "?invitationUserId="
                        + userId + "&udid="+uuid);
            };
            // No data yet, so fetch it and share only on success; on error, requestInviteData has
            // already shown a toast and this click shares nothing.
            if (inviteBean == null) {
                requestInviteData(new DataCallback<SendInviteBean>() {
                    @Override
                    public void onSuccess(SendInviteBean data) {
                        shareRunnable.run();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }
                });
            } else {
                shareRunnable.run();
            }
        });
        // Image share builds the same link as the text share, draws it into a bitmap through
        // ShareTool together with the user id, and shares that bitmap.
        mIvShareImg.setOnClickListener(view -> {
            Runnable shareRunnable = () -> {
                String userId = User.getLoginUser().userId + "";
                Bitmap bitmap = ShareTool.getInviteFriendShare(this, userId,
                        inviteBean.link + "?invitationUserId="
                                + userId + "&udid=" + uuid);
                ShareUtils.shareBitmap(this, bitmap);
            };
            if (inviteBean == null) {
                requestInviteData(new DataCallback<SendInviteBean>() {
                    @Override
                    public void onSuccess(SendInviteBean data) {
                        shareRunnable.run();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }
                });
            } else {
                shareRunnable.run();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void loadData() {
        // Fetches the current user and stores it locally only when the result reports success;
        // failures are ignored.
        new UserInfoRequest(new DataCallback<Result<User>>() {
            @Override
            public void onSuccess(Result<User> data) {
                if (data.isSuccess()) {
                    data.data.saveToLocal();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        }).doRequest(null);
    }

    private void initData() {
        // New users get their user info refreshed first; the invite data is always prefetched
        // without a callback, so the page fills in before any click.
        if (getIntent().getBooleanExtra("isNewUser", false)) {
            loadData();
        }
        requestInviteData(null);
    }

    /**
     * 获取数据
     */
    private void requestInviteData(DataCallback<SendInviteBean> dataCallback) {
        // Cancels any earlier request so that only the latest response updates the views and runs
        // its callback.
        if (sendInviteRequest != null) {
            sendInviteRequest.cancelRequest();
            sendInviteRequest = null;
        }
        sendInviteRequest = new SendinviteRequest(new DataCallback<Result<SendInviteBean>>() {
            @Override
            public void onSuccess(Result<SendInviteBean> result) {
                // Clears the reference on success and on error, so later calls see no request in
                // flight.
                sendInviteRequest = null;
                // A failed result shows its message and returns, leaving inviteBean unchanged and
                // never calling dataCallback.
                if (!result.isSuccess(true)) {
                    ToastUtils.makeToast(result.message);
                    return;
                }
                inviteBean = result.data;
                String content = inviteBean.role;
                if (!TextUtils.isEmpty(content)) {
                    // The rules text uses "|" as a line separator, so "a|b" is shown on two lines.
                    content = content.replace("|", "\n");
                    tvContent.setText(content);
                }
                // Joins the rewards as amount then symbol with " + " between them, skipping
                // entries that lack either part; amounts "10" and "5" with symbols "ABC" and "XYZ"
                // give "10ABC + 5XYZ". An empty or null list leaves the reward text empty.
                sbf = new StringBuilder();
                ArrayList<SendInviteBean.ReWord> list = inviteBean.token_reward;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SendInviteBean.ReWord reWord = list.get(i);
                        String symbol = reWord.symbol;
                        String amount = reWord.amount;
                        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(amount)) {
                            continue;
                        }
                        if (sbf.length() > 0) {
                            sbf.append(" + ");
                        }
                        sbf.append(amount);
                        sbf.append(symbol);
                    }
                }
                ((TextView) findViewById(R.id.tv_reward)).setText(sbf);
                // The caller's callback runs only after the views are updated and inviteBean is
                // set, so the share lambdas can read inviteBean.
                if (dataCallback != null) {
                    dataCallback.onSuccess(inviteBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                sendInviteRequest = null;
                ToastUtils.makeToast(errorMsg);
            }
        });
        sendInviteRequest.doRequest(null);
    }

    /**
     * Runs after a share because initView registered this activity through addShareCallBack; it
     * sends a ShareCandyRequest and ignores both outcomes.
     */
    @Override
    public void shareCallBack(int shareId) {
        ShareCandyRequest request = new ShareCandyRequest(new DataCallback<Result<ShareCandyBean>>() {
            @Override
            public void onSuccess(Result<ShareCandyBean> result) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        request.setParams();
        request.doRequest(null);
    }
}
