/*
 * Wraps a Retrofit ApiService in a lazily created singleton that turns app calls for accounts,
 * notes, notebooks, tags and devices into HTTP requests. Each request method packs its arguments
 * into a map, a typed or JSON body, a multipart part list or plain parameters. It hands them with
 * a header map to the matching ApiService method, composes the result through a new
 * NetworkTransformer built on the caller's IBaseDisplay, and subscribes the caller's RxCallback,
 * which is the only way results come back. Login, code and captcha calls get a header map with
 * only the language code; the full map adds the token and user id, both read from
 * SharedPreferences on every call.
 */
package cn.selnolin.cloud.network;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.label.AddTagsBean;
import cn.selnolin.cloud.main.bean.Divide;
import cn.selnolin.cloud.multilanguage.SPUtil;
import cn.selnolin.cloud.network.retrofit.ApiService;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.NetworkTransformer;
import cn.selnolin.cloud.network.retrofit.RetrofitClient;
import cn.selnolin.cloud.network.retrofit.RxCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import util.SimpleJsonParser;

public class RequestManager {

    private static final String TAG = "RequestManager";
    private static RequestManager sInstance;
    /**
     * Shared JSON media type for the request bodies that divideNotePage and groupCreateTags build
     * from Gson output.
     */
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

    private final ApiService apiService;
    private Context mContext;
    /**
     * Only the accessors below set and read this; no request method in this class fills it.
     */
    private UserServiceInfo mUserServiceInfo;
    /**
     * Public and mutable: one value shared by every list call that sends pageSize, so changing it
     * changes all of them at once. It starts at 15.
     */
    public static int pageSize = 15;

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity. The ApiService proxy is built once here from RetrofitClient's Retrofit and is
     * reused by every request method.
     */
    private RequestManager(Context context) {
        mContext = context.getApplicationContext();
        apiService = RetrofitClient.getRetrofit(context).create(ApiService.class);
    }

    /* ===================== 基础 ===================== */

    public Context getContext() {
        // Can only be null if setContext was given null; getInstance checks for that case to store
        // a fresh context.
        return mContext;
    }

    /**
     * Stores the given context as is, without converting it to the application context as the
     * constructor does.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Synchronized lazy singleton. The first caller's context builds the instance, including the
     * Retrofit client and ApiService. Later contexts are ignored unless the stored one has become
     * null, in which case the new one is stored through setContext.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestManager(context);
        } else if (sInstance.getContext() == null) {
            sInstance.setContext(context);
        }
        return sInstance;
    }

    /* ===================== 用户信息 ===================== */

    public String getToken() {
        // Reads the token on every call from the private "token1" preferences file under the key
        // of the same name. A missing token gives the empty string, which getHeaders then sends as
        // is.
        return mContext.getSharedPreferences("token1", Context.MODE_PRIVATE)
                .getString("token1", "");
    }

    public void setToken(String token) {
    }

    /**
     * Reads the user JSON from the same preferences under "userInfo" on every call. It returns
     * null when nothing is stored, so getHeaders and every method that dereferences id throw
     * NullPointerException before any request is sent.
     */
    public UserInfo getUserInfo() {
        String userInfoStr = mContext.getSharedPreferences("token1", Context.MODE_PRIVATE)
                .getString("userInfo", "");
        if (userInfoStr.isEmpty()) {
            return null;
        }
        return (UserInfo) SimpleJsonParser.parseJson(userInfoStr, new TypeToken<UserInfo>() {}.getType());
    }

    /**
     * Does not persist the user. It only registers a userId header on RetrofitClient's global
     * header interceptor, and a null argument leaves the interceptor untouched.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            RetrofitClient.getGlobalHeaderInterceptor()
                    .addHeader("userId", String.valueOf(userInfo.id));
        }
    }

    /* ===================== 通用 Header ===================== */

