// Stand-in for the Flutter engine's FlutterActivity: it makes the engine when it is created, lets
// the subclass configure it, attaches the plugins to itself and hands activity results to them.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

open class FlutterActivity : Activity() {
    private lateinit var activityBinding: ActivityPluginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flutterEngine = FlutterEngine(this)
        configureFlutterEngine(flutterEngine)
        activityBinding = ActivityPluginBinding(this)
        flutterEngine.plugins.attachToActivity(activityBinding)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityBinding.onActivityResult(requestCode, resultCode, data)
    }
}
