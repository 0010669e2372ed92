/*
 * Grip styles reported with pen state changes. While PenGripStyleNA is reported, the pen counts as
 * idle.
 */
package pen.protocol;

public enum GripStyle {
   PenGripStyleNA,
   PenGripStyleNormal,
   PenGripStyleApprox00_10,
   PenGripStyleApprox10_20,
   PenGripStyleApprox15_25,
   PenGripStyleApprox20_30,
   PenGripStyleApprox25_35,
   PenGripStyleApprox30_40,
   PenGripStyleApprox35_45,
   PenGripStyleApprox40_50,
}
