// Stand-in for the Tencent GDT ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.qq.e.comm.pi;

public interface AdData {

    String getTitle();

    String getDesc();

    int getAdPatternType();
}
