/*
 * A smoke test: launching MainActivity must register all three plugins on its engine, and on a
 * fresh setup the channel must report no Android/data grant. The reply is also printed so the
 * run's output shows it.
 */
package com.alsalin.voice

import android.data.file.android_data_file.AndroidDataFilePlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.GalleryPlugin

/** The README's start: launches MainActivity and asks, as the Dart side would, for the Android/data grant. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val engine = MainActivity.getFlutterEngine()!!
        listOf(AndroidDataFilePlugin::class.java, AppPlugin::class.java, GalleryPlugin::class.java)
            .forEach { assertNotNull(engine.plugins.get(it)) }
        val reply = Dart.call("android_data_file", "hasAndroidDataPermission")
        println("hasAndroidDataPermission: $reply")
        assertEquals(false, reply)
    }
}
