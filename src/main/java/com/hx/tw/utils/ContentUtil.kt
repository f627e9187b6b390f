/*
 * Two mutable process-wide height values, both zero until some caller sets them.
 */
package com.hx.tw.utils

object ContentUtil {
    var screenHeight = 0
    var visibleHeight = 0
}
