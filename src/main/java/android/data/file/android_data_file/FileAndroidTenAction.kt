package android.data.file.android_data_file

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** File listing through the documents provider, as Android 10 and later require for Android/data. */
object FileAndroidTenAction {
    class FileEntry(val name: String, val time: Long)

    /** The files in the directory changed after [replaceAfterTime], while [scope] is active. */
    fun getFileList(context: Context, scope: CoroutineScope, directoryUri: Uri, replaceAfterTime: Long): List<FileEntry> {
        val directory = DocumentFile.fromTreeUri(context, directoryUri) ?: return emptyList()
        return directory.listFiles()
            .filter { scope.isActive && it.isFile && it.lastModified() > replaceAfterTime }
            .map { FileEntry(it.name!!, it.lastModified()) }
    }
}
