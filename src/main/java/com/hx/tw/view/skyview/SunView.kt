/*
 * A plain View with the standard three constructors, so XML layouts can inflate it.
 */
package com.hx.tw.view.skyview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SunView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
