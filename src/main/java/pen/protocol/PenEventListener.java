package pen.protocol;

import com.galvero.structure.AFDot;

public interface PenEventListener {
   void onDot(AFDot dot);
   /**
    * isIdle is true only while no grip is measured (PenGripStyleNA).
    */
   void onPenStateChanged(boolean isIdle, GripStyle grip);
}
