/*
 * Handles a long press on a voice content row. It hides the keyboard the same way VoiceItemClick
 * does. It then requests playback as "Local" with isAuto set, ignoring the stored voice type.
 */
package com.alsalin.voice.float_view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.drake.brv.BindingAdapter
import com.alsalin.voice.AppPlugin
import com.alsalin.voice.float_view.model.VoicePackage

/**
 * 长按内容
 */
class VoiceItemLongClick(private val voicePackageView: VoicePackageView) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        val voice = holder.getModel<VoicePackage.Voice.VoiceContent>()
        (voicePackageView.parentView.rcet_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            voicePackageView.parentView.windowToken, 0
        )
        // The url comes from the pressed row's VoiceContent; when channel is null, no request is
        // sent.
        AppPlugin.channel?.invokeMethod(
            "playMusic",
            mapOf(
                "type" to "Local",
                "url" to voice.url,
                "isAuto" to true,
                "voiceChangeType" to ColumnView.voiceChanger.getType(holder.context)
            )
        )
    }

}
