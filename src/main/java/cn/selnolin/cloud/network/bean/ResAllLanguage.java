/*
 * Serializable response holder for one list of LanguageItem entries; the field name matches the
 * availableLanguageConfig key in the sample JSON below, where each entry carries a language code,
 * a display name, preset_needs and remarks.
 */
package cn.selnolin.cloud.network.bean;

import java.io.Serializable;
import java.util.List;

public class ResAllLanguage implements Serializable {

    /**
     * availableLanguageConfig : [{"available_language_code":"en_US","available_language_name":"English","preset_needs":[],"remarks":"0"},{"available_language_code":"zh_CN","available_language_name":"中文","preset_needs":[],"remarks":""},{"available_language_code":"yue_CN","available_language_name":"简体粤语","preset_needs":[],"remarks":"0"},{"available_language_code":"yue_HK","available_language_name":"繁体粤语","preset_needs":[],"remarks":"0"},{"available_language_code":"ko_KR","available_language_name":"한국어","preset_needs":[],"remarks":"0"},{"available_language_code":"ja_JP","available_language_name":"日本語","preset_needs":[],"remarks":"0"},{"available_language_code":"fr_FR","available_language_name":"français","preset_needs":[],"remarks":"0"},{"available_language_code":"de_DE","available_language_name":"Deutsch","preset_needs":[],"remarks":"0"},{"available_language_code":"ru_RU","available_language_name":"русский","preset_needs":[],"remarks":"0"},{"available_language_code":"es_ES","available_language_name":"español","preset_needs":[],"remarks":"0"},{"available_language_code":"it_IT","available_language_name":"italiano","preset_needs":[],"remarks":"0"}]
     */
    private List<LanguageItem> availableLanguageConfig;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object; it is null until the setter fills it.
     */
    public List<LanguageItem> getAvailableLanguageConfig() {
        return availableLanguageConfig;
    }

    /**
     * Keeps the given reference as is; null or an empty list is accepted without any check.
     */
    public void setAvailableLanguageConfig(List<LanguageItem> availableLanguageConfig) {
        this.availableLanguageConfig = availableLanguageConfig;
    }
}
