package com.alsalin.voice.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alsalin.voice.App

object ToastHelper {
    /** A short toast with the app's context; callable from any thread. */
    fun show(text: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show() }
    }
}
