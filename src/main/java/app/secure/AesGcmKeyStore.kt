/*
 * Keeps one string encrypted with AES-GCM under an Android Keystore key aliased by keyName,
 * storing ciphertext and IV as Base64 text in the file given by BaseKeyStore. init must run first
 * to load the keystore. encrypt and decrypt then each fetch the key, creating it on first use, and
 * clearData removes both the file and the key.
 */
package app.secure

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class AesGcmKeyStore
(keyName: String = "pass"):
    BaseKeyStore(keyName)
{
    lateinit var keyStore: KeyStore

    fun getOrCreateSecretKey(): SecretKey
    {
        try
        {
            // A missing alias makes getEntry return null, so the cast throws and control reaches
            // the catch; any other failure reading the entry also ends in generating a new key
            // under the same alias.
            val secretKeyEntry = keyStore.getEntry(keyName, null) as KeyStore.SecretKeyEntry
            return secretKeyEntry.secretKey
        }
        catch (e: Exception)
        {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore")

            // The key allows only GCM with no padding, which matches the AES/GCM/NoPadding
            // transformation used by encrypt and decrypt.
            keyGenerator.init(
                KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build())

            return keyGenerator.generateKey()
        }
    }

    override fun clearData()
    {
        super.clearData()
        // Removing the alias as well means the next encrypt generates a fresh key instead of
        // reusing the old one.
        keyStore.deleteEntry(keyName)
    }

    fun decrypt(): String
    {
        val secretKey = getOrCreateSecretKey()
        val encryptedDataParts = getFile()
            .readBytes()
            .toString(StandardCharsets.UTF_8)
            .split("]")

        // Base64 text never contains ']', so a well-formed file splits into exactly ciphertext and
        // IV; an empty file splits into one empty part and is rejected here.
        if (encryptedDataParts.count() != 2)
            throw IllegalArgumentException("Encrypted data must be in two parts, {BASE64_DATA}]{BASE64_IV}")

        val encryptedData = Base64.decode(encryptedDataParts[0], Base64.DEFAULT)
        val iv = Base64.decode(encryptedDataParts[1], Base64.DEFAULT)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag length must match the one used when encrypting; doFinal checks the tag
        // carried at the end of the ciphertext and throws if the data, IV or key differ.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

        return cipher
            .doFinal(encryptedData)
            .toString(StandardCharsets.UTF_8)
    }

    fun encrypt(plaintext: String)
    {
        val secretKey = getOrCreateSecretKey()

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the provider generates a fresh one on each call, which is why it is
        // read back from cipher.iv and saved beside the data.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        val encryptedData = Base64.encodeToString(
            cipher.doFinal(plaintext.toByteArray(StandardCharsets.UTF_8)),
            Base64.DEFAULT)

        // Overwrites the whole file, so only the latest value is kept.
        getFile().writeBytes("$encryptedData]$iv".toByteArray(StandardCharsets.UTF_8))
    }

    fun init()
    {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
    }
}
