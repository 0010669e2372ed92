/*
 * Decodes raw pen packets into fixed-layout point records and renders them as text. getText hands
 * each packet to split, which dispatches on the first byte and keeps the base position, page
 * address and pen-up state in fields across calls. split writes a point into the shared
 * g_CompressData buffer only when the packet yields a reportable event, and bIsUp records whether
 * it did. getText then reads that buffer back into counter, coordinates and force, fills the list
 * returned by getData, and returns a description only for reported points. Packets must arrive in
 * stream order, because relative 0xFC points are offsets from a base set by an earlier 0xFE
 * packet.
 */
package com.midera.tqlpencomm.util;

import java.util.ArrayList;

public class SplitUtil {
    private final String TAG="splitUtil";
    /**
     * gAbsX and gAbsY hold the integer base set by a 0xFE packet; gAbsXM and gAbsYM hold the
     * current point, which each 0xFC packet derives from that base rather than from the previous
     * point; gAbsXT and gAbsYT keep raw 23-bit address fields.
     */
    private int gAbsXM,gAbsYM,gAbsX,gAbsY,gAbsXT,gAbsYT;
    /**
     * Fractions are in 1/128 units (0 to 127), so a position is integer + fraction/128; the gPreC
     * pair keeps the fractions of the last moving point.
     */
    private int gAbsfx,gPreCfx,gAbsfy,gPreCfy;
    /**
     * Integer position of the last nonzero-force point, used to replace an outlying pen-up point.
     */
    private int gPreCX,gPreCY;
    /**
     * Page address pieces from a 0xFE address packet; each id combines per-axis bits as x + y *
     * base, e.g. gSID = gxSID + gySID * 2, which gives 0 to 3.
     */
    private int gxSID,gySID,gxOID,gyOID,gOID,gSID,gxBID,gyBID,gxPID,gyPID;
    private int gBID,gPID;
    /**
     * gbPenUpGot is set once a stroke's pen-up has been reported, and gPenUpPtNo counts zero-force
     * 0x70 packets; a pen down resets both.
     */
    private boolean gbPenUpGot = false;
    private int gPenUpPtNo = 0;
    /**
     * Last three stroke points: 1 and 2 are the two latest moving points, and 3 is the candidate
     * pen-up point.
     */
    private float gx1,gy1,gx2,gy2,gx3,gy3;
    /**
     * Output record shared by split and getText; only bytes 0 to 20 are written, and when a packet
     * is not reported the previous record stays in place.
     */
    public byte[] g_CompressData = new byte[62];

    public SplitUtil() {

    }

    /**
     * Folds the absolute difference into 0 to 180 degrees, e.g. 170 and -170 give 340, reported as
     * 20.
     */
    private int AngleDifferent (int Angle1 , int Angle2)
    {
        int Diff = Math.abs(Angle1-Angle2);
        if (Diff > 180) Diff = 360-Diff;
        return Diff;

    }

    /**
     * Maps a point to a cell in a grid of 221 by 217 cells with 74 cells per row, e.g. (500, 300)
     * is column 2, row 1, so the index is 1 * 74 + 2 = 76.
     */
    private int CheckXYLocation(float gx , float gy)
    {
        int areaIndex = 0;
        int x = 0;
        int y = 0;
        x = (int)(gx / 221.0f);
        y = (int)(gy / 217.0f);
        areaIndex = y * 74 + x;
        return areaIndex;

    }

    /**
     * Direction from the first point to the second in whole degrees, -180 to 180, truncated toward
     * zero; equal points give 0.
     */
    private int PointsAngle (float gx1 , float gy1 , float gx2 , float gy2)
    {
        double dx,dy;

        dx = gx2 - gx1;
        dy = gy2 - gy1;

        return (int)((Math.atan2(dy,dx)/Math.PI)*180);

    }

    /**
     * Latest decoded values as counter, X, Y, force; getData returns this same list, which each
     * getText call clears and refills.
     */
    private ArrayList<Float> list = new ArrayList<>();

