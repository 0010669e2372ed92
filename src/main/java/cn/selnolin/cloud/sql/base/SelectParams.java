package cn.selnolin.cloud.sql.base;

/**
 * One equality condition (column name = value) for DBDao.getDataByParams and getDataByParamlist.
 */
public class SelectParams {

    private String key;

    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
