/*
 * Pairs a language label with a flag marking whether it is the chosen one.
 */
package cn.selnolin.cloud.main.bean;

public class LanguageBean {
    public boolean isChoose = false;
    public String language;

    public LanguageBean(boolean isChoose, String language) {
        this.isChoose = isChoose;
        this.language = language;
    }
}
