/*
 * Checks whether the email account saved in preferences has premium status on the server and
 * stores the answer. execute runs the lookup on an IO thread and delivers the account on the main
 * thread. There the premium flag is written to preferences and the hosting activity's options menu
 * is invalidated. dispose clears the subscription, so a result arriving afterwards is dropped.
 */
package com.ixvario.diablo3.billing;

import android.content.Context;
import android.content.Intent;

import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.api.AccountAPI;
import com.ixvario.diablo3.api.AccountAPIImpl;
import com.ixvario.diablo3.model.Account;
import com.ixvario.diablo3.ui.D3BaseActivity;
import com.ixvario.diablo3.util.D3Preferences;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PremiumHelper {

    /**
     * Must be a D3BaseActivity, because the result handler casts it to invalidate the options
     * menu.
     */
    private Context mContext;
    private AccountAPI mAccountAPI;
    private String mEmail;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public PremiumHelper(Context context) {
        mContext = context;
        mAccountAPI = new AccountAPIImpl(mContext);
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void execute() {
        checkPremiumAccount();
    }

    public void dispose() {
        if (mSubscription != null) mSubscription.clear();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }


    private void checkPremiumAccount() {
        String emailAccount = D3Preferences.getEmailAccount(mContext);
        // With no saved email nothing is queried, and the stored premium flag keeps its previous
        // value.
        if (Utils.hasValue(emailAccount)) {
            mSubscription.add(mAccountAPI.getAccountByEmail(emailAccount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Account>() {
                        @Override
                        public void call(Account account) {
                            // Both premium branches set the flag to true and differ only in their
                            // log, depending on whether a payload is present. A null account, or
                            // one that is not premium, sets the flag to false.
                            if ((account != null && account.isPremium()) && !Utils.hasValue(account.getPayload())) {
                                Timber.d("[billing][onQueryInventoryFinished][findAccountByEmail][onAccountLoaded] User has server premium account");
                                setPremiumAccountAndNotifyApplication(true);
                            } else if ((account != null && account.isPremium()) && Utils.hasValue(account.getPayload())) {
                                Timber.d("[billing][onQueryInventoryFinished][findAccountByEmail][onAccountLoaded] User has server premium account and google premium account too");
                                setPremiumAccountAndNotifyApplication(true);
                            } else {
                                Timber.d("[billing][onQueryInventoryFinished][findAccountByEmail][onAccountLoaded] User has NOT server premium account and too has NOT google premium account.");
                                setPremiumAccountAndNotifyApplication(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed lookup is only logged. The stored premium flag is left
                            // unchanged.
                            Timber.e("[billing][onQueryInventoryFinished][findAccountByEmail][onError] %s", throwable.getMessage());
                        }
                    }));
        }
    }

    private void setPremiumAccountAndNotifyApplication(boolean isPremium) {
        Timber.d("[billing][setPremiumAccountAndNotifyApplication] Notice to application that user is %s",
                isPremium ? "premium" : "NOT premium");
        D3Preferences.setPremium(mContext, isPremium);
        ((D3BaseActivity) mContext).supportInvalidateOptionsMenu();
    }
}
