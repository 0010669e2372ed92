/*
 * Maps a count of image slices to playback settings through fixed ranges. getFramesOneS gives the
 * frame rate FFmpegUtils passes to ffmpeg; getFramePaints gives an interval step by its own
 * ranges. Counts of zero or below fall through to the last branch, just like very large counts.
 */
package cn.selnolin.cloud.ffmpeg;

public class FrameUtils {
    /**
     * 根据切片数量计算间隔数
     */
    public static int getFramePaints(int frame){
        if (frame > 0 && frame <= 10) {
            return 1;
        }else if (10 < frame && frame <= 60) {
            return 2;
        }else if (60 < frame && frame <= 120) {
            return 5;
        }else if (120 < frame && frame <= 360) {
            return 10;
        }else if (360 < frame && frame <= 600) {
            return 15;
        }else if (600 < frame && frame <= 1800) {
            return 20;
        }else if (1800 < frame && frame <= 5400) {
            return 30;
        }else if (5400 < frame && frame <= 9000) {
            return 60;
        }else{
            return 90;
        }
    }
    /**
     * 根据切片数量设置每秒帧数
     */
    public static int getFramesOneS(int frame){
        if (frame > 0 && frame <= 30) {
            return 1;
        }else if (30 < frame && frame <= 60) {
            return 2;
        }else if (60 < frame && frame <= 90) {
            return 3;
        }else if (90 < frame && frame <= 150) {
            return 5;
        }else if (150 < frame && frame <= 300) {
            return 10;
        }else if (300 < frame && frame <= 600) {
            return 12;
        }else if (600 < frame && frame <= 900) {
            return 15;
        }else if (900 < frame && frame <= 1800) {
            return 20;
        }else if (1800 < frame && frame <= 3600) {
            return 25;
        }else if (3600 < frame && frame <= 5400) {
            return 30;
        }else if (5400 < frame && frame <= 7200) {
            return 45;
        }else{
            return 60;
        }
    }
}