    private int getLangeuge() {
        // A stored selection of -1 means no choice was made, so the code falls back to the device
        // locale: zh maps to 0, en to 1, ja to 2, ko to 3 and any other language to 0. For
        // example, with no choice stored a Japanese device sends lang "2", while a stored choice
        // of 1 is returned directly without looking at the locale.
        if (SPUtil.getInstance(mContext).getSelectLanguage() == -1) {
            Locale language = Locale.getDefault();
            if (language.getLanguage().equals("zh")) {
                return 0;
            } else if (language.getLanguage().equals("ja")) {
                return 2;
            } else if (language.getLanguage().equals("en")) {
                return 1;
            } else if (language.getLanguage().equals("ko")) {
                return 3;
            } else {
                return 0;
            }
        } else {
            return SPUtil.getInstance(mContext).getSelectLanguage();
        }
    }

    /**
     * Header map for calls made before a login. It carries only the language code, so it works
     * when no token or user info is stored.
     */
    private TreeMap<String, String> getHeaderByNoToken() {
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("lang", "" + getLangeuge());
        return headers;
    }

    /**
     * Full header set for signed-in calls; the TreeMap keeps the keys sorted as lang, token,
     * userId. The userId comes from getUserInfo, so this throws NullPointerException when no user
     * JSON is stored, while an empty token is still sent.
     */
    private TreeMap<String, String> getHeaders() {
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("token", getToken());
        headers.put("userId", String.valueOf(getUserInfo().id));
        headers.put("lang", "" + getLangeuge());
        return headers;
    }

    /* ===================== 用户 ===================== */

    public UserServiceInfo getUserServiceInfo() {
        // Returns whatever was last passed to setUserServiceInfo, or null. The network overload
        // getUserServiceInfo(RxCallback, IBaseDisplay) does not write this field.
        return mUserServiceInfo;
    }

    public void setUserServiceInfo(UserServiceInfo userServiceInfo) {
        mUserServiceInfo = userServiceInfo;
    }

