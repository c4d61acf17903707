/*
 * Copies the file named by the "file" argument into the public Pictures folder under the same
 * name, replacing any earlier copy. It asks the media scanner to index the copy and replies with a
 * map of isSuccess plus filePath or errorMessage. The context is captured on attach for that scan.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.io.File

/** The app's own gallery plugin: saves an image into the shared Pictures folder. */
class GalleryPlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "saveFileToGallery" -> result.success(saveFileToGallery(call.argument("file")))
            else -> result.notImplemented()
        }
    }

    /**
     * Any exception, including the one from a null file argument, becomes isSuccess false with the
     * exception's message, so the Dart side gets a map and never a channel error.
     */
    private fun saveFileToGallery(file: String?): Map<String, Any?> = try {
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val saved = File(file!!).copyTo(File(pictures, File(file).name), overwrite = true)
        MediaScannerConnection.scanFile(context, arrayOf(saved.path), null, null)
        mapOf("isSuccess" to true, "filePath" to saved.path)
    } catch (e: Exception) {
        mapOf("isSuccess" to false, "errorMessage" to e.message)
    }
}
