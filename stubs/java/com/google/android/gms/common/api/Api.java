// Stand-in for a Google Play services API handle: a plain token handed to GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
}
