/*
 * Keeps the last N float samples, newest first, and smooths them by an arithmetic mean; Add_Queue
 * feeds samples, Init_Queue zeroes the buffer and Smoothing_arithmetic_mean_FILTER reads it.
 */
package com.midera.tqlpencomm.util;

public class DotFilter {

    //滤波列长度
    public static int N = 10;
    //滤波序列
    public int num = 0;
    //滤波缓存
    public float[] value_buf = new float[N];

    /*算术平均滤波法*/
    public void Add_Queue(float value) {
        // Shifts every sample one slot toward the end, dropping the oldest at index N-1.
        for (int i = N - 1; i > 0; i--) {
            value_buf[i] = value_buf[i - 1];
        }
        value_buf[0] = value;
    }

    public void Init_Queue() {
        for (int i = 0; i < N; i++) {
            value_buf[i] = 0;
        }
    }

    public float Smoothing_arithmetic_mean_FILTER() {
        int count = 0;
        float sum = 0;
        for (int i = 0; i < N; i++) {
            if (value_buf[i] > 0) {
                sum += value_buf[i];
                count++;
            }
        }
        // Averages only positive samples while some slots are still unfilled or non-positive, e.g.
        // 2, 4, 6 and seven zeros give 12/3 = 4; otherwise all N slots are averaged.
        if (count > 0 && count < N) {
            return (sum / count);
        } else {
            return (Sum_Queue() / N);
        }
    }

    public float Sum_Queue() {
        float sum = 0;
        for (int i = 0; i < N; i++) {
            sum += value_buf[i];
        }
        return sum;
    }
}
