package com.fenrorex.universal.common

import android.os.Environment

/**
 * The path is fixed when this object is first used, so external storage must be set before then.
 */
object Constant {

    /**
     * The device's internal data folder (offline models, key files), kept under external storage
     * like the other model paths.
     */
    val PATH_INTERNAL = "${Environment.getExternalStorageDirectory()}/internal"
}
