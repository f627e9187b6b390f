/*
 * Stores itself in App.context during onCreate; reading that lateinit field before then throws.
 */
package com.hx.tw

import android.app.Application
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
