/*
 * Deletes targetPath, which is passed in at construction rather than read from the call, then
 * replies true on the main thread through DeleteFileResultTask.
 */
package com.alsalin.voice

import com.a.f.kj.FileManager
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFileTask(private val targetPath: String, private val result: MethodChannel.Result) {
    suspend fun run() {
        FileManager.getInstance().delete(targetPath)
        withContext(Dispatchers.Main) { DeleteFileResultTask(result).run() }
    }
}
