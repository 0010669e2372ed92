/*
 * Callback that hands over a list of dots together with a JSON object describing their section.
 */
package pen.protocol;

import com.galvero.structure.AFDot;

import java.util.List;

import org.json.JSONObject;

public interface OfflineDataListener {
   void onOfflineData(List<AFDot> data, JSONObject sectionInfo);
}
