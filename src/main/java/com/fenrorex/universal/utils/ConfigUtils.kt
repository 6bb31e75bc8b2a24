package com.fenrorex.universal.utils

import android.content.Context
import com.fenrorex.universal.common.Constant
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.language.TranslateISO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.InputStreamReader

/**
 * The platform's configuration: the language table shipped with the library, and the user's keys.
 */
object ConfigUtils {

    /**
     * Engine number of Youdao's translation.
     */
    private const val ENGINE_YOUDAO = 5

    /**
     * The user's keys, a JSON object of engine number to `{"translate": {"key", "secret"}}`.
     */
    private const val KEY_FILE = "keys.json"

    private val gson = Gson()

    /**
     * The resource is parsed once, on the first lookup; a missing languages.json throws at that
     * point.
     */
    private val languages: List<Language> by lazy {
        InputStreamReader(ConfigUtils::class.java.getResourceAsStream("/languages.json")!!, Charsets.UTF_8).use {
            gson.fromJson<List<Language>>(it, object : TypeToken<List<Language>>() {}.type)
        }
    }

    /**
     * The first entry with this id wins, and the result is null when no entry matches.
     */
    fun getLanguage(context: Context, id: Int): Language? = languages.firstOrNull { it.id == id }

    fun getTranslateISO(context: Context, engine: Int, id: Int): TranslateISO? {
        val code = when (engine) {
            ENGINE_YOUDAO -> getLanguage(context, id)?.translate?.youdao
            else -> null
        }
        return code?.let { TranslateISO(it) }
    }

    fun getKey(context: Context, engine: Int): EngineKey? {
        val file = File(Constant.PATH_INTERNAL, KEY_FILE)
        // Without a key file, no engine has a key.
        if (!file.exists()) return null
        val keys: Map<String, EngineKey> = file.reader().use {
            gson.fromJson(it, object : TypeToken<Map<String, EngineKey>>() {}.type)
        }
        // JSON object names are text, so the engine number is looked up as a string; for example,
        // 5 is looked up as "5".
        return keys[engine.toString()]
    }
}

class EngineKey(val translate: KeyPair? = null)

class KeyPair(val key: String? = null, val secret: String? = null)
