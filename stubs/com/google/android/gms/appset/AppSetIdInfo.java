// Stand-in for Google Play services' com.google.android.gms.appset.AppSetIdInfo
// (play-services-appset is served, but it needs play-services-base): the app set ID that
// AppSetIdClient's task gives. The app reads none of its members. Used only by the stand-in
// AppSetIdClient.
package com.google.android.gms.appset;

/**
 * Has no getId or getScope, unlike Play services' AppSetIdInfo, which gives both.
 */
public class AppSetIdInfo {
}
