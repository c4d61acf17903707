/*
 * Registers the three plugins on the engine Flutter hands to the activity, and keeps that engine
 * in a static field so tests and other code can reach its channels; the field holds whichever
 * engine was configured last.
 */
package com.alsalin.voice

import android.data.file.android_data_file.AndroidDataFilePlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import unnamed.GalleryPlugin

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AndroidDataFilePlugin())
        flutterEngine.plugins.add(AppPlugin())
        flutterEngine.plugins.add(GalleryPlugin())
        engine = flutterEngine
    }

    companion object {
        private var engine: FlutterEngine? = null

        fun getFlutterEngine(): FlutterEngine? = engine
    }
}
