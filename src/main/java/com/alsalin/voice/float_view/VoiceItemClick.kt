/*
 * Handles a tap on a voice content row. It hides the soft keyboard using the search field's
 * context and the parent view's window token. It reads the stored voice type from the "data"
 * preferences. It then asks the channel to play the row's url along with the current voice changer
 * type.
 */
package com.alsalin.voice.float_view

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.drake.brv.BindingAdapter
import com.alsalin.voice.AppPlugin
import com.alsalin.voice.float_view.model.VoicePackage
import unnamed.PrivacyHelper

/**
 * 点击内容
 */
class VoiceItemClick(private val voicePackageView: VoicePackageView) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        val voice = holder.getModel<VoicePackage.Voice.VoiceContent>()
        (voicePackageView.parentView.rcet_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            voicePackageView.parentView.windowToken, 0
        )
        // When no voice_type has been stored, "Local" is used.
        val type = holder.context.getSharedPreferences("data", Context.MODE_PRIVATE)
            .getString("voice_type", "Local")

        // 判断是否为QQ/Tim类型
        val isQQVoiceBox: Boolean = type == "Tim" || type == "QQ" || type == "QQKuoLie"
        // The request carries "isAuto" only when the type is Tim, QQ or QQKuoLie and
        // PrivacyHelper.isGranted is true; for example, a "Local" type always takes the first
        // branch. When channel is null, neither branch sends anything.
        if (!isQQVoiceBox || !PrivacyHelper.isGranted(holder.context)) AppPlugin.channel?.invokeMethod(
            "playMusic",
            mapOf(
                "type" to type,
                "url" to voice.url,
                "voiceChangeType" to ColumnView.voiceChanger.getType(holder.context)
            )
        )
        else AppPlugin.channel?.invokeMethod(
            "playMusic",
            mapOf(
                "type" to type,
                "url" to voice.url,
                "isAuto" to true,
                "voiceChangeType" to ColumnView.voiceChanger.getType(holder.context)
            )
        )
    }

}
