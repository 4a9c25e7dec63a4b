// Stand-in for the Baidu ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
