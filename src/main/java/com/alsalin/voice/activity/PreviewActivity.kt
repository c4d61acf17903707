/*
 * Shows an image whose path comes from the intent's "file" extra, loaded by Glide, with a button
 * that saves it to the gallery. Saving calls the GalleryPlugin on MainActivity's Flutter engine
 * directly, passing a "saveFileToGallery" call, and turns its map result into a toast.
 */
package com.alsalin.voice.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.fendetor.fendetor.R
import com.alsalin.voice.MainActivity
import com.alsalin.voice.utils.ToastHelper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.GalleryPlugin

class PreviewActivity : AppCompatActivity() {

    private fun saveToGallery(file: String?,view:View){
        try {
            val flutterEngine = MainActivity.getFlutterEngine()
            //get the custom plugin registered for the engine and manually call its MethodHandler
            val plugin = flutterEngine?.plugins?.get(GalleryPlugin::class.java) as? GalleryPlugin
            // Only success reacts. error and notImplemented do nothing, and a missing engine or
            // plugin skips the call without notice.
            plugin?.onMethodCall(MethodCall("saveFileToGallery", mapOf("file" to file)),object:MethodChannel.Result{
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                }

                override fun success(result: Any?) {
                    val map=result as? Map<*,*>?
                    if(map==null||!map.containsKey("isSuccess")){
                        return
                    }
                    ToastHelper.show(if (map["isSuccess"] == true)"已保存至相册" else "保存失败")
                }

                override fun notImplemented() {
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preview_activity)
        title="闪照预览"
        val path=intent.getStringExtra("file");
        // Without a path, the screen stays open with no image loaded and no save listener
        // attached.
        if(path==null){
            ToastHelper.show("闪照获取失败");
            return;
        }
        val photoView=findViewById<ImageView>(R.id.photo_view);
        Glide.with(this).load(path).into(photoView);
        val acb=findViewById<View>(R.id.acbt_save_pic);
        acb.setOnClickListener { view: View ->saveToGallery(path,view) }
    }
}
