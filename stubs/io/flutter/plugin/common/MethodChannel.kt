// Stand-in for the Flutter engine's io.flutter.plugin.common (MethodCall, MethodChannel,
// BinaryMessenger, PluginRegistry): calls cross between the Dart side and Android as objects,
// not as encoded messages.
package io.flutter.plugin.common

import android.content.Intent

class MethodCall(val method: String, val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMethodCallHandler(name, handler)

    /** A call from Android to the Dart side, handed to whatever it listens with. */
    fun invokeMethod(method: String, arguments: Any?) {
        messenger.dartListener?.invoke(name, MethodCall(method, arguments))
    }
}

class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** The Dart side's listener: it gets the channel's name and each call that Android invokes. */
    var dartListener: ((String, MethodCall) -> Unit)? = null

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A call from the Dart side on [channel]: its handler answers through [result]. */
    fun callFromDart(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}

interface PluginRegistry {
    interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
}
