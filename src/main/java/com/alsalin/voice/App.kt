package com.alsalin.voice

import android.app.Application
import android.content.Context

/** The application, whose context the toasts and the file manager use. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
