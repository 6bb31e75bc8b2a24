package com.fenrorex.youdao.translate

import com.fenrorex.standin.StandInServer
import com.fenrorex.universal.common.Constant
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YoudaoTranslateTest {

    private val defaultBaseUrl = System.getProperty("http.base.url")
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, "app-key", "app-secret")
        System.setProperty("http.base.url", "http://${server.address.hostString}:${server.address.port}/")
        writeKeyFile("app-secret")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.setProperty("http.base.url", defaultBaseUrl)
    }

    private fun writeKeyFile(secret: String) {
        File(Constant.PATH_INTERNAL).mkdirs()
        File(Constant.PATH_INTERNAL, "keys.json")
                .writeText("""{"5": {"translate": {"key": "app-key", "secret": "$secret"}}}""")
    }

    private fun translate(fromId: Int, toId: Int) =
            YoudaoTranslate(RuntimeEnvironment.getApplication()).translate(4, "hello", fromId, toId)

    @Test
    fun signedRequestIsTranslated() {
        val result = translate(3, 0)

        assertEquals(0, result.code)
        assertEquals("en", result.from)
        assertEquals("zh-CHS", result.to)
        assertEquals("[en>zh-CHS] hello", result.results!!.single().target)
    }

    @Test
    fun wrongSecretGivesTheServersSignError() {
        writeKeyFile("other-secret")

        val result = translate(3, 0)

        assertEquals(202, result.code)
        assertNull(result.results)
    }

    @Test
    fun unsupportedLanguageSendsNoRequest() {
        server.stop(0)

        val result = translate(3, 99)

        assertEquals(58001, result.code)
        assertEquals("99", result.to)
    }

    @Test
    fun serverDownGives1007() {
        server.stop(0)

        assertEquals(1007, translate(3, 0).code)
    }
}
