/*
 * Checks that both fields are filled and runs the captcha. Only when the captcha passes does it
 * build an EmailLoginRequest with the fields and captcha values. A successful result is saved and
 * closes the screen; an error's message is toasted. The request in flight is kept in a field, so
 * destroy can cancel it along with the captcha helper.
 */
package com.welvivia.mytoken.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.welvivia.mytoken.GeetestUtils;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.User;

/**
 * Sign-in with an account's email and password; the signed-in user is kept, and the screen
 * closes.
 */
public class LoginActivity extends BaseToolbarActivity {
    private EmailLoginRequest request;
    private GeetestUtils geetest;

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_title);
        EditText email = findViewById(R.id.et_email);
        EditText password = findViewById(R.id.et_password);
        geetest = new GeetestUtils(this);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // The email is checked trimmed but the password as typed. So spaces alone count as no
            // email, but as a password given.
            if (TextUtils.isEmpty(email.getText().toString().trim()) || TextUtils.isEmpty(password.getText())) {
                ToastUtils.makeToast(R.string.login_fill_in);
                return;
            }
            geetest.verify(new GeetestUtils.VerifyCallback() {
                @Override
                public void onSucceed(int gtserver, String challenge, String seccode, String validate) {
                    // A new request is made each time the captcha passes. The field then points to
                    // the latest one, which is the one destroy cancels.
                    request = new EmailLoginRequest(new DataCallback<Result<User>>() {
                        @Override
                        public void onSuccess(Result<User> result) {
                            // Only a result that passes isSuccess(true) saves the user and closes
                            // the screen; otherwise the screen stays open.
                            if (result.isSuccess(true)) {
                                result.data.saveToLocal();
                                ToastUtils.makeToast(R.string.login_done);
                                finish();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ToastUtils.makeToast(errorMsg);
                        }
                    });
                    request.setParams(email.getText().toString().trim(), password.getText().toString());
                    request.setCaptcha(challenge, seccode, validate);
                    request.doRequest(null);
                }
            });
        });
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancelRequest();
        }
        geetest.destroy();
    }
}
