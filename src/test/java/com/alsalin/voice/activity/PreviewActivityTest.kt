/*
 * Tests PreviewActivity, which is opened with a "file" extra. MainActivity is built first so its
 * engine exists before the preview starts. A readable image is shown, and saving copies its exact
 * bytes into public Pictures under the same name; a missing file or a missing extra each gives its
 * own failure toast.
 */
package com.alsalin.voice.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.widget.ImageView
import com.alsalin.voice.Dart
import com.alsalin.voice.MainActivity
import com.fendetor.fendetor.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {
    private fun preview(file: String?): PreviewActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val intent = Intent(Intent.ACTION_VIEW).putExtra("file", file)
        return Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsAndSavesTheFlashPhoto() {
        val photo = File.createTempFile("flash", ".png")
        // A real 4x4 PNG is written so the image view has something it can decode.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = preview(photo.path)
        // Allows up to 100 idle rounds, each running the main looper and then sleeping 5 ms, for
        // the image to load.
        repeat(100) { Dart.idle() }
        assertNotNull(activity.findViewById<ImageView>(R.id.photo_view).drawable)
        activity.findViewById<android.view.View>(R.id.acbt_save_pic).performClick()
        assertEquals("已保存至相册", Dart.toast())
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        assertEquals(photo.readBytes().toList(), File(pictures, photo.name).readBytes().toList())
    }

    @Test
    fun toastsWhenThePhotoIsGoneOrMissing() {
        preview("/gone/flash.png").findViewById<android.view.View>(R.id.acbt_save_pic).performClick()
        assertEquals("保存失败", Dart.toast())
        // With no extra at all, the failure toast appears on launch, without any click.
        preview(null)
        assertEquals("闪照获取失败", Dart.toast())
    }
}
