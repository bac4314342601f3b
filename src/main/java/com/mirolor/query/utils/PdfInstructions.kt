/*
 * Renders a laid-out view into a bitmap, writes it as a JPEG file under the public Pictures
 * directory, then adds it to the media store and asks the media scanner to index it. completeDown
 * drives the flow. captureView draws the view onto a white canvas, and save compresses the bitmap
 * to the file and recycles it. isEmptyBitmap keeps save from writing zero-sized bitmaps. Each
 * completeDown call sets the shared context field from the activity's application context.
 */
package com.mirolor.query.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PdfInstructions {
    companion object {
        var context: Context? = null
        /**
         * Returns the written file, or null if save reports failure or any step inside the try
         * throws. The name is the current epoch milliseconds plus ".jpg".
         */
        @SuppressLint("NewApi")
        fun completeDown(view: LinearLayout, activity: Activity): File? {
            context = activity.applicationContext
            val pathPdf: File
            val bitmap: Bitmap

            pathPdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis().toString() + ".jpg")
            // Runs outside the try, so an exception from captureView leaves completeDown instead
            // of becoming a null result.
            bitmap = captureView(view)

            return try {
                if (!pathPdf.exists()) {
                    pathPdf.createNewFile()
                }
                val isr = save(bitmap, pathPdf, Bitmap.CompressFormat.JPEG, true)
                if (isr) {
                    // Decodes the file again because save was asked to recycle the captured
                    // bitmap.
                    MediaStore.Images.Media.insertImage(activity.contentResolver, BitmapFactory.decodeFile(pathPdf.absolutePath), pathPdf.name, null)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(pathPdf)
                    activity.sendBroadcast(intent)
                    pathPdf
                } else null
            }catch (e: Exception) {
                null
            }
        }

        //这里是展开的View的截图方法，也可对RecyclerView等进行截图
        fun captureView(view: View): Bitmap {
            // The view must already be measured and laid out, since its current width and height
            // size the bitmap.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // RGB_565 has no alpha channel, so the white fill is what shows wherever the view
            // draws nothing.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return bitmap
        }

        /**
         * 保存图片
         */
        fun save(src: Bitmap, file: File, format: Bitmap.CompressFormat, recycle: Boolean): Boolean {
            // Returns false before opening any stream, so the file is left as it was.
            if (isEmptyBitmap(src)) {
                return false
            }

            var os: OutputStream? = null
            var ret = false
            try {
                os = BufferedOutputStream(FileOutputStream(file))
                // Quality 100 is the highest level. ret stays false if compression fails or
                // throws; a failed close throws to the caller.
                ret = src.compress(format, 100, os)
                if (recycle && !src.isRecycled) {
                    src.recycle()
                }
            } catch (e: Exception) {
            } finally {
                os?.close()
            }
            return ret
        }

        fun isEmptyBitmap(src: Bitmap?): Boolean {
            return src == null || src.width == 0 || src.height == 0
        }

    }
}
