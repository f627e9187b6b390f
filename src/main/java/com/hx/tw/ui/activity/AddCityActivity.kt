/*
 * Starts this activity with an isFirst boolean extra. No task flag is added, so callers pass an
 * activity context.
 */
package com.hx.tw.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class AddCityActivity : AppCompatActivity() {

    companion object {
        fun startActivity(context: Context, isFirst: Boolean) {
            context.startActivity(Intent(context, AddCityActivity::class.java).putExtra("isFirst", isFirst))
        }
    }
}
