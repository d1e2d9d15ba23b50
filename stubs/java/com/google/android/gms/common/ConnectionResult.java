// Stand-in for Google Play services' connection result: the sign-in stand-in never fails to
// connect, so nothing creates one.
package com.google.android.gms.common;

public class ConnectionResult {
}
