/*
 * Replies true to Flutter, the success answer for a file move.
 */
package com.alsalin.voice

import io.flutter.plugin.common.MethodChannel

class MoveFileSuccessTask(private val result: MethodChannel.Result) {
    fun run() {
        result.success(true)
    }
}
