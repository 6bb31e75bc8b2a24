package com.fenrorex.youdao.manager

import android.util.Base64
import com.fenrorex.standin.StandInServer
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class KeyManagerTest {

    /**
     * The value is saved so stopServer can restore it.
     */
    private val defaultBaseUrl = System.getProperty("http.base.url")
    private val keyFolder = Files.createTempDirectory("keys").toFile()
    private var server: HttpServer? = null

    @Before
    fun requestOnTheTestThread() {
        // checkUpdate subscribes on IO; trampoline makes the request finish before checkUpdate
        // returns, so the asserts see its result.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopServer() {
        server?.stop(0)
        System.setProperty("http.base.url", defaultBaseUrl)
        RxJavaPlugins.reset()
        keyFolder.deleteRecursively()
    }

    private fun use(server: HttpServer) {
        this.server = server
        // The trailing slash is needed, because Retrofit requires a base URL to end in /.
        System.setProperty("http.base.url", "http://${server.address.hostString}:${server.address.port}/")
    }

    @Test
    fun grantedKeyFilesAreStored() {
        // NO_WRAP keeps the Base64 text on one line inside the JSON string.
        val content = Base64.encodeToString("licence".toByteArray(), Base64.NO_WRAP)
        val grant = """{"code": 0, "data": {"files": {"cn/licence": "$content"}}}""".toByteArray()
        // Port 0 lets the system choose a free port.
        use(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Only this path is answered; any other path gets the server's 404.
            createContext("/mono-biz-app/update/getTsinghuaLicnse") {
                it.sendResponseHeaders(200, grant.size.toLong())
                it.responseBody.use { body -> body.write(grant) }
            }
            start()
        })

        KeyManager(keyFolder.path).checkUpdate()

        assertEquals("licence", File(keyFolder, "cn/licence").readText())
    }

    @Test
    fun refusalIsLoggedAndStoresNothing() {
        use(StandInServer.start(0, "app-key", "app-secret"))

        KeyManager(keyFolder.path).checkUpdate()

        assertTrue(ShadowLog.getLogs().any { it.msg == "yd key update refused: 403 licence refused" })
        // A refusal writes nothing, so the folder stays empty.
        assertEquals(0, keyFolder.list()!!.size)
    }
}
