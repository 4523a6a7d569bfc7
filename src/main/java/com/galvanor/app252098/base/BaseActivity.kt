package com.galvanor.app252098.base

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities. */
abstract class BaseActivity : AppCompatActivity()
