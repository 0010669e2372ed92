/*
 * Callbacks a protocol processor uses toward its connection owner: getters for address, status,
 * connection info and flags, events for authorization, dots, messages, offline data, firmware and
 * OTA progress, and unbind and write for sending commands.
 */
package com.galvero.pen;

import com.galvero.structure.AFDot;

import pen.protocol.PenMessage;

public interface PenEventHandler
{
    public String getMacAddress();
    
    public int getPenStatus();
    
    public boolean isReqUsedAmount();
    
    public boolean getIsEstablished();
    
    public ConnectedInfo getConnected();
    
    public boolean getAllowOffline();
    
    public void onAuthorized();
    
    public void onGetTotalSpace(int value);
    
    public void onGetFWVer();
    
    public void onCreateDot(AFDot dot);

    public void onCreateMsg(PenMessage msg);
    
    public void onCreateOfflineData(OfflineDataBundle data);
    
    public void onGetOfflineDotsCnt();
    
    public void onUpdateFWProgress(byte value);

    public void onOTASizeReceived(int size);

    public void onOTAWriteUpdate(short blockID, boolean isNext, int nextBlk);
    
    
    public void onStartUpdateFW(boolean start);
    
    public void unbind();
    
    public void unbind(boolean zLog);
    
    /**
     * Sends a PenCommand through the connection owner.
     */
    public void write(PenCommand cmd);
    
    public void onAfterEnNotifyEnd();
}
