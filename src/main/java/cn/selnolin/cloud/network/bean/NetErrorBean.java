package cn.selnolin.cloud.network.bean;

/**
 * Body of a non-2xx reply: {"status":int,"error":str}.
 */
public class NetErrorBean {
    private Integer status;
    private String error;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
