package com.branelor.mena;

import org.junit.After;
import org.junit.Before;

import server.ApiServer;

/** Each test starts with fresh app state and its own API server stand-in. */
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
