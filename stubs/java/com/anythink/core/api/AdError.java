// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.anythink.core.api;

public class AdError {

    /** The error every load ends in here. */
    public static final AdError NO_FILL = new AdError("4001", "No fill, no ad is served here");

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** Describes the error; the name is the SDK's. */
    public String printStackTrace() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
