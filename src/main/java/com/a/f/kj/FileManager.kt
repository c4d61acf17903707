package com.a.f.kj

import com.alsalin.voice.App
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** The app's file manager. */
class FileManager private constructor() {
    private fun cacheDirs(): List<File> = listOfNotNull(App.context.cacheDir, App.context.externalCacheDir)

    /** Empties the app's cache folders. */
    fun clearCache() {
        cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /** The names in the folder [path]. */
    fun listNames(path: String): List<String> = File(path).list()?.toList() ?: emptyList()

    /** Deletes the file or folder [path]. */
    fun delete(path: String) {
        File(path).deleteRecursively()
    }

    /** Readies the manager: the cache folders exist when it returns. */
    fun prepare(scope: CoroutineScope) {
        cacheDirs().forEach { it.mkdirs() }
    }

    /** Writes the bytes of [source] over [target], making its folders; throws when it can't. */
    fun write(source: String, target: String) {
        File(source).copyTo(File(target), overwrite = true)
    }

    /** Whether [path] exists. */
    fun exists(path: String): Boolean = File(path).exists()

    companion object {
        private val instance = FileManager()

        fun getInstance(): FileManager = instance
    }
}
