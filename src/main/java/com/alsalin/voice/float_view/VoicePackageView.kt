package com.alsalin.voice.float_view

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.fendetor.fendetor.R
import com.alsalin.voice.float_view.model.VoicePackage

/** The floating window's lists: the voice types on the left, the selected type's contents on the right. */
class VoicePackageView(val parentView: ColumnView) {
    private val typeList: RecyclerView = parentView.findViewById(R.id.rv_voice_type)
    private val contentList: RecyclerView = parentView.findViewById(R.id.rv_voice_content)

    init {
        holder = this
        typeList.setup(VoiceTypeSetup)
        contentList.setup(VoiceContentSetup(this))
        val voices = FloatUtils.voicePackage()?.voices().orEmpty()
        typeList.models = voices
        voices.firstOrNull()?.let { VoiceTypeClick.select(it) }
    }

    fun recyclerView(): RecyclerView? = typeList

    fun showContents(list: List<VoicePackage.Voice.VoiceContent>) {
        contentList.models = list
    }

    companion object {
        /** The window that shows now. */
        lateinit var holder: VoicePackageView
    }
}
