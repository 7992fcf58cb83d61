package com.meldaren.masareef.manager

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Pair
import androidx.core.content.ContextCompat
import app.util.SdkVersion
import app.util.getMasareefApp
import normerio.BackupCallback
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.api.client.http.ByteArrayContent
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.jetbrains.anko.doAsync

/**
 * A utility for performing read/write operations on Drive files via the REST API and opening a
 * file picker UI via Storage Access Framework.
 */
object DriveServiceHelper {

    /**
     * All Drive and content-resolver work runs on this shared pool of 5 threads through
     * Tasks.call, so callers get a Task and never block their own thread.
     */
    private val mExecutor: Executor = Executors.newFixedThreadPool(5 /*threads*/)
    /**
     * While this is null, the create methods fail with IOException, the read and query methods
     * produce a null result, and save or delete do nothing and still succeed.
     */
    var mDriveService: Drive? = null

    /**
     * Creates a text file in the user's My Drive folder and returns it.
     */
    fun createFile(fileName: String?): Task<File> {
        return Tasks.call(mExecutor, Callable<File> {
            val metadata = File()
                    .setParents(listOf("root"))
                    .setMimeType("text/plain")
                    .setName(fileName)

           // The Elvis throw turns a missing service or a null response into a failed Task.
           val googleFile = mDriveService?.files()?.create(metadata)?.execute()
                    ?: throw IOException("Null result when requesting file creation.")
            return@Callable googleFile
        })
    }

    /**
     * Creates a JPEG image file in the user's My Drive folder and returns it.
     */
    private fun createImageFile(fileName: String?): Task<File> {
        return Tasks.call(mExecutor, Callable<File> {
            val metadata = File()
                    .setParents(listOf("root"))
                    .setMimeType("image/jpeg")
                    .setName(fileName)

           val googleFile = mDriveService?.files()?.create(metadata)?.execute()
                    ?: throw IOException("Null result when requesting file creation.")
           return@Callable googleFile
        })
    }

    /**
     * Opens the file at the `uri` returned by a Storage Access Framework [Intent]
     * created by [createFilePickerIntent] using the given `contentResolver`.
     */
    fun openFileUsingStorageAccessFramework(contentResolver: ContentResolver, uri: Uri): Task<Pair<String, String>> {
        return Tasks.call(mExecutor, Callable<Pair<String, String>> {
            val name: String

            contentResolver.query(uri, null, null, null, null).use { cursor ->


                // get file name not content
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else {
                    throw IOException("Empty cursor returned for file.")
                }
            }
            val input = contentResolver.openInputStream(uri)
            var content: String
            input.use {
                BufferedReader(InputStreamReader(it)).use { r ->
                    val sb = StringBuilder()
                    var line: String?
                    while (true) {
                        // readLine strips line terminators, so lines are joined with no separator.
                        // For example, "a\nb" becomes "ab".
                        line = r.readLine()
                        if (line == null) break
                        sb.append(line)
                    }
                    content = sb.toString()
                }
            }
            return@Callable Pair.create(name, content)
        })
    }

    /**
     * Reads the content of the file with the given `fileId`, returning the result as a
     * pair where the first element is the title and the second is the content.
     */
    fun readFile(fileId: String?): Task<Pair<String?, String>> {
        return Tasks.call(mExecutor, Callable<Pair<String?, String>> {

            // Two requests are made: this one fetches the metadata for the name, and the next one
            // downloads the media.
            val metadata = mDriveService?.let { it.files().get(fileId).execute() }
            val name = metadata?.name

            mDriveService?.let { service ->
                service.files().get(fileId).executeMediaAsInputStream().use { stream ->
                    BufferedReader(InputStreamReader(stream)).use { r ->
                        val sb = StringBuilder()
                        var line: String?
                        while (true) {
                            line = r.readLine()
                            if (line == null) break
                            sb.append(line)
                        }

                        return@Callable Pair.create(name, sb.toString())
                    }
                }
            }
            // Reached only when mDriveService is null.
            return@Callable null
        })
    }

    fun readImageLink(fileId: String?): Task<String> {
        return Tasks.call(mExecutor, Callable<String> {
            return@Callable mDriveService?.let { it.files().get(fileId).execute() }?.webContentLink
        })
    }

