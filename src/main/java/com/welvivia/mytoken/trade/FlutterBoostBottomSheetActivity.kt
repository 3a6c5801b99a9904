/*
 * Hosts a Flutter page as a full-screen overlay: after the base setup, onCreate makes the status
 * bar transparent and lets content draw beneath it, and finish plays a bottom slide animation on
 * close.
 */
package com.welvivia.mytoken.trade

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.welvivia.mytoken.R
import com.idlefish.flutterboost.containers.FlutterBoostActivity

class FlutterBoostBottomSheetActivity : FlutterBoostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor areas.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // overridePendingTransition is called after super.finish so that these animations apply to
        // this close.
        super.finish()
        overridePendingTransition(R.anim.flutter_slide_in_bottom, R.anim.flutter_slide_out_bottom)
    }
}
