/*
 * Completes the Flutter result with true, with no checks.
 */
package com.alsalin.voice

import io.flutter.plugin.common.MethodChannel

class ClearCacheResultTask(private val result: MethodChannel.Result) {
    fun run() {
        result.success(true)
    }
}
