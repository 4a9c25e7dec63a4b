// Stand-in for the Baidu ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static final int DOWNLOAD_APP_CONFIRM_ONLY_MOBILE = 1;

    public static class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
