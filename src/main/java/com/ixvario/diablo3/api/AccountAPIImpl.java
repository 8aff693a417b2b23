/*
 * Looks up an account by email through Retrofit. Each call builds a fresh service against a domain
 * read from string resources. The request sends a token hashed from a string resource plus the
 * email. Only responses whose account field is present and non-empty are kept, and that field is
 * converted to an Account with Gson. Errors cause the chain to resubscribe up to three times.
 */
package com.ixvario.diablo3.api;

import android.content.Context;

import com.ixvario.commons.util.EncryptUtils;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;
import com.ixvario.diablo3.api.converter.JSONConverterFactory;
import com.ixvario.diablo3.api.http.AccountHttpClient;
import com.ixvario.diablo3.model.Account;
import com.ixvario.diablo3.util.GsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class AccountAPIImpl implements AccountAPI {

    /**
     * Passed to retry, which resubscribes after an error up to this many times, so one lookup can
     * send up to four requests.
     */
    private static final long RETRIES = 3;

    private Context mContext;

    public AccountAPIImpl(Context context) {
        mContext = context;
    }

    @Override
    public Observable<Account> getAccountByEmail(String email) {
        return createAccountAPIService(mContext).getAccountByEmail(getToken(mContext, email), email)
                .filter(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject jsonObject) {
                        boolean isValid;
                        try {
                            // Responses that lack the key, hold JSON null, or hold a value
                            // rejected by Utils.hasValue are dropped. In that case the Observable
                            // completes without emitting an Account.
                            isValid = jsonObject.has("account") && !jsonObject.isNull("account") && Utils.hasValue(jsonObject.get("account"));
                        } catch (JSONException e) {
                            Timber.e(e, e.getMessage());
                            isValid = false;
                        }
                        return isValid;
                    }
                })
                .map(new Func1<JSONObject, Account>() {
                    @Override
                    public Account call(JSONObject jsonObject) {
                        Account account = null;
                        try {
                            // The account object is turned back into a string because Gson parses
                            // text, not org.json objects. A JSONException here emits null instead
                            // of an Account.
                            account = GsonHelper.getGson().fromJson(jsonObject.getJSONObject("account").toString(), Account.class);
                        } catch (JSONException e) {
                            Timber.e(e, e.getMessage());
                        }
                        return account;
                    }
                })
                .retry(RETRIES);
    }

    private AccountAPIService createAccountAPIService(Context context) {
        // A new Retrofit instance is built on every call. JSONConverterFactory is added before
        // Gson, and Retrofit tries converters in the order they are added, so it gets the first
        // chance at the JSONObject return type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getDomain(context))
                .client(AccountHttpClient.getInstance(context).getHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JSONConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(AccountAPIService.class);
    }

    private String getToken(Context context, String payload) {
        // The token resource is concatenated with the payload before hashing, so each email yields
        // a different token.
        return EncryptUtils.hashKey(context.getString(R.string.api_rs_token) + payload);
    }

    private String getDomain(Context context) {
        return context.getString(R.string.api_rs_account_domain);
    }
}
