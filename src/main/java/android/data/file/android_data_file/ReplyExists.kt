/*
 * Passes the given existence flag to the Flutter call as its success value.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

internal fun replyExists(result: MethodChannel.Result, exists: Boolean) {
	result.success(exists)
}
