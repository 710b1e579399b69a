// Stand-in for the GDT (Tencent) ad SDK's AdPatternType: the video pattern (2) that GdtLoader and StreamAdView check.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
