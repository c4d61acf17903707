package com.a.f.kj

import com.alsalin.voice.App
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** The app's file manager. */
class c private constructor() {
    private fun cacheDirs(): List<File> = listOfNotNull(App.context.cacheDir, App.context.externalCacheDir)

    /** Empties the app's cache folders. */
    fun a() {
        cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /** The names in the folder [path]. */
    fun b(path: String): List<String> = File(path).list()?.toList() ?: emptyList()

    /** Deletes the file or folder [path]. */
    fun c(path: String) {
        File(path).deleteRecursively()
    }

    /** Readies the manager: the cache folders exist when it returns. */
    fun e(scope: CoroutineScope) {
        cacheDirs().forEach { it.mkdirs() }
    }

    /** Writes the bytes of [source] over [target], making its folders; throws when it can't. */
    fun h(source: String, target: String) {
        File(source).copyTo(File(target), overwrite = true)
    }

    /** Whether [path] exists. */
    fun i(path: String): Boolean = File(path).exists()

    companion object {
        private val instance = c()

        fun b(): c = instance
    }
}
