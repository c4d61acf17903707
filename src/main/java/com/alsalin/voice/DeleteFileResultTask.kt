/*
 * Replies true to Flutter, the answer sent after a delete.
 */
package com.alsalin.voice

import io.flutter.plugin.common.MethodChannel

class DeleteFileResultTask(private val result: MethodChannel.Result) {
    fun run() {
        result.success(true)
    }
}
