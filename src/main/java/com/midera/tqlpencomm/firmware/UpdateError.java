package com.midera.tqlpencomm.firmware;

/**
 * Result codes of the firmware file checks, as UpdateFirmwareUtil.getErrorString names them.
 */
public class UpdateError {
    /** 成功 */
    public static final int SUCCESS = 0;
    /** 错误选择文件 或者 文件解析错误 */
    public static final int FileError = 1;
    /** 校验key失败 */
    public static final int FileKeyError = 2;
    /** 选择错误的bin文件 */
    public static final int FileVersionError = 10;
}
