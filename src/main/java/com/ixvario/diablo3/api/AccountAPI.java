/*
 * Declares account lookup by email, which returns an Observable of Account. It also declares the
 * Retrofit interface that fetches the raw JSON from an account/{token}/email/{email} path.
 */
package com.ixvario.diablo3.api;

import com.ixvario.diablo3.model.Account;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AccountAPI {

	Observable<Account> getAccountByEmail(String email);

	interface AccountAPIService {
		@GET("account/{token}/email/{email}")
		Observable<JSONObject> getAccountByEmail(@Path("token") String token, @Path("email") String email);
	}
}
