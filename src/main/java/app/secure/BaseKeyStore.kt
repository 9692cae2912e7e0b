/*
 * Base for stores that each keep one encrypted value in a file named by keyName, under an nncrypto
 * directory created on demand.
 */
package app.secure

import java.io.File
import session.AppContextHolder

abstract class BaseKeyStore
(val keyName: String)
{
    open fun clearData()
    {
        getFile().delete()
    }

    open fun getFile(): File
    {
        val keystoreDir = File(AppContextHolder.context.filesDir, "nncrypto")
        keystoreDir.mkdirs()

        return File(keystoreDir, keyName)
    }
}
