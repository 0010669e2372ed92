package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * One recognition language offered for a note page.
 */
public class LanguageItem implements Serializable {
    private String nationalLanguageCode;
    private String countryName;

    public String getNationalLanguageCode() {
        return nationalLanguageCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
