/*
 * Tests each "app_plugin" method through the Dart helper against a voices folder in the activity's
 * files dir. Failure cases also check the toast; a null from Dart.toast means no toast appeared
 * within its polling window.
 */
package com.alsalin.voice

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPluginTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val folder = File(activity.filesDir, "voices").apply { mkdirs() }

    private fun call(method: String, vararg arguments: Pair<String, Any>) = Dart.call("app_plugin", method, mapOf(*arguments))

    @Test
    fun checksRootPath() {
        // Existing and missing folders reply true and false with no toast; leaving out rootPath
        // replies false and shows the tutorial toast.
        assertEquals(true, call("checkRootPath", "rootPath" to folder.path))
        assertEquals(false, call("checkRootPath", "rootPath" to File(folder, "missing").path))
        assertNull(Dart.toast())
        assertEquals(false, call("checkRootPath"))
        assertEquals("检查文件是否存在失败,请先看教程", Dart.toast())
    }

    @Test
    fun movesListsAndDeletesFiles() {
        val source = File(activity.cacheDir, "source.amr").apply { writeText("voice") }
        // The target's missing parent folder sub is created by the move.
        assertEquals(true, call("moveFile", "sourcePath" to source.path, "targetPath" to "${folder.path}/sub/a.amr"))
        assertEquals("voice", File(folder, "sub/a.amr").readText())
        assertEquals(listOf("sub"), call("loadParentList", "parentPath" to folder.path))
        assertEquals(true, call("deleteFile", "targetPath" to "${folder.path}/sub"))
        assertFalse(File(folder, "sub").exists())
        assertNull(Dart.toast())
        // A missing source replies false and shows a toast.
        assertEquals(false, call("moveFile", "sourcePath" to "${folder.path}/gone.amr", "targetPath" to "${folder.path}/b.amr"))
        assertEquals("写入失败,请完全重启app,或者卸载重装", Dart.toast())
    }

    @Test
    fun readiesAndClearsTheCache() {
        activity.cacheDir.deleteRecursively()
        assertEquals(true, call("awaitFileManager"))
        File(activity.cacheDir, "old/a.tmp").apply { parentFile!!.mkdirs() }.writeText("x")
        assertEquals(true, call("clearCache"))
        // list() must not be null here, so clearCache leaves the cache folder in place and only
        // empties it.
        assertEquals(0, activity.cacheDir.list()!!.size)
        // An unknown method reaches notImplemented, which Reply records as the NotImplemented
        // marker.
        assertEquals(Dart.NotImplemented, call("unknown"))
    }
}
