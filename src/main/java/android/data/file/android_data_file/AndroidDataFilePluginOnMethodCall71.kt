package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

/**
 * Sends deleteResult back unchanged; the outcome comes from the caller.
 */
inline fun onMethodCall71(result: MethodChannel.Result, deleteResult:Boolean) {
    result.success(deleteResult)
}
