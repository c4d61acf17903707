package android.data.file.android_data_file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract

private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
private const val ANDROID_DATA_DOCUMENT_ID = "primary:Android/data"

/** The Android/data tree of the external-storage documents provider, the grant the plugin asks for. */
fun getAndroidDataUri(): String =
    DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, ANDROID_DATA_DOCUMENT_ID).toString()

/** A path under /storage/emulated/0 as a document inside the Android/data tree. */
fun pathToUri(path: String): Uri {
    val documentId = "primary:" + path.removePrefix("/storage/emulated/0").trimStart('/')
    return DocumentsContract.buildDocumentUriUsingTree(Uri.parse(getAndroidDataUri()), documentId)
}

/** Opens the folder picker at Android/data; onActivityResult answers request 11. */
fun openAndroidDataFilePermission(activity: Activity) {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(
        DocumentsContract.EXTRA_INITIAL_URI,
        DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, ANDROID_DATA_DOCUMENT_ID)
    )
    activity.startActivityForResult(intent, 11)
}
