/*
 * Answers a Flutter method call successfully with the boolean false.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyFalse(result: MethodChannel.Result) {
	result.success(false)
}
