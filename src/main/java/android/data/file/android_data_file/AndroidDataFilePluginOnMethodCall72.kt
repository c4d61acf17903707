package android.data.file.android_data_file

import io.flutter.plugin.common.MethodChannel

/**
 * Always replies false; nothing from the request is read.
 */
inline fun onMethodCall72( result: MethodChannel.Result) {
    result.success(false)
}
