/*
 * Passes the given String-to-Long map to the Flutter call as its success value.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyFileList(result: MethodChannel.Result, fileList: Map<String, Long>) {
	result.success(fileList)
}
