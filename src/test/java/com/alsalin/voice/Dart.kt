package com.alsalin.voice

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** Plays the Dart side: calls a channel of MainActivity's engine and waits for the reply. */
object Dart {
    object NotImplemented

    fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var reply: Any? = Unit
        MainActivity.getFlutterEngine()!!.binaryMessenger.callFromDart(channel, MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { reply = AssertionError(errorCode) }
            override fun notImplemented() { reply = NotImplemented }
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (reply == Unit && System.currentTimeMillis() < deadline) idle()
        return reply
    }

    /** Runs what waits on the main thread, giving background work a moment. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    /** What Android invokes on the Dart side: channel name and call. */
    fun listen(): MutableList<Pair<String, MethodCall>> {
        val calls = ArrayList<Pair<String, MethodCall>>()
        MainActivity.getFlutterEngine()!!.binaryMessenger.dartListener = { channel, call -> calls.add(channel to call) }
        return calls
    }
}
