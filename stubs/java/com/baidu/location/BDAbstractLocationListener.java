/* Stand-in for Baidu Location SDK's BDAbstractLocationListener (not served by any registry): a location
 * listener class; a LocationClient takes it wherever it takes a BDLocationListener. */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
