/*
 * Passes the given string list to the Flutter call as its success value.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyPathNameList(result: MethodChannel.Result, pathNameList: List<String>) {
	result.success(pathNameList)
}
