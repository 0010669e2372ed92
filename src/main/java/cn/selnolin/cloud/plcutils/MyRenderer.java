/*
 * Draws one green point, 80 pixels wide, at the single vertex in its buffer on every frame, inside
 * a viewport derived from the surface size. The vertex buffer is built once from a three-float
 * array by PointUtils.getFloatBuffer.
 */
package cn.selnolin.cloud.plcutils;

import android.opengl.GLSurfaceView;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {
    /**
     * One vertex with x, y and z all zero, matching the three-component, one-vertex draw in
     * onDrawFrame.
     */
    private final float [] mArray = {0f,0f,0f};
    private final FloatBuffer mBuffer = PointUtils.getFloatBuffer(mArray);

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig egl10) {

        gl.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // For a 1080 by 1920 surface this gives a viewport at x 270, y 540, sized 540 by 960; the
        // y offset is taken from the width.
        int p = width / 4;
        int r = width /2;
        int q = height /2;
        //设置视口
        gl.glViewport(p,r,r,q);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        //清除颜色缓冲
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        //启用顶点数组
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        //每个顶点3个分量  GL_FLOAT:32位浮点数 0是指顶点之间的偏移量
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mBuffer);
        gl.glColor4f(0.0f, 1.0f, 0.0f, 0.0f);
        //点的大小，80代表像素
        gl.glPointSize(80);
        //从第0个顶点开始绘制1个点
        gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
        //结束顶点的使用
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
