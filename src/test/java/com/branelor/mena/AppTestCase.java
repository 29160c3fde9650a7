package com.branelor.mena;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    /** The stand-in's schools (the parent organization's secondary organizations), for a test to change. */
    protected JsonArray schools() {
        return server.data().getAsJsonArray("parent_organizations").get(0).getAsJsonObject().getAsJsonArray("secondary_organizations");
    }

    /** The stand-in's data of the default school's section at the index, for a test to change. */
    protected JsonObject section(int index) {
        return schools().get(0).getAsJsonObject().getAsJsonArray("custom_sections").get(index).getAsJsonObject();
    }
}
