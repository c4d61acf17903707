/*
 * Lists names under a caller-given parent path via FileManager, then replies through
 * ReturnPathListTask on the main thread.
 */
package com.alsalin.voice

import com.a.f.kj.FileManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadParentList(call: MethodCall, result: MethodChannel.Result) {
    // The !! throws when the call has no parentPath argument.
    val parentPath = call.argument<String>("parentPath")!!
    val files = FileManager.getInstance().listNames(parentPath)
    withContext(Dispatchers.Main) {
        ReturnPathListTask(result, files).run()
    }
}