    public ArrayList<Float> getData(){
        return list;
    }

    /**
     * The list is refilled even for unreported packets, but the returned string is empty unless
     * split set bIsUp.
     */
    public String getText(byte[] packetRaw) {
        int gAngle;
        byte[] packet = split(packetRaw);
        if (bIsDownFirstPackge) return "1";

        display("test","------"+(packet[0] & 0xFF));

        int Counter =(packet[0] & 0xFF);
        int pLenHigh = (packet[1] & 0xFF);
        int pLenLow = (packet[3] & 0xFF);
        // Bytes 1 and 3 carry the high and low halves of SID * 1024 + BID as packed by split, e.g.
        // 12 and 5 give 3077, which is SID 3 and BID 5.
        int pageLength = pLenHigh*256+pLenLow;

        int pageSID = pageLength/1024;
        // Read without masking, so an OID byte above 127 comes out negative.
        int pageOID = packet[2];
        int pageBID = pageLength % 1024;
        int pageID = (packet[4] & 0xFF);
        int      gXint = (packet[5] & 0xFF) + (packet[6] & 0xFF) * 256;
        // Fraction bytes in 1/128 units become hundredths by integer division, e.g. 64 becomes 50,
        // so X bytes 44, 1, 64 give 300.5.
        int gXFra = (packet[7] & 0xFF) * 100/128;
        int      gYint = (packet[8] & 0xFF) + (packet[9] & 0xFF) * 256;
        int gYFra = (packet[10] & 0xFF) * 100/128;
        int gForce = (packet[11] & 0xFF) + ((packet[12] & 0xFF) << 8);
        // Bytes 19 and 20 hold the 9-bit tt value stored by split, printed here as Angle.
        gAngle = (packet[19] & 0xFF) + (packet[20] & 0xFF) * 256;
        float gFloatX = gXint + gXFra / 100.0f;
        float gFloatY = gYint + gYFra / 100.0f;
        int areaIndex = CheckXYLocation(gFloatX,gFloatY);
        display(TAG, "ACTION_OFFLINE_AVAILABLE---2---"+ gXint+ ", "+ gXFra+", "+gYint+", "+gYFra+", "+(pageBID)+", "+(pageID));

        if(bIsOID3){
            // Reduces the point to its offset inside one 221 by 217 cell, rounded to two decimals,
            // e.g. X 300.5 becomes 79.5.
            gFloatX = (float) Math.round((gFloatX%221f)*100)/100;
            gFloatY = (float) Math.round((gFloatY%217f)*100)/100;
        }

        String test="origin data->"+Counter+", "+gXint+", "+gYint+", "+gForce;
        display("test",test);

        list.clear();
        list.add((float)Counter);
        list.add(gFloatX);
        list.add(gFloatY);
        list.add((float)gForce);

        String ss=" Counter="+Counter+", X="+gFloatX+", Y="+gFloatY+", Force="+gForce+", Angle="+gAngle;
        display("testUp","----showText----"+ss);
        if(!bIsUp){
            display("testUp","----return----");
            return "";
        }
        return ss;
    }

    private void display(String tag,String msg){
        BLELogUtil.i(tag,msg);
    }

