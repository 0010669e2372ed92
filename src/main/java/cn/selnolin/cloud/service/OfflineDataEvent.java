/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package cn.selnolin.cloud.service;

public class OfflineDataEvent {
}
