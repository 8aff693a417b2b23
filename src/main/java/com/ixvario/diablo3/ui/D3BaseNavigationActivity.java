/*
 * Gives NavigationDrawerModule the drawer layout and its content view, both looked up by id in the
 * activity's layout, and keeps the listener the module hands back. The drawer callbacks here do
 * nothing.
 */
package com.ixvario.diablo3.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;

import com.ixvario.diablo3.R;
import com.ixvario.square.activity.module.NavigationDrawerModule;

public abstract class D3BaseNavigationActivity extends D3BaseActivity implements NavigationDrawerModule {

  /**
   * Null until onModuleLoaded runs.
   */
  protected NavigationDrawerModuleListener mNavigationDrawerModule = null;

  @Override
  public void onModuleLoaded(NavigationDrawerModuleListener module) {
    mNavigationDrawerModule = module;
  }

  @Override
  public View onCreateContentDrawerView(Bundle savedInstanceState) {
    // findViewById returns null until a layout containing this id has been set, and the same holds
    // for the drawer layout lookup below.
    return findViewById(R.id.app__content_drawer);
  }

  @Override
  public DrawerLayout onCreateDrawerLayout(Bundle savedInstanceState) {
    return (DrawerLayout) findViewById(R.id.app__drawer_layout);
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
  }

  @Override
  public void onDrawerOpened(View drawerView) {
  }

  @Override
  public void onDrawerClosed(View drawerView) {
  }

  @Override
  public void onDrawerStateChanged(int newState) {
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }
}
