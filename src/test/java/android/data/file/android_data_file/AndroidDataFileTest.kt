/*
 * Robolectric tests that act as the Dart side on the "android_data_file" channel through the Dart
 * helper. Before each test, a documents provider is registered for the external-storage authority
 * and a fake data folder for another app is filled with one subfolder and two files with set
 * modification times. Each test builds its own MainActivity, so the engine and plugins exist
 * before any call is made.
 */
package android.data.file.android_data_file

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import com.alsalin.voice.Dart
import com.alsalin.voice.MainActivity
import com.android.externalstorage.ExternalStorageProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidDataFileTest {
    /**
     * Built at field initialisation, before any test body runs, so MainActivity.getFlutterEngine
     * returns this activity's engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val other = File(Environment.getExternalStorageDirectory(), "Android/data/com.other.app")
    /**
     * The plugin is given the /storage/emulated/0 form of the path, while the files are created
     * through Environment's storage directory.
     */
    private val otherPath = "/storage/emulated/0/Android/data/com.other.app"

    /**
     * The provider must be registered before each test so that DocumentFile tree URIs for this
     * authority resolve to real files.
     */
    @Before
    fun registerProvider() {
        // As the system declares its external-storage documents provider.
        Robolectric.buildContentProvider(ExternalStorageProvider::class.java).create(ProviderInfo().apply {
            authority = "com.android.externalstorage.documents"
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
        File(other, "folder").mkdirs()
        // The two times, 1,000,000 and 5,000,000 ms, sit on either side of the 3,000,000 threshold
        // used by the fileList test, so only b.txt passes it.
        File(other, "a.txt").apply { writeText("a") }.setLastModified(1_000_000)
        File(other, "b.txt").apply { writeText("b") }.setLastModified(5_000_000)
    }

    private fun call(method: String, vararg arguments: Pair<String, Any>) = Dart.call("android_data_file", method, mapOf(*arguments))

    /**
     * Sends the permission request without waiting, checks that the plugin started the tree picker
     * with request code 11, returns the given result to the activity and only then waits for the
     * reply.
     */
    private fun pick(uri: String?, resultCode: Int = Activity.RESULT_OK): Any? {
        val reply = Dart.send("android_data_file", "openAndroidDataFilePermission")
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        assertEquals(11, picker.requestCode)
        // A null uri produces a result with no data Intent, as a cancelled picker would.
        shadowOf(activity).receiveResult(picker.intent, resultCode, uri?.let { Intent().setData(Uri.parse(it)) })
        return reply.await()
    }

    @Test
    fun grantIsTakenOnlyForTheAndroidDataTree() {
        assertEquals(false, call("hasAndroidDataPermission"))
        assertEquals(false, pick(null, Activity.RESULT_CANCELED))
        assertEquals(false, pick("content://com.android.externalstorage.documents/tree/primary%3ADownload"))
        assertEquals(false, call("hasAndroidDataPermission"))
        assertEquals(true, pick(getAndroidDataUri()))
        assertEquals(true, call("hasAndroidDataPermission"))
    }

    @Test
    fun listsChildrenAndFilesChangedAfterTime() {
        assertEquals(setOf("a.txt", "b.txt", "folder"), (call("directoryChildrenList", "targetPath" to otherPath) as List<*>).toSet())
        // The reply maps file names to modification times. The folder is left out because it is
        // not a file, and a.txt at 1,000,000 is older than 3,000,000.
        assertEquals(mapOf("b.txt" to 5_000_000L), call("fileList", "directoryPath" to otherPath, "replaceAfterTime" to 3_000_000L))
    }

    @Test
    fun writesOverTheTargetAndTellsWhatExists() {
        val source = File.createTempFile("source", ".txt").apply { writeText("new bytes") }
        assertEquals(true, call("writeFile", "sourcePath" to source.path, "targetPath" to "$otherPath/a.txt"))
        assertEquals("new bytes", File(other, "a.txt").readText())
        // A missing source replies false, leaves the target's content as it was and leaves no
        // extra file beginning with "a" in the folder.
        assertEquals(false, call("writeFile", "sourcePath" to "${source.path}.missing", "targetPath" to "$otherPath/a.txt"))
        assertEquals("new bytes", File(other, "a.txt").readText())
        assertEquals(listOf("a.txt"), other.list()!!.filter { it.startsWith("a") })
        assertEquals(true, call("exists", "path" to "$otherPath/a.txt"))
        assertEquals(false, call("exists", "path" to "$otherPath/missing.txt"))
    }

    @Test
    fun deletesFilesAndDirectories() {
        File(other, "folder/inner.txt").writeText("x")
        assertEquals(true, call("deleteFile", "path" to "$otherPath/a.txt"))
        assertEquals(true, call("deleteDirectory", "targetPath" to "$otherPath/folder"))
        assertEquals(listOf("b.txt"), other.list()!!.toList())
    }

    @Test
    fun copiesOtherAppsFilesIntoTheCache() {
        // Another app's file is copied under the external cache. The app's own package path and
        // paths outside Android/data come back unchanged.
        val copy = call("moveToAppCacheDir", "androidDataFile" to "$otherPath/b.txt") as String
        assertNotEquals("$otherPath/b.txt", copy)
        assertEquals(true, copy.startsWith(activity.externalCacheDir!!.path))
        assertEquals("b", File(copy).readText())
        for (path in listOf("/storage/emulated/0/Android/data/com.fendetor.fendetor/files/c.txt", "/storage/emulated/0/Download/d.txt")) {
            assertEquals(path, call("moveToAppCacheDir", "androidDataFile" to path))
        }
        assertFalse(copy.contains(otherPath))
        // A path that does not exist yet comes back unchanged, and once the file exists the next
        // call returns a readable copy, so the earlier failure is not remembered.
        val later = "$otherPath/later.txt"
        assertEquals(later, call("moveToAppCacheDir", "androidDataFile" to later))
        File(other, "later.txt").writeText("later")
        assertEquals("later", File(call("moveToAppCacheDir", "androidDataFile" to later) as String).readText())
    }
}
