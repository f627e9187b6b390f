/*
 * An AppCompatActivity with no behaviour beyond what its base provides.
 */
package com.hx.tw.ui.activity

import androidx.appcompat.app.AppCompatActivity

class HomeActivity : AppCompatActivity()
