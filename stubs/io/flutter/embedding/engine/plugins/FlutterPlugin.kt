// Stand-in for the Flutter engine's plugin embedding: FlutterPlugin with its binding, and the
// engine's plugin registry, which attaches each plugin to the engine and to the activity.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)

    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)
}

class PluginRegistry(private val context: Context, private val messenger: BinaryMessenger) {
    private val plugins = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()
    private var activityBinding: ActivityPluginBinding? = null

    fun add(plugin: FlutterPlugin) {
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context, messenger))
        activityBinding?.let { (plugin as? ActivityAware)?.onAttachedToActivity(it) }
    }

    fun get(pluginClass: Class<out FlutterPlugin>): FlutterPlugin? = plugins[pluginClass]

    fun attachToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        plugins.values.forEach { (it as? ActivityAware)?.onAttachedToActivity(binding) }
    }
}
