/*
 * Writes sourcePath to targetPath through FileManager and replies on the main thread: true on
 * success, or false plus a toast on an exception.
 */
package com.alsalin.voice

import com.a.f.kj.FileManager
import com.alsalin.voice.utils.ToastHelper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveFileTask(private val call: MethodCall, private val result: MethodChannel.Result) {
    suspend fun run() {
        // These reads sit outside the try, so a missing argument throws to the caller instead of
        // replying false.
        val sourcePath = call.argument<String>("sourcePath")!!
        val targetPath = call.argument<String>("targetPath")!!
        try {
            FileManager.getInstance().write(sourcePath, targetPath)
            withContext(Dispatchers.Main) { MoveFileSuccessTask(result).run() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { MoveFileFailureTask(result).run() }
            ToastHelper.show("写入失败,请完全重启app,或者卸载重装")
        }
    }
}
