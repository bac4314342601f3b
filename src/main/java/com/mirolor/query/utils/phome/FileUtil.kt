/*
 * Reads the whole file at the given path into a single byte array.
 */
package com.mirolor.query.utils.phome

import java.io.File
import java.io.IOException

object FileUtil {

    /** A missing file throws FileNotFoundException. */
    @Throws(IOException::class)
    fun readFileByBytes(filePath: String): ByteArray {
        return File(filePath).readBytes()
    }
}
