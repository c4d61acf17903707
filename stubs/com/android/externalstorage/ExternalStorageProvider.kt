// Stand-in for the Android system's external-storage documents provider
// (com.android.externalstorage.documents): documents with ids like "primary:Android/data/x" are the
// files under Environment.getExternalStorageDirectory(). The system registers it; tests do the same.
package com.android.externalstorage

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider
import java.io.File
import java.io.FileNotFoundException

/**
 * Unlike the system provider, this serves only the "primary:" root.
 */
class ExternalStorageProvider : DocumentsProvider() {
    override fun onCreate(): Boolean = true

    /**
     * The system provider lists its storage roots here, but this one reports none, as an empty
     * cursor with no columns.
     */
    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(arrayOf())

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
        cursor(projection).also { addRow(it, fileOf(documentId)) }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        cursor(projection).also { cursor -> fileOf(parentDocumentId).listFiles()?.forEach { addRow(cursor, it) } }

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(documentId), ParcelFileDescriptor.parseMode(mode))

    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val file = File(fileOf(parentDocumentId), displayName)
        val created = if (mimeType == Document.MIME_TYPE_DIR) file.mkdir() else file.createNewFile()
        if (!created) throw IllegalStateException("Failed to create $file")
        return idOf(file)
    }

    override fun deleteDocument(documentId: String) {
        if (!fileOf(documentId).deleteRecursively()) throw IllegalStateException("Failed to delete $documentId")
    }

    override fun isChildDocument(parentDocumentId: String, documentId: String): Boolean =
        documentId.startsWith("$parentDocumentId/")

    private fun root(): File = Environment.getExternalStorageDirectory()

    private fun fileOf(documentId: String): File {
        if (!documentId.startsWith(PRIMARY)) throw FileNotFoundException("No root for $documentId")
        return File(root(), documentId.removePrefix(PRIMARY))
    }

    private fun idOf(file: File): String = PRIMARY + file.relativeTo(root()).path

    private fun cursor(projection: Array<out String>?) = MatrixCursor(projection ?: COLUMNS)

    private fun addRow(cursor: MatrixCursor, file: File) {
        if (!file.exists()) throw FileNotFoundException("Missing file for $file")
        // Every file that isn't a directory gets application/octet-stream here, where the system
        // provider takes the MIME type from the file's extension.
        cursor.newRow()
            .add(Document.COLUMN_DOCUMENT_ID, idOf(file))
            .add(Document.COLUMN_DISPLAY_NAME, file.name)
            .add(Document.COLUMN_MIME_TYPE, if (file.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream")
            .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
    }

    companion object {
        private const val PRIMARY = "primary:"
        private val COLUMNS = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED
        )
    }
}
