package com.alsalin.voice.float_view.model

/** A voice package: its voice types, each with its contents, and the user's VIP state. */
class VoicePackage(val vip: Vip?, private val voices: List<Voice>) {
    fun voices(): List<Voice> = voices

    class Vip(val isVip: Boolean)

    class Voice(private val voiceId: String, val name: String, private val contents: List<VoiceContent>) {
        fun voiceId(): String = voiceId

        fun contents(): List<VoiceContent> = contents

        class VoiceContent(val name: String, val url: String, private val text: String) {
            fun text(): String = text
        }
    }

    companion object {
        /** The package as the Dart side sends it: {"vip": {"isVip"}, "voices": [{"voiceId", "name", "contents": [{"name", "url", "text"}]}]}. */
        fun from(map: Map<*, *>): VoicePackage = VoicePackage(
            (map["vip"] as? Map<*, *>)?.let { Vip(it["isVip"] == true) },
            (map["voices"] as List<*>).map { voice ->
                voice as Map<*, *>
                Voice(voice["voiceId"].toString(), voice["name"].toString(), (voice["contents"] as List<*>).map { content ->
                    content as Map<*, *>
                    Voice.VoiceContent(content["name"].toString(), content["url"].toString(), content["text"].toString())
                })
            }
        )
    }
}
