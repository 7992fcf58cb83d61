package codec

import android.util.Base64
import android.util.Base64OutputStream
import com.meldaren.masareef.manager.UserDataManager
import normerio.BackupCipher
import java.io.File
import javax.crypto.CipherOutputStream

/**
 * Encodes a backup the way the restore screens decode it: BackupCipher's encryption, as Base64
 * text. encodeFile streams a large backup through the cipher instead of holding it as one string.
 */
object BackupCodec {
    /** Encryption can be turned off remotely; the backup is then stored as plain JSON. */
    fun isAvailable(): Boolean = UserDataManager.getUser().appConfiguration.appBehavior.allowBackupEncryption

    fun encode(json: String): String = BackupCipher.encrypt(json)

    fun encodeFile(source: File, target: File) {
        source.inputStream().use { input ->
            CipherOutputStream(Base64OutputStream(target.outputStream(), Base64.DEFAULT), BackupCipher.encryptingCipher()).use { output ->
                input.copyTo(output)
            }
        }
    }
}
