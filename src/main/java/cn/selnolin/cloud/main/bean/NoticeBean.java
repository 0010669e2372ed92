/*
 * Holds a notice's title, content, time and num as public strings, each first set by the
 * constructor.
 */
package cn.selnolin.cloud.main.bean;

public class NoticeBean {
    public String title;
    public String content;
    public String time;
    public String num;

    public NoticeBean(String title, String content, String time, String num) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.num = num;
    }
}
