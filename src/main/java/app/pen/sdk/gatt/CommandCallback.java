package app.pen.sdk.gatt;

/**
 * The notifications of a pen's command characteristic: event packets with the type in byte 0 and
 * the action in byte 1.
 */
public interface CommandCallback extends GattCallback {
}
