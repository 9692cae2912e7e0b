/*
 * Decrypts a value encrypted with an RSA pair held in the Android Keystore, where the file holds
 * the whole ciphertext as one Base64 block. The class only decrypts. init must be called first to
 * load the keystore, and decrypt then fetches the key pair or creates one when the alias is
 * absent.
 */
package app.secure

import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal
import session.AppContextHolder

class RsaKeyStore
(keyName: String = "prempass"):
    BaseKeyStore(keyName)
{
    lateinit var keyStore: KeyStore

    fun decrypt(): String
    {
        // A missing alias leads to generating a new pair under keyName, valid for
        // 100 years from now.
        val keyPair = try
        {
            val privateKeyEntry = keyStore.getEntry(keyName, null) as KeyStore.PrivateKeyEntry
            KeyPair(privateKeyEntry.certificate.publicKey, privateKeyEntry.privateKey)
        }
        catch (e: Exception)
        {
            // If the alias exists but its entry could not be read as a private key entry, the
            // error is rethrown instead of overwriting that key with a new pair.
            if (keyStore.containsAlias(keyName)) throw e
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 100)

            @Suppress("DEPRECATION")
            val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            keyPairGenerator.initialize(
                KeyPairGeneratorSpec.Builder(AppContextHolder.context)
                    .setAlias(keyName)
                    .setSerialNumber(BigInteger.ONE)
                    .setSubject(X500Principal("CN=$keyName"))
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build())
            // The generated pair becomes the value of the try expression, so decryption continues
            // with the new key.
            keyPairGenerator.generateKeyPair()
        }

        val encryptedData = Base64.decode(getFile().readBytes(), Base64.DEFAULT)

        // PKCS#1 padding must match how the ciphertext was produced, and doFinal throws if the key
        // or padding does not fit.
        return Cipher
            .getInstance("RSA/ECB/PKCS1Padding")
            .apply { init(Cipher.DECRYPT_MODE, keyPair.private) }
            .doFinal(encryptedData)
            .toString(StandardCharsets.UTF_8)
    }

    fun init()
    {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
    }
}
