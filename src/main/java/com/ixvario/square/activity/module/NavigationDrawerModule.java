package com.ixvario.square.activity.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Implemented by an activity with a navigation drawer. The activity supplies the DrawerLayout, the
 * drawer pane and the fragment shown in that pane; it gets the drawer events and a listener to
 * drive the drawer.
 */
public interface NavigationDrawerModule extends DrawerLayout.DrawerListener {

    void onModuleLoaded(NavigationDrawerModuleListener module);

    View onCreateContentDrawerView(Bundle savedInstanceState);

    DrawerLayout onCreateDrawerLayout(Bundle savedInstanceState);

    Fragment initContentDrawerFragment();

    interface NavigationDrawerModuleListener {

        /**
         * @return the fragment currently in the drawer pane.
         */
        Fragment getFragment();

        boolean isOpen();

        void open();

        void close();
    }
}