    /**
     * Updates the file identified by `fileId` with the given `name` and `content`.
     */
    fun saveFile(fileId: String?, name: String?, content: String?): Task<Void?> {
        return Tasks.call(mExecutor, Callable<Void?> {
            val metadata = File().setName(name)
            val contentStream = ByteArrayContent.fromString("text/plain", content)
            // Replaces both the name and the content of the existing file in one request.
            mDriveService?.files()?.update(fileId, metadata, contentStream)?.execute()
            null
        })
    }

    /**
     * Updates the file identified by `fileId` with the given `name` and the bytes of the local
     * file `content`.
     */
    fun saveFile(fileId: String?, name: String?, content: java.io.File, mimeType: String = "text/plain"): Task<Void?> {
        return Tasks.call(mExecutor, Callable<Void?> {
            val metadata = File().setName(name)
            val contentStream = ByteArrayContent(mimeType, content.readBytes())
            mDriveService?.files()?.update(fileId, metadata, contentStream)?.execute()
            null
        })
    }

    /**
     * Returns a [FileList] containing all the visible files in the user's My Drive.
     */
    fun queryFiles(): Task<FileList> {
        return Tasks.call(mExecutor, Callable<FileList> {
            // Returns a single page of results from the "drive" space; nextPageToken is not
            // followed.
            return@Callable mDriveService?.let { it.files().list().setSpaces("drive").execute() }
        })
    }

    /**
     * Returns an [Intent] for opening the Storage Access Framework file picker.
     */
    fun createFilePickerIntent(): Intent {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Limits the picker to openable plain-text documents, which matches the line-based reading
        // in openFileUsingStorageAccessFramework.
        intent.type = "text/plain"

        return intent
    }

    /**
     * Uploads the transaction's local receipt image to Drive and stores the Drive file id
     * in the transaction.
     */
    fun createImage(context: Context, masareefTransaction: MasareefTransaction, fileName: String?, backupCallback: BackupCallback<*>?) {
        // The permission checked depends on the SDK level. If it is not granted, the method
        // returns without uploading and without calling backupCallback.
        val isReadGranted = if (SdkVersion.isAtLeastQ()) {
            ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        } else {
            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        if (isReadGranted) {
            if (masareefTransaction.receipt_image.isNullOrEmpty()) return
            // The "masareef_drive_" prefix marks a receipt that is already uploaded, so a second
            // call after a successful upload returns early instead of uploading again.
            if (masareefTransaction.receipt_image?.startsWith("masareef_drive_") == true) return
            val file = java.io.File(masareefTransaction.receipt_image ?: "")
            // Upload has two steps: first create an empty JPEG entry, then write the local file's
            // bytes into it. A failure at either step goes to backupCallback, but success is never
            // reported to it.
            createImageFile(fileName)
                    ?.addOnSuccessListener { googleDriveFileHolder ->
                        saveFile(googleDriveFileHolder.id,
                                googleDriveFileHolder.name,
                                file, "image/jpeg")
                                ?.addOnSuccessListener {
                                    // Task success listeners run on the main thread, so the
                                    // database update is moved to a background thread here.
                                    doAsync {
                                        if (!googleDriveFileHolder.isNullOrEmpty()) {
                                            masareefTransaction.receipt_image = "masareef_drive_" + googleDriveFileHolder.id
                                            // A database failure is only printed. The in-memory
                                            // transaction already holds the Drive id at this
                                            // point, even though the stored row does not.
                                            try {
                                                context.getMasareefApp().database.transactionDao().update(masareefTransaction)
                                            } catch (exception: Exception) {
                                                exception.printStackTrace()
                                            }
                                        }
                                    }
                                }?.addOnFailureListener { backupCallback?.onFailure(it) }
                    }
                    ?.addOnFailureListener { backupCallback?.onFailure(it) }
        }
    }

    /**
     * Deletes the file identified by `fileId`.
     */
    fun deleteFile(fileId: String?): Task<Void?> {
        return Tasks.call(mExecutor, Callable<Void?> {
            mDriveService?.files()?.delete(fileId)?.execute()
            null
        })
    }
}
