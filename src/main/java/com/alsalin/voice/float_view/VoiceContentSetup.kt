/*
 * Configures an adapter for voice content rows. It registers float_list_item as the layout for
 * VoiceContent and attaches VoiceContentBind. Tap and long press on ll_right_content go to
 * handlers that share the given VoicePackageView, so they can reach its search field.
 */
package com.alsalin.voice.float_view

import androidx.recyclerview.widget.RecyclerView
import com.fendetor.fendetor.R
import com.drake.brv.BindingAdapter
import com.alsalin.voice.float_view.model.VoicePackage
import java.lang.reflect.Modifier

class VoiceContentSetup(private val voicePackageView: VoicePackageView) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        // A click that comes within 300 ms of the previous one is throttled.
        adapter.clickThrottle = 300L
        // Interface types are registered through addInterfaceType and concrete classes directly in
        // typePool; either way every VoiceContent row uses float_list_item.
        if (Modifier.isInterface(VoicePackage.Voice.VoiceContent::class.java.modifiers)) adapter.addInterfaceType(
            VoicePackage.Voice.VoiceContent::class.java, InterfaceLayoutProvider(
                R.layout.float_list_item
            )
        )
        else adapter.typePool[VoicePackage.Voice.VoiceContent::class.java] =
            ClassLayoutProvider(R.layout.float_list_item)
        adapter.onBind(VoiceContentBind)
        //点击事件
        adapter.onClick(R.id.ll_right_content, VoiceItemClick(voicePackageView))
        adapter.onLongClick(R.id.ll_right_content, VoiceItemLongClick(voicePackageView))
    }
}
