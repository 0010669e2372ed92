/*
 * Copies a float array into a direct, native-order FloatBuffer that OpenGL vertex calls can read.
 */
package cn.selnolin.cloud.plcutils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 点云utils
 */

public class PointUtils {
    /**
     * 将顶点数据装配至floatbuffer缓存
     * @param mArray 顶点坐标数组
     * @return 装配好顶点数据的FloatBuffer
     */
    public static FloatBuffer getFloatBuffer(float [] mArray) {
        //一个float占4个字节
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mArray.length * 4);
        //设置使用硬件的顺序
        byteBuffer.order(ByteOrder.nativeOrder());
        //将ByteBuffer类型的缓存转化为FloatBuffer的缓存，并装配数据
        FloatBuffer mFloatBuffer = byteBuffer.asFloatBuffer();
        // put advances the position to the end of the data, so it must be reset to 0 or OpenGL
        // would read from past the data. For three floats the buffer holds 12 bytes.
        mFloatBuffer.put(mArray);
        //设置缓存中读取数据的位置
        mFloatBuffer.position(0);
        return mFloatBuffer;
    }
}