    /**
     * Decodes one packet by its first byte and returns g_CompressData. ret starts true and each
     * branch that drops the packet clears it, so unmatched sub-types under 0xFC still pack a
     * record from the stored position with zero force and counter.
     */
    private byte[] split(byte[] packet){
        boolean ret= true;
        int tt = 0;
        short fx = 0,fy = 0 ,tforce=0;
        byte Counter = 0,suid = 0;

        String tmpPenEvent = "";

        switch ( (packet[0] & 0xFF) ) {
            case 0xFC:
                suid = (byte)(packet[1] & 0xFF);
                if ((packet[2] & 0xf0) == 0x60)  {
                    // X is an 8-bit offset (0 to 255) from the base gAbsX, with bit 2 of byte 2 as
                    // its sign; the magnitude is the low 2 bits of byte 2 above the top 6 bits of
                    // byte 3.
                    if ((packet[2] & 0x04) == 0x04)   gAbsXM = gAbsX + ((packet[2] & 0x03) << 6)+((packet[3] & 0xFC)>>2) ;
                    else if ((packet[2] & 0x04) == 0) gAbsXM = gAbsX - (((packet[2] & 0x03) << 6)+((packet[3] & 0xFC)>>2))  ;
                    // 7-bit fraction from the low 2 bits of byte 3 and the top 5 bits of byte 4.
                    fx = (short)(((packet[3] & 0x3) << 5) + ((packet[4] & 0xF8) >> 3));
                    gAbsfx = fx;
                    if ((packet[4] & 0x04) == 0x04)   gAbsYM = gAbsY + ((packet[4] & 0x03) << 6)+((packet[5] & 0xFC)>>2)  ;
                    else if ((packet[4] & 0x04) == 0) gAbsYM = gAbsY - (((packet[4] & 0x03) << 6)+((packet[5] & 0xFC)>>2)) ;
                    fy = (short)(((packet[5] & 0x03) << 5) + ((packet[6] & 0xF8) >> 3));
                    gAbsfy = fy;
                    // tt is 9 bits (0 to 511) and force is 10 bits (0 to 1023); both straddle byte
                    // boundaries.
                    tt = ((packet[6] & 0x07) << 6) + ((packet[7] & 0xFC) >> 2);
                    tforce = (short)(((packet[7] & 0x03) << 8) + (packet[8] & 0xFF));
                    Counter =(byte)(packet[9] & 0xFF);
                    // Only the first zero-force point after a pen down is reported as Pen Up;
                    // later ones are dropped.
                    if (tforce == 0) {
                        if (gbPenUpGot == true) {
                            tmpPenEvent = "";
                            ret = false;
                        }
                        else {
                            gbPenUpGot = true;
                            gPenUpPtNo = 3;
                            tmpPenEvent = "Pen Up";
                        }
                    }
                    else{
                        // The moving point is saved so that a rejected pen-up point can be
                        // replaced by it.
                        gPreCX = gAbsXM;
                        gPreCY = gAbsYM;
                        gPreCfx = fx;
                        gPreCfy = fy;
                        tmpPenEvent = "Pen Move";
                    }
                }
                else if ((packet[2] & 0xf0) == 0x70)  { // Pen Up
                    // No coordinates are decoded here, so a reported pen-up keeps the last stored
                    // position; its event name matches no case below, so no pen-up filtering runs.
                    tt = ((packet[6] & 0x07) << 6) + ((packet[7] & 0xFC) >> 2);
                    tforce = (short)(((packet[7] & 0x03) << 8) + (packet[8] & 0xFF));
                    Counter =(byte)(packet[9] & 0xFF);
                    if (tforce > 0) {
                        ret = false;
                    } else if (tforce == 0) {
                        tmpPenEvent = "Pen Up 000";
                        if (gbPenUpGot == true) {
                            ret = false;
                        } else if (gPenUpPtNo >= 2) {
                            gbPenUpGot = true;
                        } else {
                            // wait for further zero-force packets before reporting the pen up
                            gPenUpPtNo++;
                            ret = false;
                        }
                    }
                }  else if ((packet[2] & 0xf0) == 0x40 || (packet[2] & 0xf0) == 0x80)
                {

                }
                else if ((packet[2] & 0xf0) == 0xA0)  {
                    // Same layout as the 0x60 form, but every zero-force point is reported as Pen
                    // Up without suppression.
                    if ((packet[2] & 0x04) == 0x04)   gAbsXM = gAbsX + ((packet[2] & 0x03) << 6)+((packet[3] & 0xFC)>>2) ;
                    else if ((packet[2] & 0x04) == 0) gAbsXM = gAbsX - (((packet[2] & 0x03) << 6)+((packet[3] & 0xFC)>>2))  ;
                    fx = (short)(((packet[3] & 0x3) << 5) + ((packet[4] & 0xF8) >> 3));
                    gAbsfx = fx;
                    if ((packet[4] & 0x04) == 0x04)   gAbsYM = gAbsY + ((packet[4] & 0x03) << 6)+((packet[5] & 0xFC)>>2)  ;
                    else if ((packet[4] & 0x04) == 0) gAbsYM = gAbsY - (((packet[4] & 0x03) << 6)+((packet[5] & 0xFC)>>2)) ;
                    fy = (short)(((packet[5] & 0x03) << 5) + ((packet[6] & 0xF8) >> 3));
                    gAbsfy = fy;
                    tt = ((packet[6] & 0x07) << 6) + ((packet[7] & 0xFC) >> 2);
                    tforce = (short)(((packet[7] & 0x03) << 8) + (packet[8] & 0xFF));
                    Counter =(byte)(packet[9] & 0xFF);
                    if (tforce == 0) {
                        BLELogUtil.e(TAG, "=============pen_up1===========" + gbPenUpGot + ", " + gPenUpPtNo);
                        tmpPenEvent = "Pen Up";
                    } else {
                        gPreCX = gAbsXM;
                        gPreCY = gAbsYM;
                        gPreCfx = fx;
                        gPreCfy = fy;
                        tmpPenEvent = "Pen Move";
                    }
                }
                else if ((packet[2] & 0xf0) == 0xB0)  { // Pen Up
                    // Reported whenever force is zero, unless a 0x60 pen-up already set
                    // gbPenUpGot; this branch never sets it itself.
                    tt = ((packet[6] & 0x07) << 6) + ((packet[7] & 0xFC) >> 2);
                    tforce = (short)(((packet[7] & 0x03) << 8) + (packet[8] & 0xFF));
                    Counter =(byte)(packet[9] & 0xFF);
                    if (tforce > 0) {
                        ret = false;
                    } else if (tforce == 0) {
                        BLELogUtil.e(TAG, "=============pen_up2=====" + gbPenUpGot + ", " + gPenUpPtNo);
                        tmpPenEvent = "Pen Up 000";
                        if (gbPenUpGot == true) {
                            ret = false;
                        }
                    }
                }


                break;
            case 0xFD:
                // 0xFD packets and unknown first bytes never produce a record.
                ret = false;
                break;
            case 0xFE:
                // The low 4 bits of byte 1 select 0x01 address packets or 0x02 pen-down packets.
                int flag = ((int)packet[1]) & 0x0f; //4 bit
                if (flag == 0x01)
                {
                    if ((packet[2] & 0xf0) == 0x60) {
                        suid = 0;
                        // Absolute base with 14-bit X and Y and a 7-bit X fraction; only the top 2
                        // bits of the Y fraction are here, and the low 5 arrive in the pen-down
                        // packet.
                        gAbsX = ((packet[4] & 0x3f) << 8) + (packet[5] & 0xff);
                        gAbsfx = (packet[6] & 0xfe) >> 1;
                        gAbsY = ((packet[8] & 0xff) << 6) + ((packet[9] & 0xfc) >> 2);
                        gAbsfy = ((packet[9] & 0x03) << 5);
                        gAbsXM = gAbsX;
                        gAbsYM = gAbsY;
                        // Address packets only update state; nothing is reported.
                        ret = false;
                    } else if ((packet[2] & 0xf0) == 0x40 || (packet[2] & 0xf0) == 0x80) {

                    } else if ((packet[2] & 0xf0) == 0xA0) {
                        gAbsXT = ((packet[3] & 0x7f) << 16) + ((packet[4] & 0xFF) << 8) + (packet[5] & 0xFF);
                        gAbsYT = ((packet[6] & 0x01) << 22) + ((packet[7] & 0xFF) << 14) + ((packet[8] & 0xFF) << 6) + ((packet[9] & 0xfc) >> 2);

                        gxSID = (packet[3] & 0x40) >> 6;
                        gySID = (packet[6] & 0x01);
                        gxOID = (packet[3] & 0x3c) >> 2;
                        gyOID = (packet[7] & 0xf0) >> 4;
                        gOID = gxOID + gyOID * 16;
                        // gSID is 0 to 3 and decides how the remaining bits split between BID, PID
                        // and position.
                        gSID = gxSID + gySID * 2;

                        if (gSID == 0 || gSID == 1 || gSID == 2) {
                            // SID 0 to 2: a 5+5-bit BID (0 to 1023), a 4+4-bit PID, and 9-bit X
                            // and Y.
                            gxBID = ((packet[3] & 0x03) << 3) + ((packet[4] & 0xe0) >> 5);
                            gyBID = ((packet[7] & 0x0f) << 1) + ((packet[8] & 0x80) >> 7);
                            gxPID = (packet[4] & 0x1e) >> 1;
                            gyPID = (packet[8] & 0x78) >> 3;
                            gBID = gxBID + gyBID * 32;
                            gPID = gxPID + gyPID * 16;
                            gAbsX = ((packet[4] & 0x01) << 8) + (packet[5] & 0xff);
                            gAbsY = ((packet[8] & 0x07) << 6) + ((packet[9] & 0xfc) >> 2);
                        } else if (gSID == 3) {
                            // SID 3: a 2+2-bit BID (0 to 15), a 4+4-bit PID, and 12-bit X and Y.
                            gxBID = (packet[3] & 0x03);
                            gyBID = (packet[7] & 0x0c) >> 2;
                            gxPID = (packet[4] & 0xf0) >> 4;
                            gyPID = ((packet[7] & 0x03) << 2) + ((packet[8] & 0xc0) >> 6);
                            gBID = gxBID + gyBID * 4;
                            gPID = gxPID + gyPID * 16;
                            gAbsX = ((packet[4] & 0x0f) << 8) + (packet[5] & 0xff);
                            gAbsY = ((packet[8] & 0x3f) << 6) + ((packet[9] & 0xfc) >> 2);
                        }
                        gAbsfx = (packet[6] & 0xfe) >> 1;
                        gAbsfy = ((packet[9] & 0x03) << 5);

                        gAbsXM = gAbsX;
                        gAbsYM = gAbsY;
                        ret = false;
                    } else {

                    }
                } else if (flag == 0x02) //pen down
                {
                    // Adds the low 5 bits of the Y fraction to the top 2 set by the address
                    // packet, so the address packet must come before the pen down.
                    gAbsfy += ((packet[2] & 0xf8) >> 3);
                    tt = ((packet[2] & 0x07) << 6) + ((packet[3] & 0xFC) >> 2);
                    tforce = (short) (((packet[3] & 0x03) << 8) + (packet[4] & 0xFF));
                    Counter = packet[5];
                    // Four bytes, least significant first; the value is only passed to the log
                    // call.
                    long timelong = (packet[6] & 0xff) | (packet[7] << 8 & 0xff00) | (packet[8] << 16 & 0xff0000) | (packet[9] << 24 & 0xff000000);
                    BLELogUtil.e(TAG,"timelong is "+timelong);
                    tmpPenEvent = "Pen Down";
                    // A new stroke clears the pen-up state.
                    gbPenUpGot = false;
                    gPenUpPtNo = 0;
                } else {
                    ret = false;
                }

                break;
            default:
                ret = false;
                break;

        }

        // Tells getText whether this packet produced a record.
        bIsUp = ret;

        if (ret){ //pack
            switch (tmpPenEvent) {
                case "Pen Down":
                    // A pen down starts the stroke with both saved points at the new position,
                    // e.g. base 300 with fraction 64 gives 300.5.
                    gx1 = gx2 = (float)gAbsXM + (float)gAbsfx/(float)128.0;
                    gy1 = gy2 = (float)gAbsYM + (float)gAbsfy/(float)128.0;
                    break;
                case "Pen Move":
                    // Slides the window: the previous second point becomes the first, and the new
                    // point becomes the second.
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = (float)gAbsXM + (float)gAbsfx/(float)128.0;
                    gy2 = (float)gAbsYM + (float)gAbsfy/(float)128.0;
                    break;
                case "Pen Up":
                    gx3 = (float)gAbsXM + (float)gAbsfx/(float)128.0;
                    gy3 = (float)gAbsYM + (float)gAbsfy/(float)128.0;
                    // Compares the direction to the candidate with the stroke direction, and the
                    // new step length with the last one. For example, points (0,0), (10,0) and
                    // (12,10) give angles 0 and 39, a difference of 39, so the point is replaced.
                    // A Len1 of zero makes the ratio infinite, or NaN when Len2 is also zero,
                    // which fails the test.
                    int Angle1 = PointsAngle(gx1,gy1,gx2,gy2);
                    int Angle2 = PointsAngle(gx1,gy1,gx3,gy3);
                    int DiffAngle = AngleDifferent(Angle1,Angle2);
                    double Len1 = Math.sqrt((gx2-gx1)*(gx2-gx1)+(gy2-gy1)*(gy2-gy1));
                    double Len2 = Math.sqrt((gx3-gx2)*(gx3-gx2)+(gy3-gy2)*(gy3-gy2));
                    double Lendiff = Len2 / Len1;
                    // an outlying pen-up point falls back to the previous move point
                    if ((DiffAngle > 30)||(Lendiff > 3.0))
                    {
                        gAbsXM = gPreCX;
                        gAbsYM = gPreCY;
                        gAbsfx = gPreCfx;
                        gAbsfy = gPreCfy;
                    }
                    break;

            }

            BLELogUtil.i(TAG,"---split---"+Counter);

            // Record layout: 0 counter; 1 and 3 high and low of SID * 1024 + BID; 2 OID; 4 PID;
            // 5-6 X and 8-9 Y little-endian with fractions at 7 and 10; 11-12 force; 13 suid;
            // 19-20 tt. getText reads the same offsets.
            int Len = gSID * 1024 + gBID;
            g_CompressData[0] = Counter;
            g_CompressData[0] = Counter;
            g_CompressData[1] = (byte)(Len/256);
            g_CompressData[2] = (byte)(gOID);
            g_CompressData[3] = (byte)(Len%256);
            g_CompressData[4] = (byte)(gPID);
            BLELogUtil.i(TAG,"pageID is "+gPID);
            g_CompressData[5] = (byte) (gAbsXM%256);
            g_CompressData[6] = (byte)(gAbsXM/256);
            g_CompressData[7] = (byte)(gAbsfx);
            g_CompressData[8] = (byte) (gAbsYM%256);
            g_CompressData[9] = (byte)(gAbsYM/256);
            g_CompressData[10] = (byte)(gAbsfy);
            g_CompressData[11] = (byte)(tforce % 256);
            g_CompressData[12] = (byte)(tforce /256);
            g_CompressData[13] = (byte)(suid);
            g_CompressData[14] = 0;
            g_CompressData[15] = 0;
            g_CompressData[16] = 0;
            g_CompressData[17] = 0;
            g_CompressData[18] = 0;
            g_CompressData[19] = (byte)(tt % 256);
            g_CompressData[20] = (byte)(tt / 256);
            BLELogUtil.i("testUp","----data replace----");
        }

        return g_CompressData;

    }

    public void splitUtil() {}

    /**
     * Both start false; getText returns "1" early when the first is true, and wraps coordinates
     * into a cell when the second is.
     */
    private Boolean bIsDownFirstPackge = false;
    private Boolean bIsOID3 = false;
    /**
     * Result of the last split call, read by getText.
     */
    public boolean bIsUp = false;
}
