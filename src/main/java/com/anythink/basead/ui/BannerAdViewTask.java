/*
 * Adapts a BannerAdView to Runnable, so each run calls that view's performUpdate.
 */
package com.anythink.basead.ui;

final class BannerAdViewTask implements Runnable {

    final BannerAdView owner;

    BannerAdViewTask(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.performUpdate();
    }

}
