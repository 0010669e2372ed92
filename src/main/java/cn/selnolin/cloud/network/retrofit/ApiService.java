/*
 * Declares the backend HTTP calls for Retrofit. They cover account and login, notebooks and note
 * pages, search, AI text and tag features, the recycle bin and paired devices. Every method
 * returns an Observable<String> with the raw response body, because RetrofitClient registers the
 * Scalars converter first, so the subscriber parses the JSON. Headers are passed per call as a
 * map, except noteBookList, which takes only an Authorization value. Bodies are a HashMap, a
 * nested body class turned into JSON by Gson, or a list of multipart parts, and nothing is sent
 * until the Observable is subscribed.
 */
package cn.selnolin.cloud.network.retrofit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 登录（密码登录 / 短信登录）
     */
    @POST("system-userInfo/user/userLogin")
    Observable<String> loginWithPwd(@HeaderMap Map<String, String> headers, @Body LoginWithPwdBody body);

    /**
     * Posts to the same login path as loginWithPwd. The two requests differ only in the body: this
     * one carries a code key where the password login carries password.
     */
    @POST("system-userInfo/user/userLogin")
    Observable<String> loginWithCode(@HeaderMap Map<String, String> headers, @Body LoginWithCodeBody body);

    /**
     * 退出登录
     */
    @POST("system-userInfo/user/userLogout")
    Observable<String> logout(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);

    /**
     * Gson writes each instance field under its own name, so this becomes a JSON object with
     * zoneDescription, phone and password. With the default Gson built by
     * GsonConverterFactory.create(), a null phone or password is left out of the object rather
     * than sent as null.
     */
    class LoginWithPwdBody {

        /**
         * Takes the phone number and password as given, with no trimming or checks, so an empty
         * string goes out as an empty value.
         */
        public LoginWithPwdBody(String phone, String password) {
            // Parameter and field share a name, so this. is required. Without it the parameter is
            // assigned to itself, the final field stays unset, and the compiler rejects the class.
            this.phone = phone;
            this.password = password;
        }

        /**
         * Fixed for every login made through this class, and no caller can set it. userCode, by
         * contrast, takes the area code as a query parameter.
         */
        final String zoneDescription = "86";
        /**
         * Field names are the wire keys, so renaming phone or password changes the JSON the server
         * receives.
         */
        final String phone;
        final String password;
    }

    /**
     * Same shape as LoginWithPwdBody, with the SMS code in place of the password, so it serializes
     * as zoneDescription, phone and code.
     */
    class LoginWithCodeBody {

        /**
         * The argument smsCode is stored in the field code, so the JSON key is code, not smsCode.
         */
        public LoginWithCodeBody(String phone, String smsCode) {
            this.phone = phone;
            this.code = smsCode;
        }

        /**
         * Also sent as 86 on every code login, so both login bodies carry the same zone.
         */
        final String zoneDescription = "86";
        final String  phone;
        final String code;
    }

    /**
     * 获取用户基础详情
     */
    @GET("system-userInfo/user/getUserInfo")
    Observable<String> getUserDetailInfo(@HeaderMap Map<String, String> headers, @Query("userId") long userId);

    /**
     * 获取用户服务信息
     */
    @GET("system-userInfo/user/getUserServiceInfo")
    Observable<String> getUserServiceInfo(@HeaderMap Map<String, String> headers, @Query("userId") long userId);

    /**
     * 获取图片验证码接口
     */
    @GET("system-userInfo/user/createSlideImgCode")
    Observable<String> getImageCheck(@HeaderMap Map<String, String> headers);

    /**
     * 提交图片验证码接口
     */
    @POST("system-userInfo/user/verifyImage")
    Observable<String> imageCheck(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);

    /**
     * 发送验证码
     */
    @GET("system-userInfo/user/userCode")
    Observable<String> userCode(@HeaderMap Map<String, String> headers, @Query("phone") String phoneNumber, @Query("zoneDescription") String areaCode);

    /**
     * 检查验证码正确性
     */
    @POST("system-userInfo/user/checkCode")
    Observable<String> checkCode(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);



    /**
     * Serializes to the keys phone, password and repeatPassword. Both passwords are sent as given,
     * and nothing in this class checks that they match.
     */
    class ChangeUserPwdBody {

        /**
         * pwd lands in password and repeatPwd in repeatPassword, so swapping the two arguments
         * swaps the values under those keys.
         */
        public ChangeUserPwdBody(String phone, String pwd, String repeatPwd) {
            this.phone = phone;
            this.password = pwd;
            this.repeatPassword = repeatPwd;
        }

        /**
         * Like the other body classes, these package-private final fields are read by Gson through
         * reflection, so no getters are needed.
         */
        final String phone;
        final String password;
        final String repeatPassword;
    }
    /**
     * 修改用户密码
     */
    @POST("system-userInfo/user/changeUserPassword")
    Observable<String> changeUserPassword(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);
    //设置用户密码
    @POST("system-userInfo/user/setUserPassword")
    Observable<String> setUserPassword(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);
    //更新头像
    @Multipart
    @POST("system-userInfo/user/changeUserHead")
    Observable<String> updateUserHead(@HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> file);
    //重置密码
    @POST("system-userInfo/user/resetPassword")
    Observable<String> resetPassword(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);

    /**
     * Same path, HTTP method and parameter types as checkCode, so both send identical requests for
     * the same headers and body map.
     */
    @POST("system-userInfo/user/checkCode")
    Observable<String> checksf(@HeaderMap Map<String, String> headers,@Body HashMap<String,String> body);

    //注销
    @POST("system-userInfo/user/delUserInfo")
    Observable<String> logOff(@HeaderMap Map<String, String> headers,@Body HashMap<String,String> body);





    /**
     * 获取用户笔记本列表
     */
    @GET("system-userInfo/user/catalog/list")
    Observable<String> noteBookList(@Header("Authorization") String token);

    /**
     * Gson writes these fields as the JSON keys, which differ from the constructor's parameter
     * names. Every value, flags and ids included, goes out as a JSON string, not as a number or
     * boolean.
     */
    class NewNoteBookBody {

        /**
         * Maps title to noteBookName, bookBg to backgroundId, encryption to isEncryption, collect
         * to isCollection and bookType to level; parentId and userId keep their names. For
         * example, new NewNoteBookBody("Work", "3", "0", "1", "1", "0", "42") sends noteBookName
         * Work, backgroundId 3, isEncryption 0, isCollection 1, level 1, parentId 0 and userId 42,
         * all as strings.
         */
        public NewNoteBookBody(String title, String bookBg, String encryption, String collect, String bookType, String parentId, String userId) {
            noteBookName = title;
            backgroundId = bookBg;
            isEncryption = encryption;
            isCollection = collect;
            level = bookType;
            // parentId and userId are the only arguments that share their field's name, so only
            // these two lines need this.
            this.parentId = parentId;
            this.userId = userId;
        }

        /**
         * Seven String parameters in a row mean a swapped pair still compiles and shows up only in
         * the JSON sent.
         */
        final String noteBookName;
        final String backgroundId;
        final String isEncryption;
        final String isCollection;
        /**
         * Filled from the constructor's bookType argument, so the server sees the notebook type
         * under the key level.
         */
        final String level;
        final String parentId;
        final String userId;
    }

    /**
     * 添加用户笔记本
     */
    @POST("system-picture/note/addNote")
    Observable<String> newNoteBook(@HeaderMap Map<String, String> headers, @Body NewNoteBookBody body);

    /**
     * 获取页背景类型
     */
    @GET("system-picture/notePageBackground/getNotePageBackground")
    Observable<String> notePageBackGround(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * 获取笔记本背景
     */
    @GET("system-picture/backgroundImg/findBackgroundNoteBookList")
    Observable<String> notebookBackGround(@HeaderMap Map<String, String> headers);

    /**
     * 按本子类型获取本子背景信息
     */
    @GET("system-picture/bookInfo/getBookInfo")
    Observable<String> getBookBackGroundInfo(@HeaderMap Map<String, String> headers, @Query("bookType") String bookType);

    /**
     * 首页获取标题随机图片
     */
    @GET("system-picture/bannerBackground/getBannerBackground")
    Observable<String> getNewTitlePic(@HeaderMap Map<String,String> headers);


    /**
     * Describes one note page as a JSON object with ten string keys: file, uuid, notePageName,
     * tagIds, backgroundId, isEncryption, isCollection, level, noteId and userId.
     */
    class NewNoteBody {

        /**
         * Four arguments are renamed on the way in: noteBookName becomes notePageName, tags
         * becomes tagIds, pageBg becomes backgroundId and dataId becomes noteId. The other six
         * keep their names. With ten String arguments in a row, a swapped pair compiles and is
         * visible only in the JSON sent.
         */
        public NewNoteBody(String file, String uuid, String noteBookName, String tags, String pageBg,
                           String isEncryption, String isCollection, String level, String dataId, String userId) {
            // file is a plain string here and goes into the JSON body as text, unlike the
            // multipart parts taken by newNote.
            this.file = file;
            this.uuid = uuid;
            // The page name is taken from the argument called noteBookName, so the key sent is
            // notePageName.
            this.notePageName = noteBookName;
            // tags is passed through as a single JSON string value; no array is built from it
            // here.
            this.tagIds = tags;
            // The page background argument pageBg is sent under the key backgroundId, the same key
            // NewNoteBookBody uses for a notebook background.
            this.backgroundId = pageBg;
            this.isEncryption = isEncryption;
            this.isCollection = isCollection;
            this.level = level;
            // dataId is sent as noteId, the notebook the page belongs to in the request.
            this.noteId = dataId;
            this.userId = userId;
        }

        /**
         * Every field is final and set once by the constructor, so a body object cannot be changed
         * after it is built.
         */
        final String file;
        final String uuid;
        final String notePageName;
        final String tagIds;
        final String backgroundId;
        final String isEncryption;
        final String isCollection;
        final String level;
        final String noteId;
        final String userId;
    }

    /**
     * 新建笔记
     */
    @Multipart
    @POST("system-picture/notePage/uploadNotePage")
    Observable<String> newNote(@HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> file);
    @POST("system-picture/notePage/uploadNotePage")
    Observable<String> newNote2(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);


    /**
     * 更新笔记
     */
    @Multipart
    @POST("system-picture/notePage/updateNotePage")
    Observable<String> updateNote(@HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> file);


    /**
     * JSON counterpart of updateNote on the same path. Despite its name, file here is a string map
     * that Gson serializes, not a multipart part.
     */
    @POST("system-picture/notePage/updateNotePage")
    Observable<String> updateNote2(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> file);
    /**
     * 查询最近笔记列表
     */
    @GET("system-picture/data/uploadPageData")
    Observable<String> noteList(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("currentPage") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 查询日历日期下笔记列表
     */
    @GET("system-picture/data/getDataToDate")
    Observable<String> noteListByDate(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("dateRecord") String date);

    /**
     * 查询标签
     */
    @GET("system-picture/fileTag/getFileTagPageList")
    Observable<String> tagList(@HeaderMap Map<String, String> headers, @Query("userId") String userId);


    /**
     * 根据标签查找笔记
     */
    @GET("system-picture/data/getNotePageToTag")
    Observable<String> getNotePageByTag(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("tagId") String tag);

    /**
     * 判断数据是否允许被删除
     */
    @GET("system-picture/note/isCanDeleteNotes")
    Observable<String> checkIsDele(@HeaderMap Map<String, String> headers, @Query("noteIds") String pdataId);

    /**
     * 合并文件
     */
    @POST("system-picture/notePage/combineNotePage")
    Observable<String> mergeFile(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 获取搜索记录
     */
    @GET("system-search/searchRecord/getSearchRecord")
    Observable<String> getHistorySerachRecord(@HeaderMap Map<String, String> headers, @Query("userId") long userId);
    /**
     * 清空搜索记录
     */
    @POST("system-search/searchRecord/emptyHistorySearchRecord")
    Observable<String> emptyHistorySearchRecord(@HeaderMap Map<String, String> headers, @Body HashMap<String,String> body);

    /**
     * 关键词搜索列表
     */
    @GET("system-search/fileSearch/searchFileIndex")
    Observable<String> serachNoteListByKeyword(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    /**
     * 删除笔记页
     */
    @POST("system-picture/notePage/delNotePage")
    Observable<String> deleteNote(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 获取近期笔记本
     */
    @GET("system-picture/note/getNotesList")
    Observable<String> getNearBook(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("currentPage") String pageNumber, @Query("pageSize") String pageSize);

    /**
     * 获取笔记本的整理格式(树形使用)
     */
    @GET("system-picture/note/showTreeNote")
    Observable<String> getALLNote(@HeaderMap Map<String, String> headers, @Query("userId") long userId);

    /**
     * 获取首页显示格式
     */
    @GET("system-picture/homePage/loadHomePageData")
    Observable<String> getNoteListInHome(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    /**
     * 获取笔记本显示格式
     */
    @GET("system-picture/homePage/getNoteContent")
    Observable<String> getNoteListInNoteBook(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    /**
     * 获取日期列表
     */
    @GET("system-picture/homePage/getDataToDate")
    Observable<String> getNoteListByDate(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    /**
     * 获取收藏笔记列表
     */
    @GET("system-picture/homePage/findCollection")
    Observable<String> getNoteListByCollect(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    /**
     * 获取标签下的笔记列表
     */
    @GET("system-picture/homePage/getNotePageToTag")
    Observable<String> getNoteListByTag(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    /**
     * 获取笔记本收藏
     */
    @GET("system-picture/userCollection/findUserCollection")
    Observable<String> getFavor(@HeaderMap Map<String, String> headers, @Query("userId") long userId);

    /**
     * 删除笔记本
     */
    @POST("system-picture/note/delNote")
    Observable<String> deleteNoteBook(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 收藏接口
     */
    @POST("system-picture/userCollection/setUserCollection")
    Observable<String> setFavor(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 更新笔记本
     */
    @POST("system-picture/note/updateNote")
    Observable<String> updateNoteBook(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 开启阅读密码接口
     */
    @POST("system-picture/readPassword/setEncryption")
    Observable<String> setEncrypt(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);


    /**
     * 获取设备PIN信息
     */
    @POST("system-userInfo/userDevice/getDevicePin")
    Observable<String> getPinInfo(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 修改阅读密码
     */
    @POST("system-picture/readPassword/updateReadPassword")
    Observable<String> changeReadPwd(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 验证阅读密码
     */
    @POST("system-picture/readPassword/verificationReadPassword")
    Observable<String> checkReadPwd(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 设置阅读密码
     */
    @POST("system-picture/readPassword/addReadPassword")
    Observable<String> setReadPwd(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 查看笔记页
     */
    @GET
    Observable<String> getNoteById(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * 根据本子ID和页ID查找笔记页
     */
    @GET("system-picture/notePage/findNotePage/")
    Observable<String> getNoteByPageId(@HeaderMap Map<String, String> headers, @Query("bookId") String bookId, @Query("pageId") String pageId);

    /**
     * 查看笔记详细信息
     */
    @GET
    Observable<String> getNoteInfoById(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * 查看笔记本内容
     */
    @GET("system-picture/data/getNoteContent")
    Observable<String> getNoteBookContent(@HeaderMap Map<String, String> headers, @Query("noteId") int notedataid);

    /**
     * 获取原始笔迹信息
     */
    @GET("system-picture/OriginalDrawData/getNotePageSvgPicture")
    Observable<String> getSvgInfo(@HeaderMap Map<String, String> headers, @Query("notePageUuid") String url);

    /**
     * 查询笔记页是否已存在
     */
    @GET("system-picture/notePage/getNotePageByMatrix")
    Observable<String> checkNotePageIsAdd(@HeaderMap Map<String, String> headers, @Query("bookIds") String notebookId, @Query("pageIds") String notePdataId, @Query("userId") String userId);
    /**
     * 获取S3临时token
     */
    @GET("system-picture/token/getS3ProvisionalToken")
    Observable<String> getS3Token(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("notePageUuid") String notePageUuid);
    /**
     * 获取智能语言
     */
    @GET("system-ai/notePageLanguageConfig/findNotePageLanguageConfig")
    Observable<String> getNowLanguage(@HeaderMap Map<String, String> headers, @Query("notePageId") String fileId);

    /**
     * 获取语言列表
     */
    @GET("system-ai/ocrLanguageConfig/findOcrLanguageConfigList")
    Observable<String> getLanguageList(@HeaderMap Map<String, String> headers);

    /**
     * 修改智能语言
     */
    @POST("system-ai/notePageLanguageConfig/updateNotePageLanguageConfig")
    Observable<String> updateLanguage(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);


    /**
     * AI生成笔记标签接口
     */
    @GET("system-ai/notePageKeyword/getAutoNotePageTag")
    Observable<String> getAutoTags(@HeaderMap Map<String, String> headers, @Query("notePageId") String fileId);


    /**
     * AI手写识别接口
     */
    @GET("system-ai/fileToText/getTransferText")
    Observable<String> noteRecognize(@HeaderMap Map<String, String> headers, @Query("fileId") String fileId);

    /**
     * AI手写关键字检索接口
     */
    @GET("system-search/fileSearch/searchFileIndex")
    Observable<String> noteSearch(@HeaderMap Map<String, String> headers,
                                  @Query("userId") String fileId,
                                  @Query("keywords") String keywords,
                                  @Query("searchType") String searchType);

    /**
     * Posts the caller's string map as the whole JSON body to a path that removes note pages and
     * notebooks in one request. Keys and values go out exactly as put into the map, with no checks
     * here.
     */
    @POST("system-picture/data/deleteNotePageAndNotes")
    Observable<String> delegroup(@HeaderMap Map<String, String> headers,
                         @Body HashMap<String, String> body);
    /**
     * Counterpart of delegroup on the move path, with the same header and body shapes, so the
     * caller's map is again the entire JSON body.
     */
    @POST("system-picture/data/moveNotePageAndNotes")
    Observable<String> movegroup(@HeaderMap Map<String, String> headers,
                                 @Body HashMap<String, String> body);


    /**
     * 新建标签
     */
    @POST("system-picture/fileTag/addFileTagList")
    Observable<String> groupCreateTags(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取回收站页面
     */
    @GET("system-picture/recycleStation/findRecycleStationPageList")
    Observable<String> getRecyleStationList(@HeaderMap Map<String, String> headers, @Query("currentPage") int page, @Query("pageSize") int pageSize);

    /**
     * 恢复回收站数据
     */
    @POST("system-picture/recycleStation/recoverData")
    Observable<String> recoverdata(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);
    /**
     * 删除回收站数据
     */
    @POST("system-picture/recycleStation/delRecycleStation")
    Observable<String> delRecyleStation(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 检查版本号
     */
    @GET("system-userInfo/softwareVersion/findSoftwareVersion")
    Observable<String> checkVersion(@HeaderMap Map<String, String> headers, @Query("softwareType") String softType);

    /**
     * 上传用户绑定设备信息
     */
    @POST("system-userInfo/userDevice/addUserDevice")
    Observable<String> addUserDevice(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 获取用户绑定设备信息
     */
    @GET("system-userInfo/userDevice/findUserDevice")
    Observable<String> findUserDevice(@HeaderMap Map<String, String> headers, @Query("userId") long userId);

    /**
     * 检查设备是否可以连接
     */
    @GET("system-userInfo/userDevice/isCanConnection")
    Observable<String> checkDevice(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("deviceMac") String deviceMac);

    /**
     * 删除用户绑定设备信息
     */
    @POST("system-userInfo/userDevice/delUserDevice")
    Observable<String> delUserDevice(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 重新绑定设备
     */
    @POST("system-userInfo/userDevice/updateUserDevice")
    Observable<String> updateUserDevice(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 上传意见反馈接口
     */
    @POST("system-picture/feedBack/addFeedback")
    Observable<String> addFeedBack(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);

    /**
     * 手动增加标签
     */
    @POST("system-picture/fileTag/addFileTag")
    Observable<String> addTag(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);
    /**
     * 获取猜您喜欢列表
     */
    @GET("system-search/referralSearch/getReferralSearch")
    Observable<String> guessULike(@HeaderMap Map<String, String> headers, @Query("userId") long ownerId);

    /**
     * 文件转文本接口
     */
    @GET("system-ai/fileToText/getTransferText")
    Observable<String> fileToText(@HeaderMap Map<String, String> headers, @Query("fileId") String body);

    /**
     * 笔记分割
     */
    @POST("system-picture/notePage/divideNotePage")
    Observable<String> divideNotePage(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 笔记移动
     */
    @POST("system-picture/notePage/moveNotePage")
    Observable<String> moveTo(@HeaderMap Map<String, String> headers, @Body HashMap<String, String> body);


    //单本向上、向下翻页
    @GET("system-picture/notePage/getTurnNotePage")
    Observable<String> getNextPageByType(@HeaderMap Map<String, String> headers, @Query("userId") long userId,@Query("noteId") String noteId,@Query("notePageId") String notePageId,@Query("type") int type);

    //获取日历记录
    @GET("system-picture/dateRecord/getDateRecord")
    Observable<String> getDataDate(@HeaderMap Map<String, String> headers,@Query("startDate") String startDate,@Query("userId") String userId, @Query("endDate") String endDate);
}
