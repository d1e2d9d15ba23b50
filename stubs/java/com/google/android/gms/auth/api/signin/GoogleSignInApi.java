// Stand-in for Google sign-in: the sign-in Intent is answered by an Intent that carries the
// account as extras named by GoogleSignInAccount's EXTRA_ constants.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    /**
     * The client is ignored; the Intent carries only this stub's action, not Play services'
     * sign-in activity.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Unsuccessful when the Intent is null or carries no email. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL))) {
            return new GoogleSignInResult(null);
        }
        String photoUrl = data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL);
        return new GoogleSignInResult(new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInAccount.EXTRA_ID),
                data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME),
                TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl)));
    }
}
