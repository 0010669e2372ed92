package cn.selnolin.cloud.service.presenter.bean;

import java.io.Serializable;

/*
更新我的设备
 */
public class AutoBlueUpdateMyDevice implements Serializable {
}
