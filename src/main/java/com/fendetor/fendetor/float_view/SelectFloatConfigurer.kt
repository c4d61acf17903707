/*
 * Sets up the callbacks for the app-wide float window "ry_select_window". Once the window is
 * created it is shown. Each time it shows, its auto-send switch is reset from overlay permission
 * and VIP status. While it is dragged, its on-screen position is saved through the shared editor.
 * Instances can be passed wherever a builder lambda is expected.
 */
package com.fendetor.fendetor.float_view

import android.app.Activity
import android.content.SharedPreferences
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.alsalin.voice.AppPlugin
import com.alsalin.voice.float_view.FloatUtils
import com.fendetor.fendetor.R
import com.fendetor.fendetor.permission.OverlayPermission
import com.alsalin.voice.utils.ToastHelper
import com.fendetor.fendetor.utils.VipPopup
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.FloatCallbacks

/**
 * 悬浮选择框配置器
 *
 * 为悬浮选择框注册 createResult/show/hide/dismiss/touchEvent/drag/dragEnd 回调，
 * 拖拽时把悬浮窗位置写入 [editor]。
 */
class SelectFloatConfigurer(
    private val activity: Activity,
    private val editor: SharedPreferences.Editor
) : (FloatCallbacks.Builder) -> Unit {

    /**
     * Delegates to configure, so invoking the object and calling configure directly register the
     * same callbacks.
     */
    override fun invoke(builder: FloatCallbacks.Builder) {
        configure(builder)
    }

    fun configure(builder: FloatCallbacks.Builder) {
        builder.createResult { _, _, _ ->
            EasyFloat.showAppFloat("ry_select_window")
        }

        builder.show { floatView ->
            val contentView = floatView.findViewById<ViewGroup>(R.id.iv_float_content)
            val autoSwitch = contentView.findViewById<SwitchCompat>(R.id.switch_auto_send)

            // 初始化状态，只有有权限且是VIP的用户才能开启
            autoSwitch.isChecked =
                OverlayPermission.hasPermission(activity) && FloatUtils.voicePackage()?.vip?.isVip == true

            // 开关变化监听
            autoSwitch.setOnCheckedChangeListener { view, isChecked ->
                if (view.isPressed) {
                    // Only changes made by a user press get this far. The isChecked assignments
                    // below fire this listener again, but those calls are ignored, so they do not
                    // loop.
                    if (isChecked) {
                        if (FloatUtils.voicePackage()?.vip?.isVip == true) {
                            // 检查权限
                            if (!OverlayPermission.hasPermission(activity)) {
                                // 先关闭悬浮窗
                                EasyFloat.dismissAppFloat("ry_select_window")
                                // The switch is not reset here because the window has just been
                                // dismissed. The next show recomputes its state from permission
                                // and VIP status.
                                OverlayPermission.request(activity)
                                return@setOnCheckedChangeListener
                            }
                            autoSwitch.isChecked = true
                        } else {
                            // Non-VIP users are turned back off and sent to the VIP page; the
                            // channel call is skipped when channel is null.
                            autoSwitch.isChecked = false
                            VipPopup.show(activity)
                            AppPlugin.channel?.invokeMethod("pushVipPage", null)
                            ToastHelper.show("自动发送只针对2级vip开放")
                        }
                    } else {
                        autoSwitch.isChecked = false
                    }
                }
            }
        }

        // The hide, dismiss and touch hooks are registered empty and take no action.
        builder.hide {
        }
        builder.dismiss {
        }
        builder.touchEvent { view, event ->
        }
        builder.drag { view, event ->
            // 记录拖拽后的悬浮窗位置
            val location = intArrayOf(0, 0)
            // Fills location with the view's top-left corner in screen coordinates, x first and
            // then y.
            view.getLocationOnScreen(location)

            editor.putInt("float_x", location[0])
            editor.putInt("float_y", location[1])
            // Runs on every drag event, so the last position reported during the drag is the one
            // kept.
            editor.apply()
        }
        builder.dragEnd {
        }
    }
}
