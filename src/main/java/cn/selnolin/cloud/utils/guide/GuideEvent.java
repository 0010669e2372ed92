package cn.selnolin.cloud.utils.guide;

//引导页事件
public class GuideEvent {
}
