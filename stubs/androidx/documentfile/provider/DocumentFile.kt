// Stand-in for androidx.documentfile's DocumentFile: a document of a documents provider, read and
// changed through the ContentResolver and DocumentsContract.
package androidx.documentfile.provider

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document

/**
 * Unlike androidx, where a single-URI document is a separate subclass that throws
 * UnsupportedOperationException from listFiles and createFile, here one class serves tree and
 * single URIs alike. So those calls on a fromSingleUri document go to the documents provider
 * instead of throwing.
 */
class DocumentFile private constructor(private val context: Context, val uri: Uri) {
    val name: String?
        get() = query(Document.COLUMN_DISPLAY_NAME) { it.getString(0) }

    val isFile: Boolean
        get() = query(Document.COLUMN_MIME_TYPE) { it.getString(0) }.let { it != null && it != Document.MIME_TYPE_DIR }

    fun lastModified(): Long = query(Document.COLUMN_LAST_MODIFIED) { it.getLong(0) } ?: 0L

    fun exists(): Boolean = query(Document.COLUMN_DOCUMENT_ID) { true } ?: false

    fun delete(): Boolean = try {
        DocumentsContract.deleteDocument(context.contentResolver, uri)
    } catch (e: Exception) {
        false
    }

    fun createFile(mimeType: String, displayName: String): DocumentFile? =
        DocumentsContract.createDocument(context.contentResolver, uri, mimeType, displayName)
            ?.let { DocumentFile(context, it) }

    fun listFiles(): Array<DocumentFile> {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri))
        val children = ArrayList<DocumentFile>()
        context.contentResolver.query(childrenUri, arrayOf(Document.COLUMN_DOCUMENT_ID), null, null)?.use {
            while (it.moveToNext()) {
                children.add(DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, it.getString(0))))
            }
        }
        return children.toTypedArray()
    }

    /** One column of this document, or null where it can't be read. */
    private fun <T> query(column: String, read: (android.database.Cursor) -> T): T? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) read(it) else null
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        /** The tree's own document, or the document a tree URI names inside it. */
        fun fromTreeUri(context: Context, treeUri: Uri): DocumentFile? {
            val segments = treeUri.pathSegments
            val documentId = if (segments.size >= 4 && segments[2] == "document") DocumentsContract.getDocumentId(treeUri)
            else DocumentsContract.getTreeDocumentId(treeUri)
            return DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId))
        }

        fun fromSingleUri(context: Context, singleUri: Uri): DocumentFile? = DocumentFile(context, singleUri)
    }
}
