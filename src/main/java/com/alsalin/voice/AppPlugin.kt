/*
 * Routes calls on the "app_plugin" channel. The file methods each launch a task on GlobalScope
 * with the IO dispatcher, so onMethodCall returns at once and the task sends the reply later;
 * those coroutines are not tied to the engine and are not cancelled on detach. showFloat instead
 * runs on the calling thread and replies true after the window is shown. The activity reference
 * exists only between the attach and detach callbacks. The channel sits in the companion, so every
 * instance shares it and the most recent attach replaces it.
 */
package com.alsalin.voice

import android.app.Activity
import com.alsalin.voice.float_view.FloatUtils
import com.alsalin.voice.float_view.model.VoicePackage
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "app_plugin")
        channel?.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "checkRootPath" -> GlobalScope.launch(Dispatchers.IO) { CheckRootPathTask(call, result).run() }
            "clearCache" -> GlobalScope.launch(Dispatchers.IO) { ClearCacheTask(result).run() }
            "deleteFile" -> {
                // targetPath is read on the calling thread, so a missing argument throws here and
                // never reaches the coroutine, unlike the tasks that receive the whole call.
                val targetPath: String = call.argument("targetPath")!!
                GlobalScope.launch(Dispatchers.IO) { DeleteFileTask(targetPath, result).run() }
            }
            "moveFile" -> GlobalScope.launch(Dispatchers.IO) { MoveFileTask(call, result).run() }
            "loadParentList" -> GlobalScope.launch(Dispatchers.IO) { loadParentList(call, result) }
            "awaitFileManager" -> GlobalScope.launch(Dispatchers.IO) { awaitAndReply(result) }
            "showFloat" -> {
                // This throws when no activity is attached or when voicePackage is missing or
                // lacks a voices list; in either case no reply is sent.
                FloatUtils.show(activity!!, VoicePackage.from(call.argument<Map<*, *>>("voicePackage")!!))
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    companion object {
        /** The channel to the Dart side, which the floating window's clicks call. */
        var channel: MethodChannel? = null
    }
}
