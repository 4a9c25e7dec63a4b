// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.anythink.core.api;

public class ATNativeAdInfo {
}
