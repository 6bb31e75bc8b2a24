package com.fenrorex.youdao.manager

import android.annotation.SuppressLint
import android.os.Build
import android.util.Base64
import com.fenrorex.logger.Logger
import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.youdao.entity.KeyRequest
import com.fenrorex.youdao.http.HttpService
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Asks the platform's server for the engine's key files and stores what it grants under [path].
 */
class KeyManager(private val path: String) {

    @Suppress("DEPRECATION")
    @SuppressLint("CheckResult", "HardwareIds")
    fun checkUpdate() {
        // These fields identify the device to the server; SERIAL is deprecated, which is why the
        // suppression is needed.
        val request = KeyRequest().apply {
            firmwareVersion = Build.DISPLAY
            productModel = Build.MODEL
            uniqueNumber = Build.SERIAL
            versionName = Build.VERSION.RELEASE
        }
        // The request runs on the IO scheduler, so this returns at once and the files are written
        // later, with nothing reported to the caller.
        HttpService.getService().checkUpgrade(BaseMsg(request))
                .subscribeOn(Schedulers.io())
                .subscribe({ reply ->
                    val files = reply.data?.files
                    // A grant needs both code 0 and a file map; a code 0 reply without files is
                    // logged as a refusal.
                    if (reply.code == 0 && files != null) {
                        files.forEach { (name, content) ->
                            val file = File(path, name)
                            file.parentFile?.mkdirs()
                            file.writeBytes(Base64.decode(content, Base64.DEFAULT))
                        }
                        Logger.i("yd key update stored ${files.size} files")
                    } else {
                        Logger.w("yd key update refused: ${reply.code} ${reply.message}")
                    }
                }, { error ->
                    Logger.e("yd key update failed: $error")
                })
    }
}
