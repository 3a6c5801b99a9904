package com.welvivia.mytoken;

import android.content.Context;
import android.text.TextUtils;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.welvivia.mytoken.account.StartCaptchaRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.GTAPI1Bean;
import com.welvivia.mytoken.model.Result;

import org.json.JSONObject;

/**
 * Runs one captcha flow at a time. Challenge parameters are fetched from the server when the
 * button is clicked. After destroy the instance cannot verify again, because gt3GeetestUtils is
 * null.
 */
public class GeetestUtils {
    /**
     * 客户端自定义验证api
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private StartCaptchaRequest startCaptchaRequest;
    /**
     * -1 means no server parameters have been received in the current flow. It is reset by each
     * verify, and a dialog result is rejected while it is -1.
     */
    private int gtServer = -1;

    public GeetestUtils(Context context) {
        gt3GeetestUtils = new GT3GeetestUtils(context);
    }

    /**
     * Closes the SDK and cancels any pending parameter request; later calls do nothing.
     */
    public void destroy() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
            gt3GeetestUtils = null;
        }
        if (startCaptchaRequest != null) {
            startCaptchaRequest.cancelRequest();
            startCaptchaRequest = null;
        }
    }

    public void verify(VerifyCallback verifyCallback) {
        verify(verifyCallback, false);
    }

    /**
     * The default onFailed logs and shows the captcha failure toast; subclasses may replace it.
     */
    public abstract static class VerifyCallback {
        public abstract void onSucceed(int gtserver, String challenge, String seccode, String validate);

        public void onFailed(Exception e) {
            e.printStackTrace();
            ToastUtils.makeToast(R.string.geetest_failed);
        }
    }

    /**
     * isForPhoneCode is only passed on to StartCaptchaRequest.
     */
    public void verify(final VerifyCallback verifyCallback, final boolean isForPhoneCode) {

        gtServer = -1;

        final GT3ConfigBean gt3ConfigBean = new GT3ConfigBean();
//设置验证模式
        gt3ConfigBean.setPattern(1);
//设置点击灰色区域是否消失和外部是否可点击
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
//设置网络访问超时 10 * 1000
        gt3ConfigBean.setTimeout(10 * 1000);
//设置webview加载超时 10 * 1000
        gt3ConfigBean.setWebviewTimeout(10 * 1000);
//设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {

            /**
             * 验证结果
             * @param result
             */
            @Override
            public void onDialogResult(String result) {
                gt3GeetestUtils.dismissGeetestDialog();
                if (gtServer == -1 || TextUtils.isEmpty(result)) {
                    verifyCallback.onFailed(new Exception("onDialogResult gtServer:gtServer ,result:" + result));
                    return;
                }
                // Each value stays null if its key is missing or the result is not valid JSON. Any
                // empty value fails the whole verification.
                String geetest_challenge = null;
                String geetest_seccode = null;
                String geetest_validate = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("geetest_challenge"))
                        geetest_challenge = jsonObject.optString("geetest_challenge");
                    if (jsonObject.has("geetest_seccode"))
                        geetest_seccode = jsonObject.optString("geetest_seccode");
                    if (jsonObject.has("geetest_validate"))
                        geetest_validate = jsonObject.optString("geetest_validate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(geetest_challenge) || TextUtils.isEmpty(geetest_seccode) || TextUtils.isEmpty(geetest_validate)) {
                    verifyCallback.onFailed(new Exception("onDialogResult gtServer:gtServer ,result:" + result));
                    return;
                }
                verifyCallback.onSucceed(gtServer, geetest_challenge, geetest_seccode, geetest_validate);
            }

            @Override
            public void onReceiveCaptchaCode(int result) {

            }

            @Override
            public void onClosed(int num) {
                gt3GeetestUtils.dismissGeetestDialog();
            }


            /**
             * no used
             * @param result
             */
            @Override
            public void onSuccess(String result) {

            }

            /**
             * no used
             * @param errorBean
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
            }


            /**
             * 自定义api1：从服务端获取验证参数后开始验证
             */
            @Override
            public void onButtonClick() {
                // A pending request from an earlier click is cancelled, so only the latest
                // response configures the flow.
                if (startCaptchaRequest != null) {
                    startCaptchaRequest.cancelRequest();
                    startCaptchaRequest = null;
                }
                startCaptchaRequest = new StartCaptchaRequest(new DataCallback<Result<GTAPI1Bean>>() {
                    @Override
                    public void onSuccess(Result<GTAPI1Bean> data) {
                        // A failed response closes the dialog and reports failure, and gtServer
                        // stays -1.
                        if (!data.isSuccess(true)) {
                            gt3GeetestUtils.dismissGeetestDialog();
                            verifyCallback.onFailed(new Exception("onButtonClick data:" + data));
                            return;
                        }
                        try {
                            JSONObject params = new JSONObject();
                            params.put("success", data.data.success);
                            params.put("challenge", data.data.challenge);
                            params.put("gt", data.data.gt);
                            // Set before getGeetest, so the later onDialogResult passes the
                            // gtServer check.
                            gtServer = data.data.gtserver;
                            gt3ConfigBean.setApi1Json(params);
                            gt3GeetestUtils.getGeetest();
                        } catch (Exception e) {
                            e.printStackTrace();
                            gt3GeetestUtils.dismissGeetestDialog();
                            verifyCallback.onFailed(new Exception("onButtonClick data:" + data));
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        gt3GeetestUtils.dismissGeetestDialog();
                        verifyCallback.onFailed(new Exception("onButtonClick errorCode:" + errorCode + ", errorMsg:" + errorMessage));
                    }
                }, isForPhoneCode);
                startCaptchaRequest.doRequest();
            }

            @Override
            public void onStatistics(String result) {
            }

            @Override
            public void onDialogReady(String result) {
            }
        });
        // init must run before startCustomFlow; the flow then calls onButtonClick, which fetches
        // the parameters.
        gt3GeetestUtils.init(gt3ConfigBean);
//开启验证
        gt3GeetestUtils.startCustomFlow();
    }

}
