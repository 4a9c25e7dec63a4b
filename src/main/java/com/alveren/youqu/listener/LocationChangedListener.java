/*
 * Reports location results: either a failure with code and message, or coordinates with address,
 * city, district and area code.
 */
package com.alveren.youqu.listener;

public interface LocationChangedListener {
    public void onLocateFailed(int errorCode, String error);

    public void onLocationChanged(int type, double glat, double glon, String cenAddr, String city, String district, String adCode);
}
