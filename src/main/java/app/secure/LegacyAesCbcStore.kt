/*
 * Reads a password file in an older format, where Base64 ciphertext, IV and AES key are joined by
 * ']', and decrypts it with AES-CBC. getFile is overridden so the file sits directly in the app's
 * files directory rather than the nncrypto subdirectory.
 */
package app.secure

import android.util.Base64
import java.io.File
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import session.AppContextHolder

class LegacyAesCbcStore
(key: String = "fwlogin"):
    BaseKeyStore(key)
{
    override fun getFile(): File = File(AppContextHolder.context.filesDir, keyName)

    fun decrypt(): String
    {
        val splitEncryptedData = getFile().readBytes().toString(StandardCharsets.UTF_8).split("]")
        // An empty file splits into one part and a file with extra separators into more, and both
        // are rejected before any decoding.
        if (splitEncryptedData.count() != 3) throw IllegalArgumentException("Invalid data, should be made of 3 parts.")

        val base64EncryptedData = splitEncryptedData[0]
        val base64Iv = splitEncryptedData[1]
        val base64Key = splitEncryptedData[2]

        val keyBytes: ByteArray = Base64.decode(base64Key, Base64.DEFAULT)
        val key = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(Base64.decode(base64Iv, Base64.DEFAULT)))
        return cipher.doFinal(Base64.decode(base64EncryptedData, Base64.DEFAULT)).toString(StandardCharsets.UTF_8)
    }
}
