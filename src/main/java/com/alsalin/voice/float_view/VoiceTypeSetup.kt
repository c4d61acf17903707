package com.alsalin.voice.float_view

import androidx.recyclerview.widget.RecyclerView
import com.fendetor.fendetor.R
import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage
import java.lang.reflect.Modifier

object VoiceTypeSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        // Both branches register float_item; the modifiers check only decides which path takes the
        // layout provider.
        if (Modifier.isInterface(VoicePackage.Voice::class.java.modifiers)) p1.addInterfaceType(
            VoicePackage.Voice::class.java,
            InterfaceLayoutProvider(R.layout.float_item)
        )
        else p1.typePool[VoicePackage.Voice::class.java] =
            ClassLayoutProvider(R.layout.float_item)
        p1.onBind(VoiceTypeBind)
        p1.onClick(R.id.ll_left_content, VoiceTypeClick)
    }
}
