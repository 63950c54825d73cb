// Stand-in for the Facebook Audience Network SDK (not served by any registry): the error that a
// load reports, since this stand-in fills no ad.
package com.facebook.ads;

/**
 * NO_FILL has no error code or message here, unlike the SDK's.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
