// Stand-in for the Flutter engine: no Dart VM, only the messenger that channels use and the
// plugin registry.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(context: Context) {
    val binaryMessenger = BinaryMessenger()
    val plugins = PluginRegistry(context.applicationContext, binaryMessenger)
}
