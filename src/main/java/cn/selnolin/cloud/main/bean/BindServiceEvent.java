/*
 * Empty serializable event type that carries no data, so only its class matters.
 */
package cn.selnolin.cloud.main.bean;

import java.io.Serializable;

public class BindServiceEvent implements Serializable {
    public BindServiceEvent() {
    }
}
