/*
 * Returns the path name list given at construction as the Flutter result.
 */
package com.alsalin.voice

import io.flutter.plugin.common.MethodChannel

class ReturnPathListTask(
    private val result: MethodChannel.Result,
    private val pathNameList: List<String>
) {
    fun run() {
        result.success(pathNameList)
    }
}
