/*
 * Keeps one atomic flag per language pair and one init method per pair, which YDLocalMT's private
 * translate picks by pair code before each native translation. Every method returns 0 on every
 * path, and the caller reads 0 as a successful engine init.
 */
package com.fenrorex.youdao.manager

import java.util.concurrent.atomic.AtomicBoolean

class YDMtEngineManage {

    private val isE2CInit = AtomicBoolean(false)
    private val isC2EInit = AtomicBoolean(false)

    private val isJ2CInit = AtomicBoolean(false)
    private val isK2CInit = AtomicBoolean(false)

    private val isC2JInit = AtomicBoolean(false)
    private val isC2KInit = AtomicBoolean(false)

    fun initNMTE2C(): Int {
        // The flag is true only between this compareAndSet and the reset below, so it reads false
        // again once the method returns; a concurrent caller that loses the race just skips the
        // block and still gets 0.
        if (isE2CInit.compareAndSet(false, true)) {
            isE2CInit.set(false)
        }

        return 0
    }

    fun initNMTC2E(): Int {
        if (isC2EInit.compareAndSet(false, true)) {
            isC2EInit.set(false)
        }

        return 0
    }

    fun initNMTJ2C(): Int {
        if (isJ2CInit.compareAndSet(false, true)) {
            isJ2CInit.set(false)
        }

        return 0
    }

    fun initNMTK2C(): Int {
        if (isK2CInit.compareAndSet(false, true)) {
            isK2CInit.set(false)
        }

        return 0
    }

    fun initNMTC2J(): Int {
        if (isC2JInit.compareAndSet(false, true)) {
            isC2JInit.set(false)
        }

        return 0
    }

    fun initNMTC2K(): Int {
        if (isC2KInit.compareAndSet(false, true)) {
            isC2KInit.set(false)
        }

        return 0
    }
}
