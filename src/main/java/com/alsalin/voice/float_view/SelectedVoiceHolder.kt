package com.alsalin.voice.float_view

/** The voice type selected in the floating window. */
object SelectedVoiceHolder {
    var voiceId: String? = null

    fun selectedVoiceId(): String? = voiceId
}
