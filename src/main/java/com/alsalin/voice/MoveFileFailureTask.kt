/*
 * Replies false to Flutter, the failure answer for a file move.
 */
package com.alsalin.voice

import io.flutter.plugin.common.MethodChannel

class MoveFileFailureTask(private val result: MethodChannel.Result) {
    fun run() {
        result.success(false)
    }
}
