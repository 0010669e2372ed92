/*
 * Single callback that DelFileManager runs on the UI thread once deletion ends.
 */
package cn.selnolin.cloud.ffmpeg;

public interface DelFileInterface {
    void  delFinish();
}
