/*
 * Turns the fragment's current view into the perpetual futures page's generated binding; as a
 * function object it can be passed wherever a (Fragment) -> ViewBinding is expected.
 */
package com.welvivia.mytoken.trade

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welvivia.mytoken.databinding.FragmentPerpetualFuturesBinding

/**
 * Binds the perpetual futures page's layout from the fragment's view; [PerpetualFuturesFragment]
 * reads its binding through it.
 */
class PerpetualFuturesViewBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view, before creation
        // or after destruction.
        return FragmentPerpetualFuturesBinding.bind(fragment.requireView())
    }
}
