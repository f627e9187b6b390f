/*
 * Reads screen sizes from the default display and bar heights from the platform's own dimension
 * resources, and converts dp to pixels. isNavigationBarShowing compares the usable display size
 * with getScreenRealSize. Both bar heights go through systemDimen, which looks a dimension up by
 * name in the android package.
 */
package com.hx.commonlib.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

@Suppress("DEPRECATION")
object DisplayUtil {

    /** The whole screen in pixels, system bars included. */
    fun getScreenRealSize(context: Context): Point {
        val point = Point()
        display(context).getRealSize(point)
        return point
    }

    /** The navigation bar takes the room between the real screen and the part apps can use. */
    fun isNavigationBarShowing(context: Context): Boolean {
        val size = Point()
        display(context).getSize(size)
        val realSize = getScreenRealSize(context)
        // A gap on either axis counts, so a narrower usable width is caught as well as a shorter
        // height; for example, real 1080x2340 against usable 1080x2214 gives true.
        return realSize.y > size.y || realSize.x > size.x
    }

    fun getNavigationBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    fun getStatusBarHeight2(context: Context): Int = systemDimen(context, "status_bar_height")

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at density
     * 2.75 is 27.5 + 0.5, giving 28 px. The system metrics are used, so no context is needed.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    private fun display(context: Context) =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 when no resource has that name, so a missing dimension yields 0
        // rather than an exception.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
