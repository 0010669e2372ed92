/*
 * Pairs an integer type with a JSON payload kept as text. Each constructor serialises its input
 * once, and getPayloadArray and getPayloadObject parse that text again on every call. If
 * serialising throws JSONException, the stack trace is printed and payload stays null, as it does
 * with the type-only constructor. label starts empty and no constructor sets it.
 */
package pen.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PenMessage {
   public int type;
   public String payload;
   public String label = "";

   public PenMessage(int type, String key, String value) {
      this.type = type;
      try {
         payload = toJsonString(key, value);
      } catch(JSONException e) {
         e.printStackTrace();
      }
   }

   public PenMessage(int type, JSONArray payloadArray) {
      this.type = type;
      try {
         payload = arrayToString(payloadArray);
      } catch(JSONException e) {
         e.printStackTrace();
      }
   }

   public PenMessage(int type, JSONObject payloadObject) {
      this.type = type;
      try {
         payload = objectToString(payloadObject);
      } catch(JSONException e) {
         e.printStackTrace();
      }
   }

   public PenMessage(int type, String[] keys, String[] values) {
      this.type = type;
      try {
         payload = pairsToJsonString(keys, values);
      } catch(JSONException e) {
         e.printStackTrace();
      }
   }

   public PenMessage(int type) {
      this.type = type;
   }

   /**
    * Malformed text is not thrown to the caller: the trace is printed and null is returned, so
    * callers must check for null.
    */
   public static JSONArray parseJsonArray(String JSON) {
      JSONArray array = null;

      try {
         array = new JSONArray(JSON);
      } catch(JSONException e) {
         e.printStackTrace();
      }

      return array;
   }

   public static JSONObject parseJsonObject(String JSON) {
      JSONObject object = null;

      try {
         object = new JSONObject(JSON);
      } catch(JSONException e) {
         e.printStackTrace();
      }

      return object;
   }

   public String getPayload() {
      return payload;
   }

   public String toJsonString(String key, String value) throws JSONException {
      JSONObject object = new JSONObject();
      object.put(key, value);
      return object.toString();
   }

   public String mapToJsonString(LinkedHashMap<String, String> map) throws JSONException {
      JSONObject object = new JSONObject();
      for(Map.Entry<String, String> entry : map.entrySet()) {
         object.put(entry.getKey(), entry.getValue());
      }
      return object.toString();
   }

   public String arrayToString(JSONArray array) throws JSONException {
      return array.toString();
   }

   public String objectToString(JSONObject object) throws JSONException {
      return object.toString();
   }

   public String pairsToJsonString(String[] keys, String[] values) throws JSONException {
      // Mismatched arrays are not an error. For example, 2 keys and 3 values return null, which
      // leaves the message with a null payload. A repeated key is overwritten, so the last value
      // for it wins.
      if(keys.length != values.length) return null;
      JSONObject object = new JSONObject();
      for(int i = 0; i < keys.length; i++) {
         object.put(keys[i], values[i]);
      }
      return object.toString();
   }

   /**
    * Each call parses again and returns a new array, so changes to it never reach payload.
    */
   public JSONArray getPayloadArray() {
      return parseJsonArray(payload);
   }

   public JSONObject getPayloadObject() {
      return parseJsonObject(payload);
   }

   public int getType() {
      return type;
   }
}
