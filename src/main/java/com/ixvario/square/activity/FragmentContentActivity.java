package com.ixvario.square.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.ixvario.commons.util.NetworkUtils;
import com.ixvario.diablo3.R;
import com.ixvario.square.activity.module.CountBackModule;
import com.ixvario.square.activity.module.NavigationDrawerModule;
import com.ixvario.square.activity.module.NetworkModule;
import com.ixvario.square.activity.module.RaterModule;
import com.ixvario.square.activity.module.impl.RaterModuleImpl;
import com.ixvario.square.fragment.ContentFragment;
import com.ixvario.square.util.LayoutUtils;

/**
 * Activity that shows one content fragment in R.id.app__content. Its layout is named after the
 * class (D3HomeActivity -> d3_home_activity, else the layout of a superclass). The modules the
 * subclass implements are loaded in onCreate, after the content fragment is added.
 */
public abstract class FragmentContentActivity extends AppCompatActivity {

    private final FragmentContentModule mFragmentContentModule = new FragmentContentModule();
    private final ToolbarModule mToolbarModule = new ToolbarModule();

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private View mDrawerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private BroadcastReceiver mNetworkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutUtils.getLayoutId(this, getClass()));
        mToolbar = findToolbar(findViewById(android.R.id.content));
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The layouts draw the title in their own toolbar_title view.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        onHandleExtras(savedInstanceState, getIntent().getExtras());

        // A restored activity gets its fragments back from the saved state. The transactions are
        // committed, not run now, so the fragments start after the subclass onCreate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.app__content, initContentFragment())
                    .commit();
        }

        if (this instanceof NavigationDrawerModule) loadNavigationDrawerModule((NavigationDrawerModule) this, savedInstanceState);
        if (this instanceof RaterModule) ((RaterModule) this).onModuleLoaded(new RaterModuleImpl());
        if (this instanceof CountBackModule) ((CountBackModule) this).onModuleLoaded(new CountBackModule.CountBackModuleListener() {
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof NetworkModule) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkModule module = (NetworkModule) FragmentContentActivity.this;
                    module.onNetworkAvailable(NetworkUtils.isNetworkAvailable(context));
                    module.onWifiAvailable(NetworkUtils.isWifiAvailable(context));
                }
            };
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
    }

    /**
     * Back pops the back stack first, at once, so the content module reports the new fragment
     * right after. With nothing to pop, an open drawer is closed, else the activity goes back.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerView)) {
            mDrawerLayout.closeDrawer(mDrawerView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called in onCreate, before the content fragment is built.
     */
    public void onHandleExtras(Bundle savedInstanceState, Bundle extras) {
    }

    /**
     * @return the fragment to show in R.id.app__content when the activity starts.
     */
    public abstract Fragment initContentFragment();

    /**
     * Reloads the content fragment, if it is a ContentFragment.
     */
    public void refreshContentFragment() {
        Fragment fragment = mFragmentContentModule.getFragment();
        if (fragment instanceof ContentFragment) ((ContentFragment) fragment).onRefreshContent();
    }

    /**
     * A notice (an error, mostly) from the content. Subclasses show it.
     */
    public void onNotice(int id, String title, String message) {
    }

    public FragmentContentModule getFragmentContentModule() {
        return mFragmentContentModule;
    }

    public ToolbarModule getToolbarModule() {
        return mToolbarModule;
    }

    private void loadNavigationDrawerModule(final NavigationDrawerModule module, Bundle savedInstanceState) {
        mDrawerLayout = module.onCreateDrawerLayout(savedInstanceState);
        mDrawerView = module.onCreateContentDrawerView(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = module.initContentDrawerFragment();
            if (fragment != null) getSupportFragmentManager().beginTransaction()
                    .add(mDrawerView.getId(), fragment)
                    .commit();
        }
        mDrawerLayout.addDrawerListener(module);
        if (mToolbar != null) {
            // The toolbar's navigation button opens and closes the drawer.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0);
            mDrawerLayout.addDrawerListener(mDrawerToggle);
        }
        module.onModuleLoaded(new NavigationDrawerModule.NavigationDrawerModuleListener() {
            @Override
            public Fragment getFragment() {
                return getSupportFragmentManager().findFragmentById(mDrawerView.getId());
            }

            @Override
            public boolean isOpen() {
                return mDrawerLayout.isDrawerOpen(mDrawerView);
            }

            @Override
            public void open() {
                mDrawerLayout.openDrawer(mDrawerView);
            }

            @Override
            public void close() {
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        });
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) return toolbar;
            }
        }
        return null;
    }

    /**
     * The content fragment in R.id.app__content.
     */
    public class FragmentContentModule {

        /**
         * @return the fragment in R.id.app__content now, so it follows every pop and replace.
         */
        public Fragment getFragment() {
            return getSupportFragmentManager().findFragmentById(R.id.app__content);
        }

        /**
         * Shows a top-level screen: the back stack is cleared and the fragment replaces the content.
         */
        public void replaceFragment(Fragment fragment) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragment(fragment, false);
        }

        /**
         * Replaces the content. With addToBackStack, one back press brings the previous one back.
         * It is called from delayed callbacks too, so a commit after the state was saved is let
         * through.
         */
        public void replaceFragment(Fragment fragment, boolean addToBackStack) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.app__content, fragment);
            if (addToBackStack) ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The toolbar found in the layout, set as the support action bar.
     */
    public class ToolbarModule {

        /**
         * @return the toolbar, or null when the layout has none.
         */
        public Toolbar getToolbar() {
            return mToolbar;
        }
    }
}
