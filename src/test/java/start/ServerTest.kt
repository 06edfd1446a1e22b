package start

import org.junit.AfterClass
import org.junit.BeforeClass
import server.BackendServer

/** A test class run against the stand-in backend: started on a free port (app.server.url) before, stopped after. */
abstract class ServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // A phone's activities have a display; the login page reads it.
            System.setProperty("robolectric.createActivityContexts", "true")
            System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = BackendServer.stop()
    }
}
