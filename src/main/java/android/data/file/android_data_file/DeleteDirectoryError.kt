/*
 * Answers a failed directory deletion by sending false as a normal success reply.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

fun deleteDirectoryError(result: MethodChannel.Result) {
    result.success(false)
}
