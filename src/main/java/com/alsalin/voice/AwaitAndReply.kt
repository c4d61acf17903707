/*
 * Prepares the shared FileManager with the caller's coroutine scope, then replies true to Flutter.
 */
package com.alsalin.voice

import com.a.f.kj.FileManager
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.awaitAndReply(result: MethodChannel.Result) {
    FileManager.getInstance().prepare(this)
    // Switches to the main thread because Flutter results are delivered there.
    withContext(Dispatchers.Main) { result.success(true) }
}
