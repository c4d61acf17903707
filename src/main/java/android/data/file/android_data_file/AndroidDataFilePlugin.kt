/*
 * Bridges a Flutter method channel named android_data_file to Android's Storage Access Framework,
 * so Dart code can list, check, delete, write and locally cache documents under a folder the user
 * has granted. onAttachedToEngine stores the binding and registers this object as the handler, and
 * onMethodCall then dispatches on the method name. Most branches move to an IO coroutine, turn the
 * path string into a document URI with pathToUri, wrap it in a DocumentFile and switch back to the
 * main thread to answer. Requesting access needs an attached activity: the pending Result is
 * stored, and onActivityResult answers it after persisting the grant.
 */
package android.data.file.android_data_file

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PathEncoder

/**
 * One instance is both channel handler and activity-result listener, so a permission request and
 * its answer meet through openAndroidDataFilePermissionResult.
 */
class AndroidDataFilePlugin : FlutterPlugin, MethodCallHandler, PluginRegistry.ActivityResultListener,
    ActivityAware {

    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToEngine; reading it, or context below, before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flutterPluginBinding: FlutterPluginBinding
    /**
     * Holds the Result of the latest openAndroidDataFilePermission call, so a second call before
     * the picker returns replaces the first and only the newer one is answered.
     */
    var openAndroidDataFilePermissionResult: Result? = null
    /**
     * Set only while an activity is attached; null otherwise.
     */
    private var activity: Activity? = null
    val context: Context get() = flutterPluginBinding.applicationContext
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        this.flutterPluginBinding = flutterPluginBinding
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "android_data_file")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "hasAndroidDataPermission" -> {
                // The grant counts only if a persisted URI's string equals getAndroidDataUri()
                // exactly; a grant on a parent or child folder is not enough.
                val list = flutterPluginBinding.applicationContext.contentResolver.persistedUriPermissions
                val permission = list.firstOrNull { it.uri.toString() == getAndroidDataUri() }
                val has = permission != null
                result.success(has)
            }
            "directoryChildrenList" -> GlobalScope.launch(Dispatchers.IO) {
                try {
                    val context = flutterPluginBinding.applicationContext
                    val targetPath: String = call.argument("targetPath")!!
                    val targetUri: Uri = pathToUri(targetPath)
                    val directory: DocumentFile? = DocumentFile.fromTreeUri(context, targetUri)
                    // A URI that cannot be wrapped gives the same empty reply as an empty folder.
                    val children: Array<DocumentFile> = directory?.listFiles() ?: emptyArray()
                    // Children whose name cannot be read are dropped from the list.
                    val list: List<String> = children.mapNotNull { it.name }
                    withContext(Dispatchers.Main) {
                        replyPathNameList(result, list)
                    }
                } catch (exception: Exception) {
                    withContext(Dispatchers.Main) {
                        replyEmptyList(result)
                    }
                }
            }
            "fileList" -> {
                // These arguments are read before the coroutine starts and outside its try, so a
                // missing one is not answered with replyEmptyMap.
                val directoryPath = call.argument<String>("directoryPath")!!
                val replaceAfterTime = call.argument<Long>("replaceAfterTime")!!
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val context = flutterPluginBinding.applicationContext
                        val directoryUri = pathToUri(directoryPath)
                        // The cut-off time and this coroutine's scope are passed to getFileList,
                        // which decides what the list keeps.
                        val filteredFileList = FileAndroidTenAction.getFileList(context, this, directoryUri, replaceAfterTime)
                        // If two entries share a name, the later one's time wins; for example
                        // a.txt at 5 then a.txt at 9 maps to 9.
                        val nameToTimeMap = filteredFileList.associate { it.name to it.time }
                        withContext(Dispatchers.Main) {
                            replyFileList(result, nameToTimeMap)
                        }
                    }
                    catch (exception: Exception) {
                        withContext(Dispatchers.Main) {
                            replyEmptyMap(result)
                        }
                    }
                }
            }
            "deleteFile" -> GlobalScope.launch(Dispatchers.IO) {
                try {
                    val context = flutterPluginBinding.applicationContext
                    val targetPath: String = call.argument("path")!!
                    val targetUri: Uri = pathToUri(targetPath)
                    val deleteFile: DocumentFile? = DocumentFile.fromSingleUri(context, targetUri)
                    // A path that yields no DocumentFile is reported as deleted, answering true.
                    val isDeleteSuccessful: Boolean = deleteFile?.delete() ?: true
                    withContext(Dispatchers.Main) {
                        replyDeleteResult(result, isDeleteSuccessful)
                    }
                } catch (exception: Exception) {
                    withContext(Dispatchers.Main) {
                        deleteFileError(result)
                    }
                }
            }
            "deleteDirectory" -> GlobalScope.launch(Dispatchers.IO) {
                try {
                    val context = flutterPluginBinding.applicationContext
                    val targetPath: String = call.argument("targetPath")!!
                    val targetUri: Uri = pathToUri(targetPath)
                    val directory: DocumentFile? = DocumentFile.fromTreeUri(context, targetUri)
                    // As with deleteFile, a null wrapper answers true; the path is wrapped as a
                    // tree here, not as a single document.
                    val isDeleteSuccessful: Boolean = directory?.delete() ?: true
                    withContext(Dispatchers.Main) {
                        deleteDirectoryDone(result, isDeleteSuccessful)
                    }
                } catch (exception: Exception) {
                    withContext(Dispatchers.Main) {
                        deleteDirectoryError(result)
                    }
                }
            }
            "writeFile" -> {
                // Read outside the try, like the fileList arguments.
                val sourcePath: String = call.argument("sourcePath")!!
                val targetPath: String = call.argument("targetPath")!!
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val context = flutterPluginBinding.applicationContext
                        val targetUri: Uri = pathToUri(targetPath)
                        val targetFile: DocumentFile? = DocumentFile.fromSingleUri(context, targetUri)
                        // The parent must itself be a tree URI; a path with no parent directory
                        // throws and is answered false.
                        val parentDirectory: DocumentFile = File(targetPath).parent!!.let {
                            DocumentFile.fromTreeUri(context, pathToUri(it))!!
                        }
                        val sourceFile = File(sourcePath)
                        // The whole source is read into memory before writing.
                        // A source that cannot be read thus leaves the target as it was.
                        val byteArray: ByteArray = sourceFile.readBytes()
                        // An existing target is removed first so the created file takes its place
                        // under the same name rather than beside it.
                        // If it cannot be removed, the write fails.
                        val isExists = targetFile != null && targetFile.exists()
                        if (isExists) {
                            check(targetFile!!.delete())
                        }
                        // A generic binary MIME type is used whatever the file holds; a null
                        // result throws and is answered false.
                        val newFile: DocumentFile = parentDirectory.createFile(
                            "application/octet-stream",
                            File(targetPath).name
                        )!!
                        val resolver: ContentResolver = context.contentResolver
                        // use closes the stream even if write throws.
                        resolver.openOutputStream(newFile.uri)!!.use { outputStream: OutputStream ->
                            outputStream.write(byteArray)
                            outputStream.flush()
                        }
                        withContext(Dispatchers.Main) {
                            // True is sent only after the stream is closed.
                            replyTrue(result)
                        }
                    } catch (exception: Exception) {
                        withContext(Dispatchers.Main) {
                            replyFalse(result)
                        }
                    }
                }
            }
            "exists" -> GlobalScope.launch(Dispatchers.IO) {
                try {
                    val context = flutterPluginBinding.applicationContext
                    val path: String = call.argument("path")!!
                    val targetUri: Uri = pathToUri(path)
                    // The path is wrapped as a tree whether it names a file or a folder; a null
                    // wrapper counts as not existing.
                    val directory: DocumentFile? = DocumentFile.fromTreeUri(context, targetUri)
                    val isExists: Boolean = directory?.exists() == true
                    withContext(Dispatchers.Main) {
                        replyExists(result, isExists)
                    }
                } catch (exception: Exception) {
                    withContext(Dispatchers.Main) {
                        replyFalse(result)
                    }
                }
            }
            "openAndroidDataFilePermission" -> {
                // This Result is kept until onActivityResult answers it.
                // With no activity to open the picker, it is answered false at once.
                openAndroidDataFilePermissionResult = result
                // No stored activity means the picker cannot be opened.
                if(activity != null) openAndroidDataFilePermission(activity!!) else result.success(false)
            }
            "moveToAppCacheDir" -> GlobalScope.launch(Dispatchers.IO) {
                // The plugin is passed along with the call and the result; moveToAppCacheDirCall
                // gives the reply.
                moveToAppCacheDirCall(call, this@AndroidDataFilePlugin, result)
            }
            else -> result.notImplemented()
        }
    }

    // Copies a file from the Android data folder into the app's external cache, unless it is already there
    fun moveToAppCacheDir(androidDataFile: String) : String {
        val context = flutterPluginBinding.applicationContext

        // externalCacheDir is null when external storage is unavailable, and the !! then throws.
        val androidDataCacheDir = File(context.externalCacheDir!!, "android_data")

        if (!androidDataCacheDir!!.exists()) {
            // The result of mkdirs is not checked; a failure shows up later when the copy is
            // written.
            androidDataCacheDir.mkdirs()
        }

        val androidDataCacheDirPath = androidDataCacheDir.path
        val sourceFile = File(androidDataFile)
        val sourceParentPath = sourceFile.parentFile!!.path
        val sourceFileName = sourceFile.name
        // The cached layout is android_data/<encoded parent>/<name>; for /x/y/a.txt the parent
        // "/x/y" is encoded and a.txt goes under it, so files with one name in different folders
        // stay apart when their encoded parents differ.
        val encodedAndroidDataFileParentFileTreeName = PathEncoder.encode(sourceParentPath)
        val cachedFileTreePath = "$encodedAndroidDataFileParentFileTreeName/$sourceFileName"
        val cachedFile = File(androidDataCacheDirPath, cachedFileTreePath)

        // An existing cached file is returned as it is, with no comparison against the source.
        if(!cachedFile.exists()) {
            val cachedFileParent = cachedFile.parentFile
            // With no parent nothing is copied, yet the path is still returned.
            if(cachedFileParent != null) {
                if(!cachedFileParent.exists()) {
                    cachedFileParent.mkdirs()
                }
                val fromAndroidDataDocumentFile = pathToUri(androidDataFile)
                val intoAppDataDocumentFile = Uri.fromFile(cachedFile)
                try {
                    writeToUri(context, fromAndroidDataDocumentFile , intoAppDataDocumentFile)
                } catch (e: Exception) {
                    // A failed copy leaves no partial file to be returned as the cached copy later.
                    cachedFile.delete()
                    // The exception is rethrown so the caller sees the failure.
                    throw e
                }
            }
        }

        // The same path is returned whether the file was copied now or was already cached.
        return cachedFile.path
    }

    private fun writeToUri(
        context: Context,
        sourceUri: Uri,
        targetUri: Uri
    ) {
        // The source is opened before the target, so a source that cannot be opened creates no
        // target file; both streams are closed even when the copy fails.
        context.contentResolver.openInputStream(sourceUri)!!.use { inputStream ->
            context.contentResolver.openOutputStream(targetUri)!!.use { outputStream ->
                inputStream.copyTo(outputStream)
                // Flushing happens before use closes both streams.
                outputStream.flush()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Only the handler is cleared; the stored binding and any pending Result are kept.
        channel.setMethodCallHandler(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Result of the Android data folder access request
        if (requestCode == 11) {
            // A cancelled picker returns no data, so uri is null.
            val uri = data?.data
            // Only the exact Android data tree is accepted; picking any other folder answers false
            // and takes no permission.
            // Cancelling the picker answers false too.
            if(resultCode == Activity.RESULT_OK && uri != null && uri.toString() == getAndroidDataUri()){
                // Read and write are persisted so the grant survives restarts and
                // hasAndroidDataPermission finds it in persistedUriPermissions.
                flutterPluginBinding.applicationContext.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                openAndroidDataFilePermissionResult?.success(true)
            }
            else{
                openAndroidDataFilePermissionResult?.success(false)
            }
            // True marks this result as handled.
            return true
        }
        // Other request codes return false so other listeners can take them.
        return false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The listener is added on each attach; onDetachedFromActivity only clears activity and
        // does not remove it.
        binding.addActivityResultListener(this)
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // A configuration change is treated like a full detach.
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattaching registers the listener again and stores the new activity.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }
}
