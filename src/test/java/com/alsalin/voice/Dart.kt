package com.alsalin.voice

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Plays the Dart side on the channels of MainActivity's engine. */
object Dart {
    object NotImplemented

    class Reply : MethodChannel.Result {
        var value: Any? = Unit

        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { value = AssertionError(errorCode) }
        override fun notImplemented() { value = NotImplemented }

        /** Waits for the reply, running what waits on the main thread meanwhile. */
        fun await(): Any? {
            val deadline = System.currentTimeMillis() + 10_000
            while (value == Unit && System.currentTimeMillis() < deadline) idle()
            return value
        }
    }

    fun send(channel: String, method: String, arguments: Any? = null): Reply = Reply().also {
        MainActivity.getFlutterEngine()!!.binaryMessenger.callFromDart(channel, MethodCall(method, arguments), it)
    }

    fun call(channel: String, method: String, arguments: Any? = null): Any? = send(channel, method, arguments).await()

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    /** The latest toast, once one shows. */
    fun toast(): String? {
        repeat(400) { ShadowToast.getTextOfLatestToast()?.let { return it }; idle() }
        return null
    }

    /** What Android invokes on the Dart side, as (channel, call). */
    fun listen(): MutableList<Pair<String, MethodCall>> = ArrayList<Pair<String, MethodCall>>().also { calls ->
        MainActivity.getFlutterEngine()!!.binaryMessenger.dartListener = { channel, call -> calls.add(channel to call) }
    }
}
