/*
 * Turns backup text into Base64 AES/CBC/PKCS5Padding ciphertext and back, using a key derived by
 * PBKDF2 from fixed inputs and a fixed IV. encrypt and decrypt each check their own user
 * configuration flag first and return the text untouched when that flag is off. decrypt repeats
 * the key and IV setup of encryptingCipher, so it reverses encrypt's output.
 */
package normerio

import android.util.Base64
import com.meldaren.masareef.manager.UserDataManager
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object BackupCipher {
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(textToDecrypt: String): String {
        // When decryption is disabled, the input is returned undecoded, with no signal to the
        // caller.
        if (!UserDataManager.getUser().appConfiguration.appBehavior.allowBackupDecryption) return textToDecrypt
        val encryptedText = Base64.decode(textToDecrypt, Base64.DEFAULT)
        // These are the same inputs as in encryptingCipher, so the keys match; an empty key from a
        // failed derivation makes SecretKeySpec throw IllegalArgumentException.
        val key: ByteArray = deriveKey("PLACEHOLDER_PASSWORD", "PLACEHOLDER_SALT")
        val desKeySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val iv = "8119745113154120".toByteArray(Charsets.UTF_8)
        cipher.init(Cipher.DECRYPT_MODE, desKeySpec, IvParameterSpec(iv))
        // A wrong key or altered ciphertext usually fails the padding check here with
        // BadPaddingException.
        val plainText = cipher.doFinal(encryptedText)
        return String(plainText, Charset.forName("UTF-8"))
    }

    @JvmStatic
    fun encrypt(textToEncrypt: String): String {
        if (!UserDataManager.getUser().appConfiguration.appBehavior.allowBackupEncryption) return textToEncrypt
        val cipher = encryptingCipher()
        val textToBeEncrypted = textToEncrypt.toByteArray(Charsets.UTF_8)
        val encryptedText = cipher.doFinal(textToBeEncrypted)
        // Base64.DEFAULT wraps long output into lines, which decode accepts.
        return Base64.encodeToString(encryptedText, Base64.DEFAULT)
    }

    /** The cipher encrypt uses; a large backup can be streamed through it. */
    fun encryptingCipher(): Cipher {
        // Unlike encrypt, this checks no configuration flag, and it builds a new Cipher on each
        // call so callers never share one.
        val key: ByteArray = deriveKey("PLACEHOLDER_PASSWORD", "PLACEHOLDER_SALT")
        val desKeySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val iv = "8119745113154120".toByteArray(Charsets.UTF_8)
        cipher.init(Cipher.ENCRYPT_MODE, desKeySpec, IvParameterSpec(iv))
        return cipher
    }

    // Derives a 128-bit AES key with PBKDF2; returns an empty array if derivation fails.
    private fun deriveKey(password: String, salt: String): ByteArray {
        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // 10 iterations and a 128-bit length give a 16-byte key, which selects AES-128.
            return factory.generateSecret(
                PBEKeySpec(
                    password.toCharArray(),
                    salt.toByteArray(Charsets.UTF_8),
                    10,
                    128
                )
            ).encoded
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ByteArray(0)
    }
}