    /**
     * Requests a verification code with token-free headers, passing phone and zone as separate
     * arguments instead of a map.
     */
    public void userCode(String phone, String zoneDescription,
                         RxCallback callback, IBaseDisplay viewer) {
        apiService.userCode(getHeaderByNoToken(), phone, zoneDescription)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Verifies a received code. All four fields go into one map, and the caller's type string is
     * passed through unchanged.
     */
    public void checkCode(String phone, String zoneDescription, String code, String type,
                          RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("zoneDescription", zoneDescription);
        params.put("code", code);
        params.put("type", type);
        apiService.checkCode(getHeaderByNoToken(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void resetPwd(String userId, String passwd,
                         RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        // The userId comes from the argument. This call uses token-free headers, so it needs no
        // stored user info.
        params.put("userId", userId);
        params.put("password", passwd);
        apiService.resetPassword(getHeaderByNoToken(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Unlike resetPwd, the userId comes from the stored user info and the request carries the full
     * headers, so this needs a saved login.
     */
    public void setPasswd(String passwd,
                          RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("password", passwd);
        apiService.setUserPassword(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Sends the current password under password and the new one under newPassword, together with
     * the stored user id.
     */
    public void changePasswd(String passwd, String newPasswd,
                             RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("password", passwd);
        params.put("newPassword", newPasswd);
        apiService.changeUserPassword(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Both login variants wrap their fields in typed ApiService body classes instead of a map and
     * use token-free headers, because no token is needed to call them.
     */
    public void loginWithPwd(String phone, String ps,
                             RxCallback callback, IBaseDisplay viewer) {
        ApiService.LoginWithPwdBody body =
                new ApiService.LoginWithPwdBody(phone, ps);
        apiService.loginWithPwd(getHeaderByNoToken(), body)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Same flow as loginWithPwd, with the code in place of the password.
     */
    public void loginWithCode(String phone, String code,
                              RxCallback callback, IBaseDisplay viewer) {
        ApiService.LoginWithCodeBody body =
                new ApiService.LoginWithCodeBody(phone, code);
        apiService.loginWithCode(getHeaderByNoToken(), body)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Sends the user id in the body as well as in the headers, plus a fixed zone string.
     */
    public void logout(RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("zoneDescription", "86");
        apiService.logout(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Fetches account service data. The response reaches only the callback; storing it in
     * mUserServiceInfo is left to the caller through setUserServiceInfo.
     */
    public void getUserServiceInfo(RxCallback callback, IBaseDisplay viewer) {
        apiService.getUserServiceInfo(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 笔记 ===================== */

    public void getNoteListByHome(int type, String dataCreateDateTime,
                                  RxCallback callback, IBaseDisplay viewer) {
        // Optional keys are left out instead of being sent empty. A type of -1 drops the type key,
        // and an empty dataCreateDateTime drops the cursor, which is sent under the name dataId.
        HashMap<String, Object> params = new HashMap<>();
        if (type != -1) {
            params.put("type", type);
        }
        // For example, type -1 with "" yields only {pageSize=15}, while type 2 with cursor c
        // yields {type=2, dataId=c, pageSize=15}. A null string throws NullPointerException here.
        if (!dataCreateDateTime.isEmpty()) {
            params.put("dataId", dataCreateDateTime);
        }
        params.put("pageSize", pageSize);
        apiService.getNoteListInHome(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * noteId is always sent, and notePageId only when it is non-empty, together with the shared
     * pageSize, following the same optional-key rule as getNoteListByHome.
     */
    public void getNoteListByBook(String noteId, String notePageId,
                                  RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("noteId", noteId);
        if (!notePageId.isEmpty()) {
            params.put("notePageId", notePageId);
        }
        params.put("pageSize", pageSize);
        apiService.getNoteListInNoteBook(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Asks for page 1 with a page size of 1000 instead of the shared pageSize, passing the user id
     * as a string argument.
     */
    public void noteList(RxCallback callback, IBaseDisplay viewer) {
        apiService.noteList(getHeaders(), String.valueOf(getUserInfo().id), 1, 1000)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Passes the search word and the language string straight through as separate arguments, with
     * the stored user id.
     */
    public void noteSearch(String word, String language,
                           RxCallback callback, IBaseDisplay viewer) {
        apiService.noteSearch(getHeaders(), String.valueOf(getUserInfo().id), word, language)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Queries by a single month string and the user id; unlike noteListByDate2, it sends no paging
     * values.
     */
    public void noteListByDate(String month, RxCallback callback, IBaseDisplay viewer) {
        apiService.noteListByDate(getHeaders(), String.valueOf(getUserInfo().id), month)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Date-filtered form of the home list. dateRecord is always sent, a type of -1 and an empty
     * nowTime drop their keys, and nowTime travels as dataId like the home list's cursor.
     */
    public void noteListByDate2(String time, int type, String nowTime,
                                RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dateRecord", time);
        if (type != -1) {
            params.put("type", type);
        }
        if (!nowTime.isEmpty()) {
            params.put("dataId", nowTime);
        }
        params.put("pageSize", pageSize);
        apiService.getNoteListByDate(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Favourites list with the same optional type and dataId rules and the same shared pageSize as
     * the home list.
     */
    public void getFavorList(int type, String nowTime,
                             RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, Object> params = new HashMap<>();
        if (type != -1) {
            params.put("type", type);
        }
        if (!nowTime.isEmpty()) {
            params.put("dataId", nowTime);
        }
        params.put("pageSize", pageSize);
        apiService.getNoteListByCollect(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Tag-filtered list keyed by tagId. lastNotePageId is sent as notePageId only when non-empty,
     * as in getNoteListByBook.
     */
    public void getNoteByTag2(String tagId, String lastNotePageId,
                              RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        if (!lastNotePageId.isEmpty()) {
            params.put("notePageId", lastNotePageId);
        }
        params.put("pageSize", pageSize);
        apiService.getNoteListByTag(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Every key is always present here, unlike the list calls above, and searchType is passed
     * through without any check.
     */
    public void searchNotePageListByKeyword(String keywords, int searchType, int currentPage,
                                            RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("searchType", searchType);
        // Paging here is by page number.
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        apiService.serachNoteListByKeyword(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Passes the ids and the type straight through. The user id stays a long here instead of being
     * turned into a string.
     */
    public void getNextPageByType(String noteId, String notePageId, int type,
                                  RxCallback callback, IBaseDisplay viewer) {
        apiService.getNextPageByType(getHeaders(), getUserInfo().id, noteId, notePageId, type)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * The ApiService argument order is start date, user id, end date, so the user id sits between
     * the two dates.
     */
    public void noteDateData(String startDate, String endDate,
                             RxCallback callback, IBaseDisplay viewer) {
        apiService.getDataDate(getHeaders(), startDate, String.valueOf(getUserInfo().id), endDate)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Clears the search history by sending only the user id in a map.
     */
    public void cleanHistory(RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        apiService.emptyHistorySearchRecord(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Sends the word with the full headers only; no user id is added apart from the header.
     */
    public void noteRecognize(String word, RxCallback callback, IBaseDisplay viewer) {
        apiService.noteRecognize(getHeaders(), word)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void notePageBackGround(RxCallback callback, IBaseDisplay viewer) {
        apiService.notePageBackGround(getHeaders(), String.valueOf(getUserInfo().id))
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Lists the tags for the stored user id, passed as a string.
     */
    public void tagList(RxCallback callback, IBaseDisplay viewer) {
        apiService.tagList(getHeaders(), String.valueOf(getUserInfo().id))
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Creates a single tag by name from a map. groupCreateTags sends its tags as a JSON body
     * instead.
     */
    public void addTag(String tagName, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("tagName", tagName);
        apiService.addTag(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Passes the caller's s3Info string through unchanged together with the user id.
     */
    public void getS3Token(String s3Info, RxCallback callback, IBaseDisplay viewer) {
        apiService.getS3Token(getHeaders(), String.valueOf(getUserInfo().id), s3Info)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Every value is sent as a string, even an empty one, and several arguments change names on
     * the way. notePageBackGround becomes backgroundId, encrypt becomes isEncryption and favor
     * becomes isCollection. left becomes level, noteBookId becomes noteId, noteBookName becomes
     * bookId and notePageId becomes pageId.
     */
    public void newNote2(String uuId, String notePageName, String notePageTagIds,
                         String notePageBackGround, String encrypt, String favor,
                         String left, String noteBookId, String noteBookName,
                         String notePageId, int width, int high,
                         String originalDataPath,
                         RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuId);
        params.put("notePageName", notePageName);
        params.put("notePageTagIds", notePageTagIds);
        params.put("backgroundId", notePageBackGround);
        params.put("isEncryption", encrypt);
        params.put("isCollection", favor);
        params.put("level", left);
        params.put("noteId", noteBookId);
        params.put("userId", String.valueOf(getUserInfo().id));
        // The canvas size travels as decimal strings: width 1080 and high 1920 become "1080" and
        // "1920".
        params.put("canvasWidth", "" + width);
        params.put("canvasHeight", "" + high);
        params.put("bookId", noteBookName);
        params.put("pageId", notePageId);
        // The language code is always the fixed "zh_CN", whatever getLangeuge returns for the lang
        // header.
        params.put("nationalLanguageCode", "zh_CN");
        params.put("originalDataPath", originalDataPath);
        apiService.newNote2(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Partial update. id, userId and the fixed language code are always sent, and each other field
     * only when non-empty, so passing "" leaves that key out of the request. A null argument
     * throws NullPointerException at isEmpty.
     */
    public void updateNotePage2(String id, String notePageName,
                                String notePageTagIds, String notePageBackGround,
                                String left, String noteBookId,
                                RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("nationalLanguageCode", "zh_CN");
        if (!notePageName.isEmpty()) {
            params.put("notePageName", notePageName);
        }
        if (!notePageTagIds.isEmpty()) {
            params.put("notePageTagIds", notePageTagIds);
        }
        if (!notePageBackGround.isEmpty()) {
            params.put("backgroundId", notePageBackGround);
        }
        if (!left.isEmpty()) {
            params.put("level", left);
        }
        if (!noteBookId.isEmpty()) {
            params.put("noteId", noteBookId);
        }
        apiService.updateNote2(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * The single argument is sent as is under the key notePageIds.
     */
    public void deleteNote(String noteId, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("notePageIds", noteId);
        apiService.deleteNote(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 笔记本 ===================== */

    public void noteBookList(RxCallback callback, IBaseDisplay viewer) {
        // Unlike every other notebook call, this passes only the raw token string, with no
        // language or user id header map.
        apiService.noteBookList(getToken())
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Builds a typed NewNoteBookBody with the user id appended last as a string, instead of the
     * map that most other writes use.
     */
    public void newNoteBook(String noteBookName, String notePageBackGround,
                            String encrypt, String favor, String level,
                            String noteBookId, RxCallback callback,
                            IBaseDisplay viewer) {
        apiService.newNoteBook(getHeaders(),
                        new ApiService.NewNoteBookBody(noteBookName, notePageBackGround, encrypt,
                                favor, level, noteBookId,
                                String.valueOf(getUserInfo().id)))
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Partial update like updateNotePage2: id and userId are always sent, and other fields only
     * when non-empty.
     */
    public void updateNoteBook(String id, String noteBookName,
                               String notePageBackGround, String left,
                               String noteBookId, RxCallback callback,
                               IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", String.valueOf(getUserInfo().id));
        if (!noteBookName.isEmpty()) {
            params.put("noteBookName", noteBookName);
        }
        if (!notePageBackGround.isEmpty()) {
            params.put("backgroundId", notePageBackGround);
        }
        if (!left.isEmpty()) {
            params.put("level", left);
        }
        if (!noteBookId.isEmpty()) {
            // Here the noteBookId argument is sent as parentId, whereas updateNotePage2 sends its
            // noteBookId as noteId.
            params.put("parentId", noteBookId);
        }
        apiService.updateNoteBook(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void noteBookBackGround(RxCallback callback, IBaseDisplay viewer) {
        apiService.notebookBackGround(getHeaders())
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Takes an int id and passes it through without conversion.
     */
    public void getNoteBookContent(int id, RxCallback callback, IBaseDisplay viewer) {
        apiService.getNoteBookContent(getHeaders(), id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * The argument goes out under noteIds, the notebook counterpart of deleteNote's notePageIds.
     */
    public void deleteNoteBook(String noteBookId, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("noteIds", noteBookId);
        apiService.deleteNoteBook(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 加密 / 收藏 ===================== */

    public void setEncrypt(String fileId, String encryptionType,
                           RxCallback callback, IBaseDisplay viewer) {
        // Sends the file id and the caller's encryptionType string as given; this class gives the
        // type value no meaning of its own.
        HashMap<String, String> params = new HashMap<>();
        params.put("fileId", fileId);
        params.put("encryptionType", encryptionType);
        apiService.setEncrypt(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Same shape as setEncrypt, with collectionType as the second key.
     */
    public void setFavor(String fileId, String collectionType,
                         RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fileId", fileId);
        params.put("collectionType", collectionType);
        apiService.setFavor(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Passes the numeric user id directly rather than as a string.
     */
    public void getFavor(RxCallback callback, IBaseDisplay viewer) {
        apiService.getFavor(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 反馈 / 校验 ===================== */

    public void feedBack(String comment, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        // String.valueOf turns a null comment into the text "null" instead of throwing.
        params.put("comment", String.valueOf(comment));
        apiService.addFeedBack(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Unlike checkCode, this verification uses the full signed-in headers, so it needs stored user
     * info.
     */
    public void checkSf(String phone, String code,
                        RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The zone is fixed to "+86" here, while logout sends "86" with no plus sign.
        params.put("zoneDescription", "+86");
        params.put("code", code);
        apiService.checksf(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Sends the tag and the user id as plain arguments, without the paging keys that getNoteByTag2
     * adds.
     */
    public void getNoteByTag(String tag, RxCallback callback, IBaseDisplay viewer) {
        apiService.getNotePageByTag(getHeaders(), String.valueOf(getUserInfo().id), tag)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 阅读密码 ===================== */

    public void setReadPwd(String password, RxCallback callback, IBaseDisplay viewer) {
        // The three read-password calls send the same map of user id and password and differ only
        // in the ApiService method they call.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("password", password);
        apiService.setReadPwd(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void changeReadPwd(String password, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("password", password);
        apiService.changeReadPwd(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void checkReadPwd(String password, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("password", password);
        apiService.checkReadPwd(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 用户信息相关 ===================== */

    public void getUserDetailInfo(RxCallback callback, IBaseDisplay viewer) {
        apiService.getUserDetailInfo(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void updateUserHead(File file, RxCallback callback, IBaseDisplay viewer) {
        // The file part is labelled multipart/form-data, and the file's own name is not sent: both
        // the form field and the filename are the literal "file".
        RequestBody filePart =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", "file", filePart)
                .addFormDataPart("userId", String.valueOf(getUserInfo().id));
        // setType(FORM) makes the body multipart/form-data. Only the built parts list is handed to
        // ApiService, so the file part and the userId part are what this method sends.
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        apiService.updateUserHead(getHeaders(), body.parts())
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getAllNote(RxCallback callback, IBaseDisplay viewer) {
        apiService.getALLNote(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getNoteById(String id, RxCallback callback, IBaseDisplay viewer) {
        // This and getNoteInfoById call the same ApiService method with a relative path built from
        // the id. Only the segment differs, findNoteBook here and findNotePage there. The local
        // called BASE_URL holds that path, not a host.
        final String BASE_URL = "system-picture/notePage/findNoteBook/" + id;
        apiService.getNoteById(getHeaders(), BASE_URL)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getNoteInfoById(String id, RxCallback callback, IBaseDisplay viewer) {
        final String BASE_URL = "system-picture/notePage/findNotePage/" + id;
        apiService.getNoteById(getHeaders(), BASE_URL)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Passes the two ids as separate arguments to a different ApiService method instead of
     * building a path.
     */
    public void getNoteInfoByPageId(String id, String pageId,
                                    RxCallback callback, IBaseDisplay viewer) {
        apiService.getNoteByPageId(getHeaders(), id, pageId)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void moveTo(String notePageId, String noteId, String level,
                       RxCallback callback, IBaseDisplay viewer) {
        // notePageId, noteId, level and userId are always sent; none of them is optional.
        HashMap<String, String> params = new HashMap<>();
        // The moved page's id is sent as id.
        params.put("id", notePageId);
        params.put("noteId", noteId);
        params.put("level", level);
        params.put("userId", String.valueOf(getUserInfo().id));
        apiService.moveTo(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getSerachRecord(RxCallback callback, IBaseDisplay viewer) {
        apiService.getHistorySerachRecord(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void guessULike(RxCallback callback, IBaseDisplay viewer) {
        apiService.guessULike(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void checkNotePageIsAdd(String bookId, String pageId,
                                   RxCallback callback, IBaseDisplay viewer) {
        apiService.checkNotePageIsAdd(getHeaders(), bookId, pageId,
                        String.valueOf(getUserInfo().id))
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 设备 ===================== */

    public void bind521Device(String deviceMac, String deviceStyle, String deviceName,
                              String devicePin, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        // addUserDevice uses the same endpoint and sends only the first three of these.
        params.put("deviceMac", deviceMac);
        params.put("deviceStyle", deviceStyle);
        params.put("deviceName", deviceName);
        params.put("devicePin", devicePin);
        apiService.addUserDevice(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Same endpoint and keys as bind521Device, but without devicePin.
     */
    public void addUserDevice(String deviceMac, String deviceStyle, String deviceName,
                              RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("deviceMac", deviceMac);
        params.put("deviceStyle", deviceStyle);
        params.put("deviceName", deviceName);
        apiService.addUserDevice(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Looks up one device by MAC address for the stored user.
     */
    public void checkDevice(String macAddr, RxCallback callback, IBaseDisplay viewer) {
        apiService.checkDevice(getHeaders(), String.valueOf(getUserInfo().id), macAddr)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Sends the MAC address and the new style together with the user id.
     */
    public void updateUserDevice(String deviceMac, String deviceStyle,
                                 RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("deviceMac", deviceMac);
        params.put("deviceStyle", deviceStyle);
        apiService.updateUserDevice(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getUserDevice(RxCallback callback, IBaseDisplay viewer) {
        apiService.findUserDevice(getHeaders(), getUserInfo().id)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Removes the stored user's device that has the given MAC address.
     */
    public void deleUserDevice(String macAddr, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("deviceMac", macAddr);
        apiService.delUserDevice(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getBooKInfoByBookId(String bookId, RxCallback callback, IBaseDisplay viewer) {
        apiService.getBookBackGroundInfo(getHeaders(), bookId)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getNewTitlePic(RxCallback callback, IBaseDisplay viewer) {
        apiService.getNewTitlePic(getHeaders())
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getNearBook(String pageNumber, RxCallback callback, IBaseDisplay viewer) {
        // The page size is the fixed string "5", independent of the shared pageSize field;
        // pageNumber is passed through as a string.
        apiService.getNearBook(getHeaders(), String.valueOf(getUserInfo().id), pageNumber, "5")
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Sends the id string as given, with no parsing or splitting here.
     */
    public void checkNoteBookDelEnable(String noteIds, RxCallback callback, IBaseDisplay viewer) {
        apiService.checkIsDele(getHeaders(), noteIds)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void divideNotePage(Divide divider, RxCallback callback, IBaseDisplay viewer) {
        // Serializes the Divide object with Gson and sends it as an application/json body.
        String json = new Gson().toJson(divider);
        // Logs the whole request body at warning level under the literal tag "TAG", not the class
        // constant, before the request is sent.
        Log.w("TAG", "拆分请求body:" + json);
        RequestBody body = RequestBody.create(RequestManager.CONTENT_TYPE, json);
        apiService.divideNotePage(getHeaders(), body)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * Deletes notebooks and pages in one request. Each id string is added only when non-empty, so
     * two empty strings send an empty map.
     */
    public void deleGroup(String notes, String pages, RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        if (!notes.isEmpty()) {
            params.put("noteIds", notes);
        }
        if (!pages.isEmpty()) {
            params.put("notePageIds", pages);
        }
        apiService.delegroup(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void checkUpdate(RxCallback callback, IBaseDisplay viewer) {
        // Always sends the fixed argument "0".
        apiService.checkVersion(getHeaders(), "0")
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void groupCreateTags(AddTagsBean bean,
                                RxCallback callback, IBaseDisplay viewer) {
        String json = new Gson().toJson(bean);
        // Same JSON body route as divideNotePage, using CONTENT_TYPE, but without logging.
        RequestBody body = RequestBody.create(RequestManager.CONTENT_TYPE, json);
        apiService.groupCreateTags(getHeaders(), body)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getAutoTags(String notePageId, RxCallback callback, IBaseDisplay viewer) {
        apiService.getAutoTags(getHeaders(), notePageId)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void moveGroup(String parentId, String level, String notes, String pages,
                          RxCallback callback, IBaseDisplay viewer) {
        // userId, parentId and level are always sent; the note and page id strings only when
        // non-empty, as in deleGroup.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        params.put("parentId", parentId);
        params.put("level", level);
        if (!notes.isEmpty()) {
            params.put("noteIds", notes);
        }
        if (!pages.isEmpty()) {
            params.put("notePageIds", pages);
        }
        apiService.movegroup(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void merge(String sourcePageId, String destinationPageId,
                      RxCallback callback, IBaseDisplay viewer) {
        // The source and destination page ids go under separate keys, so swapping the two
        // arguments swaps their roles in the request.
        HashMap<String, String> params = new HashMap<>();
        params.put("notePageSourceId", sourcePageId);
        params.put("notePageDestinationId", destinationPageId);
        apiService.mergeFile(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void fileToText(String fileId, RxCallback callback, IBaseDisplay viewer) {
        apiService.fileToText(getHeaders(), fileId)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getLanguages(RxCallback callback, IBaseDisplay viewer) {
        apiService.getLanguageList(getHeaders())
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getNowLanguages(String notePageId, RxCallback callback, IBaseDisplay viewer) {
        apiService.getNowLanguage(getHeaders(), notePageId)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getSvgInfo(String pageId, RxCallback callback, IBaseDisplay viewer) {
        apiService.getSvgInfo(getHeaders(), pageId)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void getPinInfo(String deviceMac, RxCallback callback, IBaseDisplay viewer) {
        // Requests PIN data for one device MAC address of the stored user.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceMac", deviceMac);
        params.put("userId", String.valueOf(getUserInfo().id));
        apiService.getPinInfo(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void updateLanguages(String lange, String pageId,
                                RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        // Takes the language code from the caller, unlike newNote2 and updateNotePage2, which
        // always send zh_CN.
        params.put("nationalLanguageCode", lange);
        params.put("notePageId", pageId);
        apiService.updateLanguage(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /**
     * The pageSize parameter shadows the static field, so this call uses the caller's size and
     * paging is by page number.
     */
    public void getRecyleStationList(int currentPage, int pageSize,
                                     RxCallback callback, IBaseDisplay viewer) {
        apiService.getRecyleStationList(getHeaders(), currentPage, pageSize)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void delRecyleStation(String notePageIds, String noteIds,
                                 RxCallback callback, IBaseDisplay viewer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("notePageIds", notePageIds);
        params.put("noteIds", noteIds);
        // Both id strings are always sent, even when empty, unlike deleGroup; each is logged at
        // warning level under the tag TGG before the request.
        Log.w("TGG", "删除参数 notePageIds:" + notePageIds);
        Log.w("TGG", "删除参数 noteIds:" + noteIds);
        apiService.delRecyleStation(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void recoverData(String notePageIds, String noteIds,
                            RxCallback callback, IBaseDisplay viewer) {
        // Uses the same two keys as delRecyleStation, and both are always present.
        HashMap<String, String> params = new HashMap<>();
        params.put("notePageIds", notePageIds);
        params.put("noteIds", noteIds);
        apiService.recoverdata(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 图形验证码 ===================== */

    public void getImageCheck(RxCallback callback, IBaseDisplay viewer) {
        // Uses token-free headers, so it works when no user is stored.
        apiService.getImageCheck(getHeaderByNoToken())
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void logOff(RxCallback callback, IBaseDisplay viewer) {
        // Sends only the user id, without the fixed zone that logout adds.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getUserInfo().id));
        apiService.logOff(getHeaders(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    public void imageCheck(String code, String width, String phone,
                           String zoneDescription, String type,
                           RxCallback callback, IBaseDisplay viewer) {
        // Every field, including width, is sent as the caller's string with token-free headers.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("width", width);
        params.put("phone", phone);
        params.put("zoneDescription", zoneDescription);
        params.put("type", type);
        apiService.imageCheck(getHeaderByNoToken(), params)
                .compose(new NetworkTransformer(viewer))
                .subscribe(callback);
    }

    /* ===================== 数据模型 ===================== */

    public class UserInfo implements Serializable {
        /**
         * SimpleJsonParser fills these fields from the stored JSON. Of them, this class reads only
         * id, which it either turns into a string or passes as a long.
         */
        public long id;
        public String phone;
        public String password;
        public String zoneDescription;
        public String createTime;
        public String updateTime;
        public String uuid;
        public String isMembership;
        public String userHeadPath;
        public int flag;
        public int isReadPassword;
    }

    /**
     * Plain holder kept in mUserServiceInfo. As a static nested class it can be created without a
     * RequestManager instance, unlike the inner class UserInfo.
     */
    public static class UserServiceInfo {
        public boolean setPassword;
        public String usedStorageSpace;
        public int notePageCount;
    }
}
