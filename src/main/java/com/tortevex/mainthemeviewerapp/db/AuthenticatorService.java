/*
 * Binds an authenticator whose every method returns null, so the account the launcher adds can
 * exist with no credentials, tokens or features. The sync framework runs syncs for an account, and
 * the launcher and tests build theirs with ACCOUNT_TYPE.
 */
package com.tortevex.mainthemeviewerapp.db;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The sync framework syncs for an account. The app's account has no credentials, so its
 * authenticator supports nothing.
 */
public class AuthenticatorService extends Service {
	/**
	 * MainActivity and AppHost both build their Account with this type, so the three must agree.
	 */
	public static final String ACCOUNT_TYPE = "com.tortevex.mainthemeviewerapp";

	@Override
	public IBinder onBind(Intent intent) {
		// A new authenticator is built on each bind; it keeps no state, so each one answers the
		// same.
		return new AbstractAccountAuthenticator(this) {
			public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
				return null;
			}

			public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
					String authTokenType, String[] requiredFeatures, Bundle options) {
				return null;
			}

			public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
					Bundle options) {
				return null;
			}

			public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
					String authTokenType, Bundle options) {
				return null;
			}

			public String getAuthTokenLabel(String authTokenType) {
				return null;
			}

			public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
					String authTokenType, Bundle options) {
				return null;
			}

			public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
					String[] features) {
				return null;
			}
		}.getIBinder();
	}
}
