/*
 * Maps a fragment to the binding of its current view, as a function the binding property can call.
 */
package com.welvivia.mytoken.trade

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welvivia.mytoken.databinding.FragmentPerpetualFuturesBinding

/**
 * The same binder again, as for a dialog-fragment binding holder (the order book page chooses
 * between a dialog and a plain holder). Nothing uses it: [PerpetualFuturesFragment] is a plain
 * fragment and reads its binding through [PerpetualFuturesViewBinder].
 */
class PerpetualFuturesDialogViewBinder : (Fragment) -> ViewBinding {
    /**
     * Each call binds anew, so the result always wraps the view the fragment holds at that moment.
     */
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view, before creation
        // or after destruction.
        return FragmentPerpetualFuturesBinding.bind(fragment.requireView())
    }
}
