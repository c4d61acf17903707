/*
 * Sends the directory deletion's boolean outcome back to the Flutter caller unchanged.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

fun deleteDirectoryDone(result: MethodChannel.Result, deleteResult:Boolean) {
    result.success(deleteResult)
}
