/*
 * Abstract base for protocol processors, holding the pen state and offline mode shared by
 * subclasses, which supply the callback, reset and offline data request.
 */
package com.galvero.pen;

public abstract class PenBaseProcessor 
{
    public int penState;
    public int offlineMode = Const.PenOfflineModeOfflineOnly;
   
    public abstract PenEventHandler getPenCallback();
    public abstract void reset();
    public abstract boolean requestOfflineData(int sectionsCount, long penTickTime);
}
