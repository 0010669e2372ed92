package pen.protocol;

import com.galvero.structure.AFDot;

public interface PenEventListener {
   void onDot(AFDot dot);
   /**
    * penTipType is a GripStyle value, not a separate tip enum.
    */
   void onPenStateChanged(boolean isPenDown, GripStyle penTipType);
}
