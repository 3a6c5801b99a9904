/*
 * Asks the server for a red envelope when the home opens. If one is held, it shows the envelope's
 * title and amount in a dialog whose detail button opens MainNotifyActivity with the title and
 * content; failed calls show nothing.
 */
package com.welvivia.mytoken.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.main.notify.MainNotifyActivity;
import com.welvivia.mytoken.model.RedEnvelopeBean;
import com.welvivia.mytoken.model.Result;

/**
 * A red envelope the server holds for the user, shown over the home; its details open as a
 * message.
 */
public class RedEnvelopeDialog {
    public static void check(Activity activity) {
        new RedEnvelopeRequest(new DataCallback<Result<RedEnvelopeBean>>() {
            @Override
            public void onSuccess(Result<RedEnvelopeBean> result) {
                RedEnvelopeBean bean = result.data;
                // The answer comes back later, when the activity may already be closing, and a
                // dialog shown on a finishing activity's window can fail. An unsuccessful result
                // or missing data also shows nothing.
                if (!result.isSuccess() || bean == null || activity.isFinishing()) {
                    return;
                }
                // The message joins amount and symbol with a space, e.g. 0.5 and BTC give "0.5
                // BTC".
                new AlertDialog.Builder(activity)
                        .setTitle(bean.title)
                        .setMessage(bean.amount + " " + bean.symbol)
                        .setPositiveButton(R.string.red_envelope_detail, (d, w) -> MainNotifyActivity.start(activity, bean.title, bean.content))
                        .setNegativeButton(R.string.close, null)
                        .show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }).doRequest(activity);
    }
}
