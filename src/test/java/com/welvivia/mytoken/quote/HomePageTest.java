/*
 * Base for the home quote-page tests. open starts a StubServer, builds and sets up MainActivity,
 * and shows the tab with the given title, filling the fields that view() and subclasses read.
 * tearDown destroys the activity before it stops the server.
 */
package com.welvivia.mytoken.quote;

import android.view.View;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A test of one of the home's quote pages: the server replacement and the home, ended after each test. */
abstract class HomePageTest {
    StubServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    /** Starts the server and the home, and taps the page's tab. */
    void open(int title) {
        server = QuotePages.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppRun.showPage(main, title);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    <T extends View> T view(int id) {
        return main.findViewById(id);
    }
}
