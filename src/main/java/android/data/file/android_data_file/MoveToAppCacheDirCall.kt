/*
 * Answers the move-to-cache call with a usable path. A path under another app's Android/data
 * folder goes through the plugin's moveToAppCacheDir. Any other path, or one whose handling
 * throws, is returned as given. Each reply is sent on the main dispatcher, so this must run inside
 * a coroutine.
 */
package android.data.file.android_data_file

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun moveToAppCacheDirCall(call: MethodCall,plugin: AndroidDataFilePlugin, result: MethodChannel.Result) {
    val androidDataFile = call.argument<String>("androidDataFile")!!

    try {
        if(androidDataFile.startsWith("/storage/emulated/0/Android/data")) {
            // Paths inside this app's own data folder are returned unchanged
            if(androidDataFile.startsWith("/storage/emulated/0/Android/data/" + plugin.context.applicationContext.packageName)){
                withContext(Dispatchers.Main){
                    result.success(androidDataFile)
                }
            }else{
                val path=plugin.moveToAppCacheDir(androidDataFile)
                withContext(Dispatchers.Main){
                    result.success(path)
                }
            }
        }else {
            withContext(Dispatchers.Main){
                result.success(androidDataFile)
            }
        }
    }catch (e:Exception){
        withContext(Dispatchers.Main){
           result.success(androidDataFile)
        }
    }

}
