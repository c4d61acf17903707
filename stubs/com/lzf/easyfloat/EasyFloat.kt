// Stand-in for EasyFloat (com.lzf.easyfloat): an app-wide floating window, added to the
// WindowManager as an overlay at a place, found again by its tag and dragged by touch.
package com.lzf.easyfloat

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.interfaces.FloatCallbacks

/**
 * Unlike EasyFloat, show adds the overlay at once without checking or requesting the overlay
 * permission. A second show with a tag already in use replaces the stored window instead of being
 * refused with false sent to createResult.
 */
object EasyFloat {
    private class FloatWindow(val view: View, val windowManager: WindowManager, val callbacks: FloatCallbacks.Builder)

    private val windows = HashMap<String, FloatWindow>()

    fun with(activity: Activity) = Builder(activity)

    fun showAppFloat(tag: String) {
        val window = windows[tag] ?: return
        window.view.visibility = View.VISIBLE
        window.callbacks.show?.invoke(window.view)
    }

    fun dismissAppFloat(tag: String) {
        val window = windows.remove(tag) ?: return
        window.windowManager.removeView(window.view)
        window.callbacks.dismiss?.invoke()
    }

    class Builder(private val activity: Activity) {
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private var tag = ""
        private var x = 0
        private var y = 0
        private val callbacks = FloatCallbacks.Builder()

        fun setLayout(layoutId: Int, invokeView: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setLocation(x: Int, y: Int) = apply {
            this.x = x
            this.y = y
        }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) = apply { callbacks.builder() }

        fun show() {
            val view = LayoutInflater.from(activity).inflate(layoutId, null)
            invokeView?.invoke(view)
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.START or Gravity.TOP
            params.x = x
            params.y = y
            val windowManager = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            var lastX = 0f
            var lastY = 0f
            view.setOnTouchListener { touched, event ->
                callbacks.touchEvent?.invoke(touched, event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        params.x += (event.rawX - lastX).toInt()
                        params.y += (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        windowManager.updateViewLayout(touched, params)
                        callbacks.drag?.invoke(touched, event)
                    }
                    MotionEvent.ACTION_UP -> callbacks.dragEnd?.invoke(touched)
                }
                true
            }
            windowManager.addView(view, params)
            windows[tag] = FloatWindow(view, windowManager, callbacks)
            callbacks.createResult?.invoke(true, null, view)
        }
    }
}
