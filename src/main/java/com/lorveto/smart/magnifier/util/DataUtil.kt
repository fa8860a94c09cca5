/*
 * Keeps the gallery list of saved image paths as JSON in preferences and handles image files.
 * saveData, deleteData, getData and getLastData each read the whole DataModel, change its path
 * list and write it back, so the most recently saved entry sits at index 0. saveImg writes a
 * timestamped JPEG under the app's external data folder and then records it through saveData;
 * updateImg overwrites an existing path without touching the list. The remaining helpers transform
 * bitmaps and share a capture through MediaStore.
 */
package com.lorveto.smart.magnifier.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.lorveto.smart.magnifier.R
import com.lorveto.smart.magnifier.model.DataModel
import com.lorveto.smart.magnifier.model.PathModel
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataUtil {
    /**
     * The name is built the same way as in saveImg and has second precision, so two calls within
     * one second give the same path.
     */
    fun getPathFileImg(mContext: Context): String {
        val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
        return Environment.getExternalStorageDirectory().absoluteFile.toString() + "/Android/data/" + mContext.packageName + "/" + dateFormat.format(Date()) + ".jpg"
    }

    //add path data
    fun saveData(pathModel: PathModel) {
        // The new path goes in front, which is where getLastData reads. With no stored model, a
        // list with one entry is written instead.
        val dataTmp = getData()
        if (dataTmp != null) {
            dataTmp.path.add(0, pathModel)
            SharePreferenceUtils.setDataGallery(dataTmp.toJson())
        } else {
            val list = arrayListOf<PathModel>()
            list.add(pathModel)
            SharePreferenceUtils.setDataGallery(DataModel(list).toJson())
        }
    }

    //remove path data
    fun deleteData(index: Int) {
        val dataTmp = getData()
        if (dataTmp != null) {
            // An index equal to or past the size is ignored, and nothing is written; with no
            // stored data the call does nothing.
            if (index < dataTmp.path.size) {
                dataTmp.path.removeAt(index)
                SharePreferenceUtils.setDataGallery(dataTmp.toJson())
            }
        }
    }

    //get all data path from share preference
    fun getData(): DataModel? {
        // Null when nothing is stored or when DataModel.toDataModel returns null for the stored
        // JSON.
        SharePreferenceUtils.getDataGallery()?.let { json ->
            val data: DataModel? = DataModel.toDataModel(json)
            if (data != null) {
                return data
            }
        }
        return null
    }

    //get data image last
    fun getLastData(): PathModel? {
        val data = getData()
        // Null for a missing model or an empty path list; otherwise the front entry.
        return if (data == null) {
            null
        } else {
            if (data.path.size == 0) {
                null
            } else {
                data.path[0]
            }
        }
    }

    fun saveImg(mContext: Context, bitmap: Bitmap): Boolean {
        val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
        // Same-second saves produce the same file name, so the later save writes over the earlier
        // file.
        val path =
            Environment.getExternalStorageDirectory().absoluteFile.toString() + "/Android/data/" + mContext.packageName + "/" + dateFormat.format(
                Date()
            ) + ".jpg"
        var result = true
        // The stream is opened before the try, so an error while opening reaches the caller
        // instead of returning false.
        val outputStream = FileOutputStream(path)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            Toast.makeText(mContext, mContext.getString(R.string.save_successfully), Toast.LENGTH_SHORT).show()
            // Runs only after the write succeeds, so a failed save is never added to the gallery
            // list.
            saveData(PathModel(false,path,"",false))
        } catch (e: Exception) {
            result = false
            e.printStackTrace()
            Toast.makeText(mContext, mContext.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
        }
        return result
    }

    fun updateImg(bitmap: Bitmap, path: String): Boolean {
        var result = true
        // Overwrites the file at path in place at quality 100; the gallery list in preferences
        // stays the same.
        val outputStream = FileOutputStream(path)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            result = false
            e.printStackTrace()
        }
        return result
    }



    fun flipImage(source: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postScale(1f, 1f)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    fun rotate(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        //rotate the Bitmap
        matrix.postRotate(90F)

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    fun shareCaptureImg(activity:Activity, context: Context, value: Bitmap) {
        val bytes = ByteArrayOutputStream()
        value.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // Adds the bitmap to the MediaStore image collection with the title "capture". The
        // returned string is then parsed as the shared Uri. When the insert fails it is null, and
        // the share stops with the save-failed message.
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, value, "capture", null)
            ?: return Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
        val uri = Uri.parse(path)
        val intent = Intent()
        // ACTION_SEND_MULTIPLE needs the stream as an ArrayList, so the single URI is wrapped in
        // one.
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.here_are_some_file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/jpg"
        val uriList = ArrayList<Uri>()
        uriList.add(uri)
        // Grants read and write on the URI to this app's own package name; the intent flag grants
        // read access to the app that receives the share.
        activity.grantUriPermission(context.packageName, uri,Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uriList)
        // The chooser is started from context, not from activity.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose)))
    }



}
