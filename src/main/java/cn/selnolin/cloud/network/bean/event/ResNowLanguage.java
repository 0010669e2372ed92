package cn.selnolin.cloud.network.bean.event;

import java.io.Serializable;

/**
 * The recognition language set for a note page.
 */
public class ResNowLanguage implements Serializable {
    private String countryName;

    public String getCountryName() {
        return countryName;
    }
}
