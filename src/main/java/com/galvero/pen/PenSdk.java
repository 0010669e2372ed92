/*
 * Public API of the pen SDK, implemented by DPenCtrl: scanning and connecting, listener
 * registration, offline data, firmware and OTA mode requests, paper sizes and raw byte I/O.
 */
package com.galvero.pen;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import pen.protocol.OfflineDataListener;
import pen.protocol.PenDataCallback;
import pen.protocol.PenEventListener;
import pen.protocol.PenResponseListener;

public interface PenSdk
{
    void setContext(Context context);
    /**
     * In DPenCtrl, returns 0 when scanning starts and a nonzero code otherwise.
     */
    int btStartForPeripheralsList(Context context);
    void btStopSearchPeripheralsList();
    void enableJitter(boolean enable);
    boolean connect(String address);
    /**
     * Unlike connect(address), needs no prior scan; the name must match a known prefix.
     */
    boolean connect(String address, String name);
    int disconnect();
    int getOfflineAvailableCnt();
    boolean requestOfflineDataWithRange(int section, long tickTime);
    String getFWVer();
    void requestFWVer();
    void setOfflineSectionInfoAsync(String rebuildToken, JSONObject sections);
    void requestOfflineSectionInfoAsync(String rebuildToken);
    String getConnectedDevice();
    OfflineDataListener getOffLineDataListener();
    PenResponseListener getListener();
    void setListener(PenResponseListener listener);
    void setOffLineDataListener(final OfflineDataListener listener);
    void requestOfflineDataInfo();
    void requestDeleteOfflineData();
    void requestBatInfo();
    void requestSetWorkingModeNormal();
    void requestSetWorkingModeOTA();
    void setUpdaterListener(IAFPenReport reporter);
    /**
     * SetPaperSize takes sizes as given; the millimetre variant converts them to 1/600 inch first.
     */
    void SetPaperSize(List<PaperSize> arr);
    void SetPaperSizeMillimeter(List<PaperSize> arr);
    void GetFlashUsedAmount();
    long GetFlashCapacity();
    void setDotListener(PenEventListener listener);
    void setBLEDataListener(PenDataCallback listener);
    String getVersion();
    /**
     * CustomWrite sends bytes to the pen and DataFromPen feeds bytes in as if received; both
     * return false when there is no connected thread.
     */
    boolean CustomWrite(byte[] data);
    boolean DataFromPen(byte[] data);
    int requestAllOfflineData();
}
