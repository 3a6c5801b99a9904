/*
 * Full-screen overlay with no title bar that places its mask image at the top edge of a rectangle
 * passed in by the caller. showMask only starts it when both the context and the rectangle are
 * non-null. The overlay can be closed only by tapping imgOk, because the back key is ignored.
 */
package com.welvivia.mytoken.mask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.OnClickListenerWithCheck;

public class MaskActivity extends Activity {

    private static final String IMG_RECT = "imgRect";
    @Bind(R.id.imgOk)
    ImageView imgOk;
    @Bind(R.id.imgTempMask)
    ImageView imgTempMask;

    private Rect rect;

    /**
     * The Rect travels as a Parcelable extra under IMG_RECT, which onCreate reads back.
     */
    public static void showMask(Context context, Rect r) {
        if (context != null && r != null) {
            Intent intent = new Intent(context, MaskActivity.class);
            intent.putExtra(IMG_RECT, r);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the title bar cannot be
        // removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_mask);
        ButterKnife.bind(this);
        rect = getIntent().getParcelableExtra(IMG_RECT);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imgTempMask.getLayoutParams();
        // Only rect.top is used: a rectangle whose top is 300 places the mask image 300 pixels
        // below the top of its RelativeLayout parent.
        rl.topMargin = rect.top;
        imgTempMask.setLayoutParams(rl);
        imgOk.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                // Closing with no exit animation makes the overlay disappear at once.
                MaskActivity.this.finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Left empty so the back key cannot close the overlay, leaving imgOk as the only way out.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
