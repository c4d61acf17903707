/*
 * Binds one voice content row by copying the holder's VoicePackage.Voice.VoiceContent name into
 * the iv_voice_name text view. It reads the model as a VoiceContent, so it suits only rows
 * registered for that type.
 */
package com.alsalin.voice.float_view

import android.widget.TextView
import com.fendetor.fendetor.R
import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage

object VoiceContentBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val voiceContent = holder.getModel<VoicePackage.Voice.VoiceContent>()
        holder.findView<TextView>(R.id.iv_voice_name).text = voiceContent.name
    }
}
