/*
 * Clears the file cache, then replies true on the main thread through ClearCacheResultTask once
 * clearCache returns.
 */
package com.alsalin.voice

import com.a.f.kj.FileManager
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheTask(private val result: MethodChannel.Result) {
    suspend fun run() {
        FileManager.getInstance().clearCache()
        withContext(Dispatchers.Main) { ClearCacheResultTask(result).run() }
    }
}
