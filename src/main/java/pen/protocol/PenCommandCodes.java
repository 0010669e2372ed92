/*
 * Six integer command codes, 192 through 197, each named only by its own value.
 */
package pen.protocol;

public class PenCommandCodes {
   public static final int CODE_192 = 192;
   public static final int CODE_193 = 193;
   public static final int CODE_194 = 194;
   public static final int CODE_195 = 195;
   public static final int CODE_196 = 196;
   public static final int CODE_197 = 197;
}
