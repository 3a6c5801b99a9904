package dev.b3nedikt.reword;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dev.b3nedikt.viewpump.InflateResult;
import dev.b3nedikt.viewpump.Interceptor;

/**
 * Replacement for the Reword library (not served): after a view is inflated, a TextView's text
 * and hint given as string resources are read again through the context's Resources, so strings
 * put into Restring show on inflated views.
 */
public class RewordInterceptor implements Interceptor {
    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.getView();
        AttributeSet attrs = result.getAttrs();
        // Only a TextView's text and hint are reread here, while the Reword library also rewords
        // toolbar titles and bottom navigation menus.
        if (view instanceof TextView && attrs != null) {
            TextView textView = (TextView) view;
            int text = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            if (text != 0) {
                textView.setText(view.getResources().getText(text));
            }
            int hint = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
            if (hint != 0) {
                textView.setHint(view.getResources().getText(hint));
            }
        }
        return result;
    }
}
