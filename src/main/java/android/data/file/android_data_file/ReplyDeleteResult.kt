/*
 * Passes the given delete outcome to the Flutter method call as its success value.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyDeleteResult(result: MethodChannel.Result, deleteResult: Boolean) {
	result.success(deleteResult)
}
