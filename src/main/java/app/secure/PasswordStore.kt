/*
 * Gives the app one shared entry point for the saved password, backed by an AesGcmKeyStore that is
 * loaded once when the object is first used. On that first use it also moves any password left by
 * the older CBC or RSA stores into the GCM store. The remaining methods forward to that store's
 * file and cipher.
 */
package app.secure

import app.logging.CompositeLogger

object PasswordStore
{
    @JvmField
    val keyStoreHolder: AesGcmKeyStore

    init
    {
        val keyStore = AesGcmKeyStore()
        keyStore.init()
        // Assigned before migration runs because savePassword, called during migration, reads this
        // field.
        keyStoreHolder = keyStore
        try
        {
            migrateLegacyPasswords()
        }
        catch (e: Exception)
        {
            // Migration failures must not prevent the store from being used
        }
    }

    fun migrateLegacyPasswords()
    {
        val legacyStore = LegacyAesCbcStore()

        try
        {
            // The legacy file is removed in finally whether or not decryption succeeded, and
            // failures are only logged.
            if (legacyStore.getFile().exists())
                savePassword(legacyStore.decrypt())
        }
        catch (e: Exception)
        {
            CompositeLogger
                .logEvent("Password migration failure", mapOf(Pair("Error", e.message ?: "")))
        }
        finally
        {
            legacyStore.getFile().delete()
        }

        if (keyStoreHolder != null)
        {
            val preMStore = RsaKeyStore()

            try
            {
                if (preMStore.getFile().exists())
                {
                    // The keystore is loaded only when a file exists, since decrypt reads
                    // keyStore.
                    preMStore.init()
                    savePassword(preMStore.decrypt())
                }
            }
            catch (e: Exception)
            {
                CompositeLogger
                     .logEvent("Pre-M password migration failure", mapOf(Pair("Error", e.message ?: "")))
            }
            finally
            {
                preMStore.getFile().delete()
            }
        }
    }

    fun deletePassword(): Boolean
    {
        // Only the ciphertext file is removed, and the keystore key stays for the next save.
        return keyStoreHolder.getFile().delete()
    }

    fun loadPassword(): String
    {
        return keyStoreHolder.decrypt()
    }

    fun passwordExists(): Boolean
    {
        return keyStoreHolder.getFile().exists()
    }

    fun savePassword(password: String)
    {
        keyStoreHolder.encrypt(password)
    }
}
