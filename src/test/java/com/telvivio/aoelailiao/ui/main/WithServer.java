package com.telvivio.aoelailiao.ui.main;

import com.telvivio.aoelailiao.HeadlessClient;

import org.junit.After;
import org.junit.Before;

import server.ImServer;

/**
 * What the account, profile, QR and call tests set up alike: the server stand-in started and the
 * service bound before each test, and both stopped as AccountSteps.stop does after it.
 */
abstract class WithServer {

    ImServer server;

    @Before
    public void startServer() throws Exception {
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
    }

    @After
    public void stopServer() throws Exception {
        AccountSteps.stop(server);
    }
}
