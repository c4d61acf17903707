/*
 * Checks whether the "rootPath" argument exists and replies to Flutter on the main thread; any
 * exception, including a missing argument, replies false and shows a toast.
 */
package com.alsalin.voice

import com.a.f.kj.FileManager
import com.alsalin.voice.utils.ToastHelper
import android.data.file.android_data_file.replyExists
import android.data.file.android_data_file.replyFalse
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckRootPathTask(private val call: MethodCall, private val result: MethodChannel.Result) {
    suspend fun run() {
        try {
            // The !! turns a missing argument into an exception, which takes the false-reply path.
            val rootPath = call.argument<String>("rootPath")!!
            val ifExists = FileManager.getInstance().exists(rootPath)
            withContext(Dispatchers.Main) { replyExists(result, ifExists) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { replyFalse(result) }
            ToastHelper.show("检查文件是否存在失败,请先看教程")
        }
    }
}
