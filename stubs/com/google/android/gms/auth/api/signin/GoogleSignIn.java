// Stand-in for Google sign-in (Play services): the sign-in intent carries what the caller asked for;
// the account is read from the result intent's "idToken" extra.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static Client getClient(Activity activity, GoogleSignInOptions options) {
        return new Client(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("idToken") == null) {
            return new Task<>(null, new ApiException(12501));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("idToken")), null);
    }

    public static final class Client {
        public final GoogleSignInOptions options;

        Client(GoogleSignInOptions options) {
            this.options = options;
        }

        public Intent getSignInIntent() {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                    .putExtra("serverClientId", options.serverClientId)
                    .putExtra("requestEmail", options.requestEmail);
        }
    }
}
