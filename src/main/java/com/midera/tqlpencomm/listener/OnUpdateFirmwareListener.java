package com.midera.tqlpencomm.listener;

/**
 * Steps of a firmware update run by UpdateFirmwareUtil: file checks, then the MCU part, then the
 * Bluetooth part. Progress values are percentages.
 */
public interface OnUpdateFirmwareListener {

    void splitFileResult(int btLength, String btMd5, int mcuLength, String mcuMd5);

    void splitKeyFileResult(String btKeyMd5, String mcuKeyMd5);

    void updateMcuStart();

    void updateMcuProgress(int progress);

    void updateMcuSuccess();

    void updateMcuFail(int state);

    void updateBTStart();

    void updateBTProgress(int progress);

    void updateBTSuccess();

    void updateBTFail();
}
