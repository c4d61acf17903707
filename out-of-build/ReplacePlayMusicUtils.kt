package com.alsalin.voice.utils

import com.app.voice.wechat.WxVoiceFile
import com.app.voice.wechat.WxVoiceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object ReplacePlayMusicUtils {

    @Volatile
    private var replace = false
    var replaceJobList: MutableList<Job> = mutableListOf()


    /**
     *  替换微信语音文件
     */
    fun replaceWXVoice(
        playPath: String,
        wxVoicePath: List<String>,
        extension:List<String>
    ) {
        replace = false
        val replaceAfterTime: Long = System.currentTimeMillis()
        try {
            for (job in replaceJobList) {
                job.cancel()
            }
            replaceJobList.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        wxVoicePath.forEach { path ->
            // 在 IO 线程执行数据库和文件 I/O
            val job = GlobalScope.launch(Dispatchers.IO) {
                val target = mutableMapOf<String, WxVoiceFile>()
                val startTime = System.currentTimeMillis()
                // replace is shared by every job, so the first job to replace or time out stops
                // all paths.
                while (!replace && isActive) {
                    val dbStart = System.currentTimeMillis()
                    val newData =
                        if (WxVoiceHelper.getStore().exists(path)) {
                            val query = WxVoiceHelper.getStore().queryVoices(this,path, replaceAfterTime)
                            WxVoiceHelper.filterByExtension(query, extension)
                        } else {
                            emptyList()
                        }

                    // 只取出在执行操作后新增的记录
                    newData.forEach { data ->
                        if (data.time() > replaceAfterTime
                            && !target.containsKey(data.path())
                        ) {
                            target[data.path()] = data
                        }
                    }
                    for (a in target.values) {
                        val b = newData.find { it.path() == a.path() }
                        if (b != null) {
                            // 两条记录的时间要相差超过 10 毫秒
                            if (b.time() - a.time() > 10) {
                                WxVoiceHelper.getStore().replaceVoice(playPath,a.path())
                                replace = true
                                ToastHelper.show("操作成功，可以松手发送啦")
                                // This only leaves the for loop; the while loop then ends because
                                // replace is now true.
                                break
                            }
                        }
                    }

                    // The 15000 ms limit counts from the call, not from this job's startTime.
                    if (System.currentTimeMillis() - replaceAfterTime > 15000) {
                        replace = true
                        ToastHelper.show("微信一秒语音操作超时")
                    }
                }
            }
            replaceJobList.add(job)
        }
    }
}
