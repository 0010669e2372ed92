/*
 * Bridges RxJava subscriptions to a callback API that reports server replies either as parsed
 * results or as ApiException values. onSubscribe calls onStart. Each value goes through onSuccess,
 * which parses the string reply with getResult, sends success to both onApiSuccess hooks and sends
 * any failure back into onError. onError maps throwables to ApiException. onNext, onError and
 * onComplete all end in finishOnce, so onFinish runs at most once per subscription. Subclasses
 * override the empty hooks to react.
 */
package cn.selnolin.cloud.network.retrofit;

import cn.selnolin.cloud.network.bean.NetErrorBean;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import util.SimpleJsonParser;

public class RxCallback<T, S> implements Callback<T> {
    private IBaseDisplay mView;
    private String requestApi;
    /**
     * Reset in onSubscribe and set by finishOnce, so onFinish does not run again when several
     * terminal paths reach finishOnce.
     */
    private boolean mFinished;

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    public void tip(String string) {
    }

    public RxCallback(String requestApi, IBaseDisplay view) {
        this.mView = view;
        this.requestApi = requestApi;
    }

    public RxCallback(IBaseDisplay mView) {
        this.mView = mView;
    }

    public RxCallback() {
    }

    /**
     * Maps a JSON reply onto a ResultBean. Only code 200 sets success, and the text "error"
     * becomes code 808. A data or message of JSON null, which optString renders as "null", becomes
     * an empty string: {"code":"200","data":null} gives success, code 200 and data "". A null
     * reply returns a new bean without parsing. Malformed JSON is logged and returns what was set
     * so far. Any other non-numeric code throws NumberFormatException to the caller.
     */
    public static synchronized ResultBean getResult(String response, boolean encrypt) {
        ResultBean retdata = new ResultBean();
        if (response == null) {
            return retdata;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("code")) {
                if (json.optString("code").equals("error")) {
                    retdata.setCode(808);
                    retdata.setSuccess(false);
                    retdata.setMessage("error");
                } else {
                    int code = Integer.parseInt(json.optString("code"));
                    if (code == 200) {
                        retdata.setSuccess(true);
                    }
                    retdata.setCode(code);
                }
            }
            if (json.has("data")) {
                if (json.optString("data").equals("null")) {
                    retdata.setData("");
                } else {
                    retdata.setData(json.optString("data"));
                }
            }
            if (json.has("message")) {
                if (json.optString("message").equals("null")) {
                    retdata.setMessage("");
                } else {
                    retdata.setMessage(json.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retdata;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mFinished = false;
        onStart();
    }

    @Override
    public void onNext(T response) {
        // onSuccess may already have routed a failure through onError, which called finishOnce, so
        // this second call is then a no-op.
        onSuccess(response);
        finishOnce();
    }

    private void finishOnce() {
        if (!mFinished) {
            mFinished = true;
            onFinish();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof ConnectException) {
            onApiException(new ApiException(-1, "加载超时啦，请稍后重试~"));
        } else if (t instanceof UnknownHostException) {
            onApiException(new ApiException(-1, "host未知异常"));
        } else if (t instanceof SocketTimeoutException) {
            onApiException(new ApiException(-1, "Socket通讯异常"));
        } else if (t instanceof JsonParseException) {
            onApiException(new ApiException(-1, "数据格式解析异常"));
            t.printStackTrace();
        } else if (t instanceof RxJava2NullException) {
            // Handled as a reply with no body: onSuccess(null) gets an unparsed ResultBean from
            // getResult and applies the same success check as any reply.
            onSuccess(null);
        } else if (t instanceof ApiException) {
            ApiException e = (ApiException) t;
            // Status 401 asks the view to log out instead of reaching onApiException, and does
            // nothing when no view was given.
            if (e.getStatus() == 401) {
                if (this.mView != null) {
                    this.mView.logoutFinish();
                }
            } else {
                onApiException((ApiException) t);
            }
        } else if (t instanceof HttpException) {
            // Reads the HTTP error body as NetErrorBean for its status and error text. Any failure
            // here, such as a missing body, falls back to the exception message with status -1.
            try {
                HttpException httpException = (HttpException) t;
                ResponseBody errorBody = httpException.response().errorBody();
                Type type = new TypeToken<NetErrorBean>() {
                }.getType();
                NetErrorBean netErrorBean = (NetErrorBean) SimpleJsonParser.parseJson(errorBody.string(), type);
                onApiException(new ApiException(netErrorBean.getStatus().intValue(), netErrorBean.getError()));
            } catch (Exception e2) {
                e2.printStackTrace();
                onApiException(new ApiException(-1, t.getMessage()));
            }
        } else {
            onApiException(new ApiException(-1, t.getMessage()));
            t.printStackTrace();
        }
        finishOnce();
    }

    @Override
    public void onApiException(ApiException t) {
        if (t.getStatus() == 0 && "数据返回超时".equals(t.getMessage())) {
            t.printStackTrace();
            return;
        }
        t.printStackTrace();
    }

    @Override
    public void onSuccess(T response) {
        try {
            ResultBean retdata = getResult((String) response, false);
            if (retdata.isSuccess()) {
                onApiSuccess(retdata);
                onApiSuccess((String) response, retdata);
                return;
            }
            // A parsed but unsuccessful reply re-enters onError as an ApiException carrying the
            // server code and message. Exceptions thrown by the onApiSuccess hooks are routed to
            // onError too.
            onError(new ApiException(retdata.getCode(), retdata.getMessage()));
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onComplete() {
        finishOnce();
    }

    public void onApiSuccess(ResultBean resultBean) {
    }

    public void onApiSuccess(String response, ResultBean resultBean) {
    }
}
