/*
 * Runs the app's launch flow against a local server. `setUp` starts the server and binds the
 * service before each test, and `tearDown` stops it. The one test logs in through the login screen
 * and checks that the main screen shows its four tab buttons. It then builds a fresh
 * `LoginActivity` to confirm that, once logged in, the launcher skips the form and goes straight
 * to `MainActivity`.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ImServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = HeadlessClient.startServer();
        // The server must be running before the service is bound, so these two calls keep this
        // order.
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() {
        HeadlessClient.stop(server);
    }

    @Test
    public void launcherShowsLoginThenMainWithFourTabsAndSkipsLoginOnceLoggedIn() throws Exception {
        LoginActivity login = HeadlessClient.openLauncher().get();
        assertTrue(login.findViewById(R.id.login_btn_login).isShown());

        HeadlessClient.typeLogin(login, "13800000001", "123456");
        // Waits up to the given limit of 20 for the login to start `MainActivity`; the test fails
        // here if the credentials are refused.
        MainActivity main = HeadlessClient.awaitStarted(login, MainActivity.class, 20);
        // Starting the main screen also finishes the login screen that launched it.
        assertTrue(login.isFinishing());
        int[] tabs = {R.id.tabbutton_firstPage, R.id.tabbutton_secendPage, R.id.tabbutton_thirdPage, R.id.tabbutton_fourthPage};
        for (int tab : tabs) {
            assertTrue(main.findViewById(tab).isShown());
        }

        // Built after the successful login above, this second `LoginActivity` is expected to
        // finish during setup and start `MainActivity` instead of showing its form;
        // `getNextStartedActivity` names the class it went to.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
