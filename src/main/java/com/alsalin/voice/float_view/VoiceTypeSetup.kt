/*
 * Configures the adapter for VoicePackage.Voice rows, the counterpart of VoiceContentSetup. Voice
 * items use the float_item layout, binding goes to VoiceTypeBind, and taps on ll_left_content go
 * to VoiceTypeClick.
 */
package com.alsalin.voice.float_view

import androidx.recyclerview.widget.RecyclerView
import com.fendetor.fendetor.R
import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage
import java.lang.reflect.Modifier

object VoiceTypeSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        // Uses the same interface check as VoiceContentSetup, applied here to VoicePackage.Voice.
        if (Modifier.isInterface(VoicePackage.Voice::class.java.modifiers)) adapter.addInterfaceType(
            VoicePackage.Voice::class.java,
            InterfaceLayoutProvider(R.layout.float_item)
        )
        else adapter.typePool[VoicePackage.Voice::class.java] =
            ClassLayoutProvider(R.layout.float_item)
        adapter.onBind(VoiceTypeBind)
        // Unlike VoiceContentSetup, no click throttle or long-press handler is set here.
        adapter.onClick(R.id.ll_left_content, VoiceTypeClick)
    }
}
