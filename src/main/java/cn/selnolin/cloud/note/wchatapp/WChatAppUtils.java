/*
 * Builds WeChat share requests and sends them through one IWXAPI handle, which is created and
 * registered with the app id when the singleton is first built. Each share method fills a media
 * object (a mini program object or a text object), wraps it in a WXMediaMessage, and sends a
 * SendMessageToWX.Req aimed at a chat session. The two note page shares build the same query from
 * the page id, uuid and encoded name. getInstance must run before any share call, since the
 * constructor is private.
 */
package cn.selnolin.cloud.note.wchatapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

/**
 * 类的功能：微信分享工具类
 */
public class WChatAppUtils {
    //微信开放平台的APP ID
    private final static String WX_APP_ID = "YOUR_WX_APP_ID";
    //小程序原始id
    private final static String little_App_Id = "YOUR_MINI_PROGRAM_ID";
    //实例引用
    private static WChatAppUtils instance;
    //微信IWXAPI是第三方app和微信通信的openapi接口
    private final IWXAPI api;
    //全局上下文
    private Context context;

    //获取实例
    public static synchronized WChatAppUtils getInstance(Context mContext){
        // The synchronized check-then-create keeps a single instance. The context passed on later
        // calls is ignored, so the first caller's context is the one sendMiniApps uses to load
        // resources.
        if (null == instance) {
            instance = new WChatAppUtils(mContext);
        }
        return instance;
    }

    /**
     * 构造方法 注册到微信
     * @param mContext 上下文
     */
    private WChatAppUtils(Context mContext){
        // Kept only to decode the fallback logo in sendMiniApps; the api below is created and
        // registered with the same app id once, here.
        context = mContext;
        //实例化微信接口
        api = WXAPIFactory.createWXAPI(mContext,WX_APP_ID,true);
        //将该APP注册到微信
        api.registerApp(WX_APP_ID);
    }

    /**
     * 分享小程序到好友会话
     */
    public void shareWebPage(byte[] data) {
        // The page path, title and description are fixed here; only the cover image varies, taken
        // straight from data.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = little_App_Id;     // 小程序原始id
        miniProgramObj.path = "pages/home/home";            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "小程序消息Title";                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc
        msg.thumbData = data;                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, so two requests sent in the same
        // millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到好友会话
        api.sendReq(req);
    }

   public void shareMiniProgram(NotePageInfo notePageInfo,byte[] data){
        // The name is percent-encoded so that spaces, & or = in it cannot split the query string;
        // for example, a b&c becomes a+b%26c.
        String notePageName = URLEncoder.encode(notePageInfo.getNotePageName());
        String webPageUrl = "https://notes.example/h5/?notePageId="+notePageInfo.getId()
                +"&notePageUuid="+notePageInfo.getUuid() +"&notePageName="+ notePageName
                +"&type=1";
        String path = "/pages/home/home";
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 1;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = little_App_Id;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = notePageInfo.getNotePageName();                    // 小程序消息title
        msg.description ="";               // 小程序消息desc
        msg.thumbData = data;                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives "webpage" followed by the current millisecond count; see buildTransaction.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到好友会话
        api.sendReq(req);
   }

    /**
     * Appends the current millisecond count to type. A null type yields the bare count, which is
     * the form the other share methods use.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享笔记页小程序，没有缩略图时使用应用图标
     */
    public void sendMiniApps(NotePageInfo notePageInfo, Bitmap thumb) {
        String notePageName = URLEncoder.encode(notePageInfo.getNotePageName());
        // Builds the same query as shareMiniProgram, but on the base from RequestConstants.H5Url.
        // The full URL is also set as the mini program path.
        String webPageUrl = RequestConstants.H5Url + "?notePageId="+notePageInfo.getId()
                +"&notePageUuid="+notePageInfo.getUuid() +"&notePageName="+ notePageName
                +"&type=1";
        //定义一个WXMiniProgramObject对象
        WXMiniProgramObject wxMiniObj = new WXMiniProgramObject();
        wxMiniObj.webpageUrl = webPageUrl; // 兼容低版本的网页链接
        wxMiniObj.userName = little_App_Id;  //小程序原始id
        wxMiniObj.path = webPageUrl;//小程序页面路径
        //用WXMiniProgramObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(wxMiniObj);
        String title = notePageInfo.getNotePageName();
        // A null or empty name leaves the title unset rather than setting it to an empty string.
        if (!TextUtils.isEmpty(title)){
            msg.title = title;
        }
        // Without a thumbnail, the app logo is decoded from resources through the context kept by
        // the constructor, so a cover image is set in both cases.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }else {
            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
        }
        Log.i("TAG", "sendMiniApps title: "+title);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());  //transaction字段用于唯一标示一个请求
        req.message = msg;
        //分享到好友会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //用IWXAPI接口将请求发送到微信终端
        api.sendReq(req);
    }

    /**
     * 分享文字
     * @param content 要分享的文字
     */
    public  void shareText(String content) {
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        // The same content serves as the text payload and as the message description.
        textObj.text = content;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());  //transaction字段用于唯一标示一个请求
        req.message = msg;
        //分享到好友会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //用IWXAPI接口将请求发送到微信终端
        api.sendReq(req);
    }
}
