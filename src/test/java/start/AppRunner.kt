package start

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import stub.backend.StubServer
import java.lang.reflect.Method

/**
 * Robolectric as the app's host, starting the process the way Android does: the content providers
 * that the manifest declares (Firebase's FirebaseInitProvider) are installed before the
 * Application's onCreate. Robolectric's default runner skips them. The backend stand-in is up
 * before the Application starts, as the shop's backend is before the app's process on a device.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The environment lives in the sandbox's class loader, so it is reached by name.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Started from the sandbox's class loader, whose StubServer the test body sees.
        sandbox.bootstrappedClass<Any>(StubServer::class.java).getMethod("start").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
