/*
 * Answers a Flutter method call successfully with the boolean true.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyTrue(result: MethodChannel.Result) {
	result.success(true)
}
