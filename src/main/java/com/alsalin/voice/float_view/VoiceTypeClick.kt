/*
 * Row clicks and the initial selection in VoicePackageView share select, which records the voice
 * id and then refills the content list through the current holder.
 */
package com.alsalin.voice.float_view

import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage

/**
 * 点击类型: selects it and shows its contents
 */
object VoiceTypeClick : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        select(holder.getModel())
    }

    fun select(voice: VoicePackage.Voice) {
        SelectedVoiceHolder.voiceId = voice.voiceId()
        VoicePackageView.holder.showContents(voice.contents())
    }
}
