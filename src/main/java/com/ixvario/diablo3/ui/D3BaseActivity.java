/*
 * Gives every screen that extends it shared setup, menu items, network feedback and screenshot
 * sharing. onCreate sets up analytics, the snackbar anchor view and a billing helper, and that
 * helper gets the first claim on activity results. onHandleExtras reads a Parceler-wrapped Profile
 * from the extras, and setProfile writes one back into the intent under the same key. The options
 * menu adds network-warning, share and refresh items, and their visibility is recomputed on every
 * prepare; network callbacks invalidate the menu so the warning icon follows connectivity. Sharing
 * captures a screenshot off the main thread, stores it in the media store and opens a share
 * chooser.
 */
package com.ixvario.diablo3.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvario.commons.util.BitmapUtils;
import com.ixvario.commons.util.MediaType;
import com.ixvario.commons.util.NetworkUtils;
import com.ixvario.commons.util.ShareUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.billing.PremiumHelper;
import com.ixvario.diablo3.model.Profile;
import com.ixvario.square.activity.FragmentContentActivity;
import com.ixvario.square.activity.module.NetworkModule;

import java.util.Calendar;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class D3BaseActivity extends FragmentContentActivity implements NetworkModule {

    /**
     * Set from the extras or by setProfile; it may be null.
     */
    protected Profile mProfile;
    /**
     * Holds only the most recent share chain, because each call to onShareContent replaces it.
     * onDestroy unsubscribes it.
     */
    protected Subscription mShareSubscription;

    private FirebaseAnalytics mFirebaseAnalytics;

    private Toast networkToast = null;

    /**
     * Snackbars attach to this view. It is null when the layout has no snackbarPosition view, and
     * then onNotice and onNetworkNotAvailable show nothing.
     */
    private View mSnackBarPositionView;

    private PremiumHelper mPremiumHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These steps run after super.onCreate because findViewById in setupSnackBackView finds
        // the anchor only if the content view is already in place.
        this.setupAnalytics();
        this.setupSnackBackView();
        mPremiumHelper = new PremiumHelper(this);
        mPremiumHelper.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The premium helper sees every result first. Only results it reports as not handled reach
        // the superclass.
        if (!mPremiumHelper.handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHandleExtras(Bundle savedInstanceState, Bundle extras) {
        // When the extras are absent or lack the key, the profile becomes null and any earlier
        // value is replaced.
        mProfile = extras != null && extras.containsKey(Profile.class.getSimpleName()) ? Parcels.unwrap(extras.getParcelable(
                Profile.class.getSimpleName())) : null;
        // A profile that has a career is registered with that career through addProfile.
        if (mProfile != null && mProfile.getCareer() != null) {
            mProfile.getCareer()
                    .addProfile(mProfile);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Add a menu item for warning if network is not available
        MenuItem networkItem = menu.add(0, R.id.menu_item_network_not_available, 11, R.string.app__network_not_available);
        networkItem.setIcon(R.drawable.stat_sys_warning);

        // Add a share menu
        MenuItem shareItem = menu.add(0, R.id.item_to_share, 12, R.string.commons_share_label);
        shareItem.setIcon(R.drawable.ic_menu_share);

        // Add a refresh option to menu
        MenuItem refreshItem = menu.add(0, R.id.menu_item_refresh, 13, R.string.commons_refresh_label);
        refreshItem.setIcon(R.drawable.ic_action_refresh);
        // Refresh shows in the action bar only on tablets; on phones it stays in the overflow menu.
        MenuItemCompat.setShowAsAction(refreshItem, Utils.isTablet(this) ? MenuItemCompat.SHOW_AS_ACTION_IF_ROOM : MenuItemCompat.SHOW_AS_ACTION_NEVER);

        // Set the actions of options' menu
        MenuItemCompat.setShowAsAction(networkItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        MenuItemCompat.setShowAsAction(shareItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

        // The order values 11, 12 and 13 place these three items after any lower-ordered items in
        // the same group.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs on every menu invalidation, including the one triggered by onNetworkAvailable,
        // so the warning item reflects connectivity at that moment.
        this.onPrepareCommonsOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending share from storing the image or opening the chooser after
        // the activity is destroyed.
        if (mShareSubscription != null) mShareSubscription.unsubscribe();
        mPremiumHelper.dispose();
        if (networkToast != null) {
            networkToast.cancel();
            networkToast = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the share, network and refresh items. Other ids return false, which
        // tells the framework the item was not consumed here.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.item_to_share:
                this.onShareContent();
                break;
            case R.id.menu_item_network_not_available:
                onNetworkNotAvailable();
                break;
            case R.id.menu_item_refresh:
                refreshContentFragment();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onWifiAvailable(boolean wifiAvailable) {
    }

    /**
     * Called when the network is connected or disconnected. Refreshes the options menu and, if
     * {@code networkAvailable = false}, shows a message to inform the user that is offline.
     *
     * @param networkAvailable true if network is available, false otherwise.
     */
    @Override
    public void onNetworkAvailable(boolean networkAvailable) {
        supportInvalidateOptionsMenu();
        if (!networkAvailable) onNetworkNotAvailable();
    }

    @Override
    public void onNotice(int id, String title, String message) {
        if (mSnackBarPositionView != null) {
            // Only the message is shown; the id and title are not used. The retry action reloads
            // the content through refreshContentFragment.
            Snackbar snackbar = Snackbar.make(mSnackBarPositionView, message, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.commons_retry_label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshContentFragment();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Show a message to inform the user that the app is working Offline.
     */
    private void onNetworkNotAvailable() {
        if (mSnackBarPositionView != null) {
            Snackbar snackbar = Snackbar.make(mSnackBarPositionView, R.string.app__network_not_available, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Define the visibility of the MenuItems depending on the value of the network connectivity. Show "Network not available" icon if
     * network is not available.
     */
    private void onPrepareCommonsOptionsMenu(Menu menu) {
        // The warning item is visible exactly when no network is available. Refresh and share are
        // always made visible.
        if (NetworkUtils.isNetworkAvailable(this)) menu.findItem(R.id.menu_item_network_not_available)
                .setVisible(false);
        else menu.findItem(R.id.menu_item_network_not_available)
                .setVisible(true);
        menu.findItem(R.id.menu_item_refresh)
                .setVisible(true);
        menu.findItem(R.id.item_to_share)
                .setVisible(true);
    }

    public void onShareContent() {
        // The screenshot is taken on an io thread. observeOn moves the media store insert and the
        // share to the main thread. The image title is the app name, an underscore and the current
        // time in milliseconds, such as "<app name>_1234567890123".
        mShareSubscription = getScreenImage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        return MediaStore.Images.Media.insertImage(getContentResolver(),
                                bitmap,
                                getString(R.string.app_name) + "_" + Calendar.getInstance()
                                        .getTimeInMillis(),
                                null);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String source) {
                        // insertImage returns null when the image could not be stored. Such
                        // results are dropped, so no chooser opens and nothing is logged.
                        return source != null;
                    }
                })
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String source) {
                                   ShareUtils.ShareContainer sc = new ShareUtils.ShareContainer();
                                   sc.subject = getString(R.string.app_name);
                                   sc.text = getString(R.string.commons_share_text_label);
                                   sc.stream = Uri.parse(source);
                                   sc.mediaType = MediaType.IMAGE_PNG;
                                   ShareUtils.share(D3BaseActivity.this,
                                           getString(R.string.commons_share_label),
                                           sc);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable t) {
                                   Timber.e(t, t.getMessage());
                               }
                           }
                );
    }

    private Observable<Bitmap> getScreenImage() {
        // Observable.create defers the capture until subscription, so with subscribeOn(io) it runs
        // on an io thread. Any exception is routed to onError, where the share subscriber logs it.
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bitmap = BitmapUtils.takeScreenShot(D3BaseActivity.this);
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private void setupAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void setupSnackBackView() {
        mSnackBarPositionView = findViewById(R.id.snackbarPosition);
    }

    public void setProfile(Profile profile) {
        // The field changes immediately on the calling thread, while the intent update is posted
        // to the UI thread.
        mProfile = profile;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the profile in the launching intent under the same key onHandleExtras
                // reads, on the main thread that also reads and saves the intent. mProfile is read
                // when this runs, so a later setProfile call may win.
                if (getIntent() != null) getIntent().putExtra(Profile.class.getSimpleName(), Parcels.wrap(mProfile));
            }
        });
    }

    public Profile getProfile() {
        return mProfile;
    }
}
