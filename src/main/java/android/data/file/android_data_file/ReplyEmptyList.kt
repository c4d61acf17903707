/*
 * Answers a Flutter method call successfully with an empty string list.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyEmptyList(result: MethodChannel.Result) {
	result.success(listOf<String>())
}
