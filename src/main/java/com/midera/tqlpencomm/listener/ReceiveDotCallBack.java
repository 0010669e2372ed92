package com.midera.tqlpencomm.listener;

import com.sun.jna.Callback;

/**
 * Native callback of the tqlfilter library (NdkUtil): one filtered dot per call. type is 0 for
 * down, 1 for move and 2 for up.
 */
public interface ReceiveDotCallBack extends Callback {

    void ReceiveDotCallBack(int SectionID, int OwnerID, int BookID, int PageID, int x, int fracx, int y, int fracy, int Counter, int angle, int type, float ab_x, float ab_y, int force, int timelong);
}
