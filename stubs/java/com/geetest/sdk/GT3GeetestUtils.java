package com.geetest.sdk;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for Geetest's captcha SDK (a captcha service, not rebuilt here). The custom flow asks
 * the app for the challenge (onButtonClick); getGeetest then shows a plain dialog whose "Verify"
 * passes, answering the challenge with validate = md5(challenge) and seccode = validate + "|jordan".
 */
public class GT3GeetestUtils {
    private final Context context;
    private GT3ConfigBean config;
    private AlertDialog dialog;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        config.getListener().onButtonClick();
    }

    public void getGeetest() {
        final GT3Listener listener = config.getListener();
        final String challenge = config.getApi1Json().optString("challenge");
        dismissGeetestDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle("Geetest")
                .setMessage("Verify that you are human")
                .setPositiveButton("Verify", (d, w) -> {
                    try {
                        String validate = md5(challenge);
                        listener.onDialogResult(new JSONObject().put("geetest_challenge", challenge)
                                .put("geetest_validate", validate)
                                .put("geetest_seccode", validate + "|jordan").toString());
                    } catch (Exception e) {
                        listener.onFailed(new GT3ErrorBean("-1", e.toString()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onClosed(1))
                .create();
        dialog.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        dialog.show();
        listener.onDialogReady(null);
    }

    public void dismissGeetestDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destory() {
        dismissGeetestDialog();
        dialog = null;
    }

    static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
