/*
 * Empty serializable type with no fields; instances carry nothing beyond their type.
 */
package cn.selnolin.cloud.base;

import java.io.Serializable;

public class SwitchLanguageEvent implements Serializable {

}
