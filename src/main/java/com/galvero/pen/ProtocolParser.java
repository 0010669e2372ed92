/*
 * Keeps a packet listener and a last-packet time, and passes received bytes with their length and
 * the stored device handle to AFRawDevice.AFReceivedData.
 */
package com.galvero.pen;

public class ProtocolParser {
	
	private IParsedPacketListener listener = null;
	public interface IParsedPacketListener {
		public abstract void onCreatePacket(String sTitle) ;
	}
	
	/**
	 * Starts at 0 and is not updated in this class.
	 */
	public long lastPacketTime = 0;
	
	public ProtocolParser(IParsedPacketListener _listener) {
		listener = _listener;
	}
	
	public static short packetType1 = 1;
	public static short packetType2 = 2;
	public static short packetType3 = 3;
	public static short packetType4 = 4;
	public static short packetType5 = 5;
	public static short packetType6 = 6;
	public static short packetType7 = 7;
	public static short packetType8 = 8;
	public static short packetType9 = 9;
	public static byte[] createEmptyPacket() {
		return null;
	}

	/**
	 * A null array throws at data.length before anything is forwarded.
	 */
	public void forwardReceivedData(byte[] data) {
		AFRawDevice.AFReceivedData(PenFileStore.deviceHandle, data.length, data);
		
	}
	
}
