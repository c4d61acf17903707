/*
 * Answers a Flutter method call successfully with an empty String-to-Long map.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyEmptyMap(result: MethodChannel.Result) {
	result.success(mapOf<String, Long>())
}
