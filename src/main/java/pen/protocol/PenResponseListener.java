/*
 * Single-method callback through which a PenMessage is delivered as a response.
 */
package pen.protocol;

public interface PenResponseListener {
   void onResponse(PenMessage penMessage);
}
