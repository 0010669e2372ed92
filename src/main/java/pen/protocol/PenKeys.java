/*
 * Fixed string keys for pen status, device identity, error details, calibration and
 * offline-section values. Code that writes or reads these values must use exactly these spellings,
 * so changing a literal changes the field name that the stored or parsed data must carry.
 */
package pen.protocol;

public class PenKeys {
   public static final String BATTERY_LEVEL_KEY = "INT_BATT_VAL";
   public static final String FIRMWARE_VERSION_KEY = "STRING_FWVER";
   public static final String PEN_BLE_VERSION_KEY = "STRING_PEN_BLEVERSION";
   public static final String DOTS_MEMORY_OFFSET_KEY = "INT_DOTS_MEMORY_OFFSET";
   public static final String FLASH_USED_KEY = "LONG_FLASH_USED" ;
   public static final String PEN_MAC_ADDRESS_KEY = "STRING_PEN_MAC_ADDRESS";
   public static final String DEVICE_NAME_KEY = "STRING_DEVICE_NAME";
   public static final String DEVICE_RSSI_KEY = "STRING_DEVICE_RSSI";

   /**
    * Unlike the other keys, RESULT_KEY is lowercase and carries no type-like prefix.
    */
   public static final String RESULT_KEY = "result";
   public static final String ERR_CMD_KEY = "INT_ERR_CMD";
   public static final String ERR_PACKAGE_KEY = "STRING_ERR_PACKAGE";

   public static final String CALIB_PARAM_KEY = "STRING_CALIBPARA";
   public static final String RSSI_KEY = "INT_RSSI";

   public static final String OFFLINE_SECTION_INFO_KEY = "STRING_PEN_OFFLINESECTIONINFO";
}
