package com.fenrorex.universal.entity.language

/**
 * A language of the platform's table; [translate] names it for each online translation engine.
 */
data class Language(val id: Int = -1, val name: String? = null, val translate: LanguageCodes? = null)

/**
 * A null youdao code means the language has no Youdao translation code, and getTranslateISO gives
 * null.
 */
data class LanguageCodes(val youdao: String? = null)

/**
 * The code one engine uses for a language.
 */
data class TranslateISO(val language: String)
