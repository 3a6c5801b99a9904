/*
 * Delegated properties that build a binding on first read and cache it until the owning lifecycle
 * is destroyed. getValue looks up the lifecycle owner, runs the binder, stores the result and
 * registers an observer that clears it. A fragment whose view is recreated therefore gets a new
 * binding. Reading before the view exists fails, just as requireView and viewLifecycleOwner do.
 */
package com.welvivia.mytoken.library.ui.viewbinding

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view binding made on first use from a fragment's view, and dropped when that view goes.
 */
interface ViewBindingProperty<in F : Any, out T : ViewBinding> : ReadOnlyProperty<F, T>

open class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    private val viewBinder: (F) -> T
) : ViewBindingProperty<F, T> {
    private var binding: T? = null

    protected open fun lifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        // The owner is taken before binding, so the observer is tied to the lifecycle of the view
        // the binding is made from.
        val owner = lifecycleOwner(thisRef)
        return viewBinder(thisRef).also { made ->
            binding = made
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
        }
    }
}

/**
 * The same for a dialog fragment, whose view may be its dialog's.
 */
class DialogFragmentViewBindingProperty<F : DialogFragment, T : ViewBinding>(
    viewBinder: (F) -> T
) : FragmentViewBindingProperty<F, T>(viewBinder) {
    /**
     * When the fragment is shown as a dialog, its own lifecycle ends the binding; otherwise its
     * view's lifecycle does.
     */
    override fun lifecycleOwner(thisRef: F): LifecycleOwner =
        if (thisRef.showsDialog) thisRef else thisRef.viewLifecycleOwner
}

fun <F : Fragment, T : ViewBinding> F.viewBinding(bind: (android.view.View) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty { fragment -> bind(fragment.requireView()) }

/** The same as [viewBinding], under the name some fragments use. */
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(bind: (android.view.View) -> T): ViewBindingProperty<F, T> =
    viewBinding(bind)
