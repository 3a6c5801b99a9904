/*
 * Two ways into one formatter; the extension delegates to the plain function.
 */
package com.welvivia.mytoken.tools

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A colour resource as "#RRGGBB", for the charts' options. */
@JvmName("contextToHex")
fun Context.toHex(@ColorRes id: Int): String = toHex(this, id)

/**
 * Alpha is masked off, so 0x80FF0000 gives "#FF0000"; the extension has another JVM name because
 * both share this JVM signature.
 */
fun toHex(context: Context, @ColorRes id: Int): String =
    String.format("#%06X", ContextCompat.getColor(context, id) and 0xFFFFFF)
