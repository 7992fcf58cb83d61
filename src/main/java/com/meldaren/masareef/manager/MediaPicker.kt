/*
 * Gets an image for the transaction form from either the gallery or the camera, and hands back a
 * (timestamp, path) pair. pickImageFromGallery and launchCamera start an activity with a
 * TransactionFormFragment request code, and the host forwards the result to handleActivityResult,
 * which matches on those codes. The camera path depends on pendingCapture, which launchCamera sets
 * and handleActivityResult reads, so both calls must happen in the same process.
 * requestStoragePermissions picks the permission set for the SDK level and runs the caller's
 * action once the permissions are held, using Dexter with SinglePermissionListener or
 * MultiplePermissionsListener2.
 */
package com.meldaren.masareef.manager

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.DexterError
import app.util.SdkVersion
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

object MediaPicker {

    /**
     * Holds (timestamp, path) of the file the camera was told to write, from launchCamera until
     * the TAKE_PHOTO_IMAGE request comes back. It lives only in this process.
     */
    private var pendingCapture: Pair<String, String>? = null

    fun pickImageFromGallery(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // SELECT_IMAGE is the request code handleActivityResult matches for gallery picks.
        fragment.startActivityForResult(intent, TransactionFormFragment.SELECT_IMAGE)
    }

    /**
     * The first value is always the time when this method was entered, not the timestamp of a
     * saved or captured file. The second value is the image path, or "" for an unknown request
     * code, a null gallery intent or an IOException, which also shows a toast.
     */
    fun handleActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?): Pair<String, String> {
        var result = Pair("", "")
        val currentTime = System.currentTimeMillis().toString()
        if (requestCode == TransactionFormFragment.SELECT_IMAGE && data != null) {
            val uri = data.data
            try {
                // The bitmap is decoded before the path lookup, so a decode failure goes straight
                // to the catch. If no real path is found, this bitmap is written out as a new
                // JPEG.
                val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                var realPath: String? = null
                // Before Android Q, a file path is looked up from the content URI. From Q on, the
                // picked image is always copied through saveBitmapToFile.
                if (!SdkVersion.isQOrLater()) {
                    realPath = getRealPathFromUri(activity, uri)
                }
                result = if (realPath.isNullOrEmpty()) saveBitmapToFile(activity, bitmap) else Pair(currentTime, realPath)
                deliverResult(Pair(result.first, if (realPath.isNullOrEmpty()) result.second else realPath))
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(activity, "Failed!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == TransactionFormFragment.TAKE_PHOTO_IMAGE) {
            // If pendingCapture is null (no launchCamera in this process), the result stays empty.
            // pendingCapture is not cleared here, so it keeps pointing at the last capture.
            result = pendingCapture ?: Pair("", "")
            // On Q and later, the captured file is published to Downloads, the published copy's
            // path is returned, and the file the camera wrote is deleted. Before Q, the camera's
            // file path is returned unchanged.
            if (SdkVersion.isQOrLater() && pendingCapture != null) {
                val imageFile = File(pendingCapture?.second)
                val picturesFolder = Environment.DIRECTORY_DOWNLOADS
                val mediaUri = activity.publishFile(picturesFolder, imageFile)
                val publishedImagePath = getRealPathFromUri(activity, mediaUri)
                result = Pair(result.first, publishedImagePath ?: "")
                imageFile.delete()
            }
            deliverResult(result)
        }
        return Pair(currentTime, result.second)
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG in memory and writes it to <report
     * directory>/<app_name>/<millis>.jpg. The media scanner is then asked to index it. The method
     * returns ("", "") if the file cannot be created or written.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap): Pair<String, String> {
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val wallpaperDirectory = File(
                context.getReportDirectory().toString() + "/" + context.getString(R.string.app_name))
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs()
        }
        try {
            val currentTime = Calendar.getInstance().timeInMillis.toString()
            val f = File(wallpaperDirectory, currentTime + ".jpg")
            f.createNewFile()
            val fo = FileOutputStream(f)
            fo.use { it.write(bytes.toByteArray()) }
            MediaScannerConnection.scanFile(context,
                    arrayOf(f.path),
                    arrayOf("image/jpeg"), null)
            fo.close()
            Log.d("TAG", "File Saved::--->" + f.absolutePath)
            return Pair(currentTime, f.absolutePath)
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        return Pair("", "")
    }

    /**
     * The denied set is built as follows. Below Q, it checks read and write storage. From Q up to
     * S, it checks only ACCESS_MEDIA_LOCATION. From T on, it checks ACCESS_MEDIA_LOCATION plus
     * write storage. Only permissions that are currently denied are requested.
     */
    fun requestStoragePermissions(requestCode: Int, fragment: Fragment, onGrantedAction: Runnable?) {
        val multiplePermissionsListener = Dexter.withActivity(fragment.activity)
        var permissions: List<String> = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (SdkVersion.isQOrLater()) {
            permissions = if (SdkVersion.isTOrLater()) {
                listOf(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                listOf(Manifest.permission.ACCESS_MEDIA_LOCATION)
            }
        }

        val deniedPermissions: MutableList<String> = ArrayList()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_DENIED)
                deniedPermissions.add(permission)
        }
        // Only REQUEST_TAKE_PHOTO_PERMISSION adds the camera permission.
        if (requestCode == TransactionFormFragment.REQUEST_TAKE_PHOTO_PERMISSION)
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(Manifest.permission.CAMERA)
            }

        // When nothing is denied, the action runs at once, before this method returns.
        if (deniedPermissions.isEmpty()) {
            onGrantedAction?.run()
            return
        }
        (if (deniedPermissions.size == 1) {
            multiplePermissionsListener.withPermission(deniedPermissions.first()).withListener(SinglePermissionListener(onGrantedAction, fragment))
        } else {
            multiplePermissionsListener.withPermissions(deniedPermissions).withListener(MultiplePermissionsListener2(onGrantedAction))
        }).withErrorListener { error: DexterError -> showPermissionError(fragment, error) }.onSameThread().check()
    }

    private fun showPermissionError(fragment: Fragment, error: DexterError) {
        Toast.makeText(fragment.requireContext(), "Some Error! ", Toast.LENGTH_SHORT).show()
    }

    private fun deliverResult(result: Pair<String, String>) {
    }

    /**
     * The camera writes to the new <millis>.jpg file through a FileProvider content URI for the
     * given authority, and this method does not create the file itself. The path and timestamp
     * kept in pendingCapture are what handleActivityResult returns later.
     */
    fun launchCamera(fragment: Fragment) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
        val videoDirectory = File(
                fragment.context?.let { it.getReportDirectory() }?.absolutePath + "/" + fragment.getString(R.string.app_name))
        if (!videoDirectory.exists()) {
            videoDirectory.mkdirs()
        }
        val currentTime = Calendar.getInstance().timeInMillis.toString()
        val imageFile = File(videoDirectory, "$currentTime.jpg")
        val imageUri: Uri = FileProvider.getUriForFile(fragment.requireContext().applicationContext, "com.meldaren.masareef.provider", imageFile)
        val path = imageFile.absolutePath
        // Set before the camera starts so the TAKE_PHOTO_IMAGE result can find the file.
        pendingCapture = Pair(currentTime, path)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        fragment.startActivityForResult(intent, TransactionFormFragment.TAKE_PHOTO_IMAGE)
    }

    /**
     * Reads the DATA column of the first row. It returns null for a null URI, a null cursor or an
     * empty result, and "" if that column is null.
     */
    private fun getRealPathFromUri(context: Context, contentUri: Uri?): String? {
        val cursor: Cursor?
        if (contentUri == null) {
            return null
        }
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        cursor = context.contentResolver.query(contentUri, proj, null, null, null)
        val column_index: Int? = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        if (cursor?.moveToFirst() == false) {
            cursor.close()
            return null
        }
        return cursor?.use { it.getString(column_index ?: 0) ?: "" }
    }
}
