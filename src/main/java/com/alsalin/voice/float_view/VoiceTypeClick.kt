package com.alsalin.voice.float_view

import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage

/**
 * 点击类型: selects it and shows its contents
 */
object VoiceTypeClick : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(p1: BindingAdapter.BindingViewHolder, p2: Int) {
        select(p1.getModel())
    }

    fun select(voice: VoicePackage.Voice) {
        SelectedVoiceHolder.voiceId = voice.voiceId()
        VoicePackageView.holder.showContents(voice.contents())
    }
}
