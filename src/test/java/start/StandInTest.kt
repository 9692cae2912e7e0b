package start

import org.junit.After
import stub.backend.StubServer

/** A test that runs the app against the stand-in: stops the stand-in after each test. */
abstract class StandInTest {
    @After
    fun stopStandIn() {
        StubServer.stop()
    }
}
