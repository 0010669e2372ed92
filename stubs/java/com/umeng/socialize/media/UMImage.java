package com.umeng.socialize.media;

import android.content.Context;

/*
 * Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize, not served; social sharing is a
 * service that is not rebuilt): an image given as encoded bytes.
 */
public class UMImage {
    private final byte[] data;

    public UMImage(Context context, byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
