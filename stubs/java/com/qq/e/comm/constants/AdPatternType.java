// Stand-in for the GDT (Tencent) ad SDK's AdPatternType: the video pattern that GdtLoader checks as 2.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
