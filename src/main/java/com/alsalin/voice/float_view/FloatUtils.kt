package com.alsalin.voice.float_view

import android.app.Activity
import android.content.Context
import com.alsalin.voice.float_view.model.VoicePackage
import com.fendetor.fendetor.R
import com.fendetor.fendetor.float_view.SelectFloatConfigurer
import com.lzf.easyfloat.EasyFloat

/** The floating voice window and the voice package it shows. */
object FloatUtils {
    private var current: VoicePackage? = null

    fun voicePackage(): VoicePackage? = current

    /** Shows [voicePackage] in the window, at the place kept in the "data" preferences. */
    fun show(activity: Activity, voicePackage: VoicePackage) {
        current = voicePackage
        val preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE)
        EasyFloat.dismissAppFloat("ry_select_window")
        EasyFloat.with(activity)
            .setLayout(R.layout.float_select_window) { VoicePackageView(it.findViewById(R.id.column_view)) }
            .setTag("ry_select_window")
            .setLocation(preferences.getInt("float_x", 0), preferences.getInt("float_y", 0))
            .registerCallback(SelectFloatConfigurer(activity, preferences.edit()))
            .show()
    }
}
