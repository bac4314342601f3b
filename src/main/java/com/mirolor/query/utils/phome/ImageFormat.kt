/*
 * Builds an "image=" request parameter: FileUtil reads the file's bytes, Base64Util encodes them,
 * and the result is URL-encoded as UTF-8.
 */
package com.mirolor.query.utils.phome

import java.io.IOException
import java.net.URLEncoder

class ImageFormat {

    companion object {
        /**
         * 根据文件路径获取请求参数
         * @param file
         * @return
         * @throws IOException
         */
        @Throws(IOException::class)
        fun getImageParam(file: String): String {
            return "image=" + URLEncoder.encode(Base64Util.encode(FileUtil.readFileByBytes(file)), "UTF-8")
        }
    }

}
