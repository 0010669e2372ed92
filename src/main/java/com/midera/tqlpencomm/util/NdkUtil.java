/*
 * Binds, through JNA, functions of the native library tqlfilter, loaded into INSTANCE when the
 * interface is first initialised; callers register dot callbacks, then pass raw bytes and pen
 * state.
 */
package com.midera.tqlpencomm.util;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.midera.tqlpencomm.listener.ReceiveDotCallBack;

public interface NdkUtil extends Library {

    String JNA_LIBRARY_NAME = "tqlfilter";
    NdkUtil INSTANCE = (NdkUtil) Native.loadLibrary(JNA_LIBRARY_NAME,NdkUtil.class);

    void InitReceiveDotCallBack(ReceiveDotCallBack DotCallBackPtr);
    void InitReceiveSrcDotCallBack(ReceiveDotCallBack DotCallBackPtr);
    void SendSrcData(byte[] data, int len);
    void SendPenType(int pentype, boolean penup, int dataType);
}
