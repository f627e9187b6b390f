/*
 * A HorizontalScrollView with the standard three constructors, so XML layouts can inflate it
 * unchanged.
 */
package com.hx.tw.view.horizonview

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class IndexHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr)
