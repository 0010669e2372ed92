package com.galvero.pen;

import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFAUpdateFW;
import com.galvero.structure.AFDot;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * Stand-in for the "60W" pen SDK's native device layer (AFRawDevice, not available). It frames the
 * app's actions as packets for the pen (action id, then the little-endian arguments) and hands
 * them to the notify delegate, which writes them to the link; each packet from the pen is read as
 * a message id in byte 0 and its body, and passed to the event callback.
 */
public class AFRawDevice {

    public interface IAFECallback {
        void AFEGetDots(int readCnt, int readedCnt, int totalCnt, int reserved, byte[] allDots);

        void evt(int msgId, byte[] data);

        void offlineDataDidReceivePenData(AFDot[] fullDot);
    }

    public interface IAFNotifyDataCallback {
        void NotifyPenData(long handle, byte[] body, int dfid);
    }

    private static IAFECallback eventCallback;
    private static IAFNotifyDataCallback notifyDataCallback;
    private static int jitterMode = 2;

    public static void AFSetAFECallback(IAFECallback callback) {
        eventCallback = callback;
    }

    public static void AFSetNotifyDataDelegate(IAFNotifyDataCallback callback) {
        notifyDataCallback = callback;
    }

    /**
     * 1 turns the jitter filter on, 2 off.
     */
    public static void settmp1(int mode) {
        jitterMode = mode;
    }

    public static void AFDoAction(long handle, int action, Object arg) {
        ByteBuffer buffer = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) action);
        if (arg instanceof AFAGetDots) {
            buffer.putInt(((AFAGetDots) arg).offset);
            buffer.putInt(((AFAGetDots) arg).count);
        } else if (arg instanceof AFAUpdateFW) {
            buffer.putInt(((AFAUpdateFW) arg).updatesize);
        }
        send(handle, buffer);
    }

    /**
     * Working-state changes go out as action 13 with the state.
     */
    public static void AFDoState(long handle, int state, Object arg) {
        send(handle, ByteBuffer.allocate(2).put((byte) 13).put((byte) state));
    }

    /**
     * Sends the authorization key of the given kind as action 1.
     */
    public static void AFDo1(long handle, byte[] key, int kind) {
        send(handle, ByteBuffer.allocate(2 + key.length).put((byte) 1).put((byte) kind).put(key));
    }

    public static void AFReceivedData(long handle, int length, byte[] data) {
        if (eventCallback == null || length <= 0) {
            return;
        }
        byte[] body = new byte[length - 1];
        System.arraycopy(data, 1, body, 0, body.length);
        eventCallback.evt(data[0] & 0xFF, body);
    }

    private static void send(long handle, ByteBuffer buffer) {
        if (notifyDataCallback == null) {
            return;
        }
        byte[] packet = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, packet, 0, packet.length);
        notifyDataCallback.NotifyPenData(handle, packet, 0);
    }
}
