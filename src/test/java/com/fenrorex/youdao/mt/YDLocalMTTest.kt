package com.fenrorex.youdao.mt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YDLocalMTTest {

    private val translator = YDLocalMT(RuntimeEnvironment.getApplication())

    @Test
    fun chineseToEnglishUsesTheC2EPair() {
        val result = translator.translate(7, "你好", 0, 3)

        assertEquals(7, result.session)
        assertEquals("c", result.from)
        assertEquals("e", result.to)
        assertEquals(0, result.code)
        val translation = result.results!!.single()
        assertEquals("你好", translation.source)
        assertEquals("[c2e] 你好", translation.target)
    }

    @Test
    fun englishToJapanesePivotsThroughChinese() {
        val result = translator.translate(8, "hello", 3, 18)

        assertEquals("j", result.to)
        assertEquals("[c2j] [e2c] hello", result.results!!.single().target)
    }

    @Test
    fun unsupportedLanguageGivesTheEmptyResult() {
        val result = translator.translate(9, "hello", 3, 99)

        assertEquals(0, result.session)
        assertNull(result.from)
        assertNull(result.results)
        // The engine has no Chinese-to-Chinese pair.
        assertNull(translator.translate(10, "你好", 0, 0).results)
    }
}
