/*
 * Gathers the server address, the H5 page address and the relative request paths as static
 * strings. Each path is one of four service prefixes followed by a route that starts with a slash,
 * and none includes the host, so a full address needs HOST in front of it. HOST and H5Url are read
 * from system properties when the class initializes, and every other field is a compile-time
 * constant. The class has no methods and holds no state beyond these fields.
 */
package cn.selnolin.cloud.network;

/**
 * Holds only static fields, so nothing here needs an instance. The path fields are compile-time
 * constants, so javac copies their values into each class that reads them; after changing a path,
 * rebuild those classes too, or they keep the old string.
 */
public class RequestConstants {

    public final static String API_PREFIX = "system-picture";
    public final static String API_PREFIX_USER = "system-userInfo";
    public final static String API_PREFIX_SEARCH = "system-search";
    public final static String API_PREFIX_AI = "system-ai";

    // The server and the H5 pages: the "cloud.host" and "cloud.h5" settings (system properties),
    // this machine by default.
    public final static String HOST = System.getProperty("cloud.host", "http://127.0.0.1:9520/");  //服务器环境
    /**
     * Unlike the route constants, HOST and H5Url call System.getProperty, so each is fixed once
     * when the class initializes; setting the property afterwards has no effect on them.
     */
    public final static String H5Url = System.getProperty("cloud.h5", "http://127.0.0.1:9534/");  //H5环境

    /**
     * 登录
     */
    public static final String LOGIN = API_PREFIX_USER + "/user/userLogin";

    /**
     * Differs from LOGOUT below: this route is /user/delUserInfo, while LOGOUT is
     * /user/userLogout, so the two fields must not be swapped.
     */
    public static final String LOGOFF = API_PREFIX_USER + "/user/delUserInfo";  //注销

    //意见反馈
    public static final String FEEDBACK = API_PREFIX + "/feedBack/addFeedback";

    /**
     * 退出登录
     */
    public static final String LOGOUT = API_PREFIX_USER + "/user/userLogout";
    /**
     * 获取RSA公钥
     */
    public static final String USER_CODE = API_PREFIX_USER + "/user/userCode";


    /**
     * 获取笔记本封面列表
     */
    public static final String NOTEBOOK_LIST = API_PREFIX_USER + "/user/catalog/list";
    /**
     * 获取笔记本背景列表
     */
    public static final String NOTEBOOK_BACKGROUND = API_PREFIX + "/backgroundImg/findBackgroundNoteBookList";

    /**
     * 获取笔记本内容
     */
    public static final String GET_NOTEBOOK_CONTENT = API_PREFIX + "/data/getNoteContent";


    /**
     * 获取相关联的笔记本
     */
    public static final String GETNEARNOTEBOOK = API_PREFIX + "/note/getNotesList";

    /**
     * 获取自动标签
     */
    public static final String AUTOTAGS = API_PREFIX_AI + "/notePageKeyword/getAutoNotePageTag";

    /**
     * 创建标签
     */
    public static final String ADD_TAG = API_PREFIX + "/fileTag/addFileTag";

    /**
     * 编辑标签
     */
    public static final String GROUPTAGS = API_PREFIX + "/fileTag/addFileTagList";

    /**
     * 获取S3临时token
     */
    public static final String S3_TOKEN = API_PREFIX + "/token/getS3ProvisionalToken";

    /**
     * 历史搜索记录
     */
    public static final String HISTORY_SEARCH_RECORD = API_PREFIX_SEARCH + "/searchRecord/getSearchRecord";

    /**
     * 猜你想搜
     */
    public static final String GUESS_YOU_LIKE = API_PREFIX_SEARCH + "/referralSearch/getReferralSearch";

    /**
     * 清除历史搜索记录
     */
    public static final String CLEAN_HISTORY_SEARCH_RECORD = API_PREFIX_SEARCH+"/searchRecord/emptyHistorySearchRecord";

    /**
     * 搜索笔记本
     */
    public static final String SEARCH_NOTE_PAGE_LIST_BY_KEYWORD = API_PREFIX_SEARCH+"/fileSearch/searchFileIndex";

    /**
     * 搜索笔记
     */
    public static final String NOTE_SEARCH = API_PREFIX_SEARCH + "/fileSearch/searchFileIndex";

    //对字段做日期的排序
    public static final String NOTE_LIST_BY_DATE_1 = API_PREFIX+"/homePage/getDataToDate";

    //获取收藏列表
    public static final String GET_FAVOR = API_PREFIX + "/userCollection/findUserCollection";
    //设置收藏列表
    public static final String SET_FAVOR = API_PREFIX + "/userCollection/setUserCollection";

    /**
     * 获取版本信息
     */
    public static final String CHECKUPDATEVERSION = API_PREFIX_USER + "/softwareVersion/findSoftwareVersion";

    /**
     * 获取所有笔记本
     */
    public static final String GET_ALL_NOTE = API_PREFIX + "/note/showTreeNote";

    /**
     * 移动笔记到笔记本
     */
    public static final String MOVE_NOTE_TO_NOTEBOOK = API_PREFIX + "/notePage/moveNotePage";


    /**
     * 根据笔记本背景
     */
    public static final String NOTE_BACKGROUND = API_PREFIX + "/notePageBackground/getNotePageBackground";
    /***
     * 获取自定义笔记本背景
     */
    public static final String NEWTITLE = API_PREFIX + "/bannerBackground/getBannerBackground";


    /**
     * 获取最近PIN
     */
    public static final String GETPININFO = API_PREFIX_USER + "/userDevice/getDevicePin";


    /**
     * 获取场景化图片
     */
    public static final String NOTE_LIST = API_PREFIX + "/data/uploadPageData";


    //获取推荐笔记（以收藏展示）。日期下拉
    public static final String NOTE_LIST_BY_COLLECT = API_PREFIX+"/homePage/findCollection";

    //按标签获取笔记
    public static final String NOTE_LIST_BY_TAG = API_PREFIX+"/homePage/getNotePageToTag";

    /**
     * Shares its last segment, getNoteContent, with GET_NOTEBOOK_CONTENT, but sits under /homePage
     * rather than /data, so the two are different routes.
     */
    public static final String NOTE_LIST_BY_NOTEBOOK = API_PREFIX+"/homePage/getNoteContent";




    /**
     * 获取图片信息
     */
    public static final String GET_NOTEINFO_BYID = API_PREFIX + "/notePage/findNotePage/";
    /**
     * Holds the same string as GET_NOTEINFO_BYID, trailing slash included, so an appended value
     * becomes the last segment, e.g. GET_NOTEINFO_BYPAGEID + 42 ends in /findNotePage/42.
     * GET_NOTEBOOK_BYID ends in a slash the same way. Editing one field of the pair leaves the
     * other unchanged.
     */
    public static final String GET_NOTEINFO_BYPAGEID = API_PREFIX + "/notePage/findNotePage/";
    /**
     * 分割笔记图片
     */
    public static final String DIVIDENOTEPAGE = API_PREFIX + "/notePage/divideNotePage";
    /**
     * 翻页获取笔记
     */
    public static final String NEXTPAGE = API_PREFIX + "/notePage/getTurnNotePage";
    /**
     * 获取笔记本信息
     */
    public static final String GET_NOTEBOOK_BYID = API_PREFIX + "/notePage/findNoteBook/";
    /**
     * 添加笔记
     */
    public static final String NEW_NOTE = API_PREFIX + "/notePage/uploadNotePage";


    /**
     * 添加笔记本
     */
    public static final String NEW_NOTEBOOK = API_PREFIX + "/note/addNote";

    /**
     * 修改笔记本
     */
    public static final String UPDATE_NOTEBOOK = API_PREFIX + "/note/updateNote";

    /**
     * 根据日期获取笔记笔迹等
     */
    public static final String NOTE_DATA_BY_DATE = API_PREFIX + "/dateRecord/getDateRecord";

    /**
     * 根据日期生成的笔记
     */
    public static final String NOTE_LIST_BY_DATE = API_PREFIX + "/data/getDataToDate";

    /**
     * 首页查看笔记本（按时间搜索）
     */
    public static final String HOME_NOTE_LIST = API_PREFIX + "/homePage/loadHomePageData";

    /**
     * 修改笔记
     */
    public static final String UPDATE_NOTE = API_PREFIX + "/notePage/updateNotePage";

    /**
     * 删除笔记
     */
    public static final String DELETE_NOTE = API_PREFIX + "/notePage/delNotePage";
    /**
     * 删除笔记本
     */
    public static final String DELETE_NOTEBOOK = API_PREFIX + "/note/delNote";
    /**
     * 验证阅读密码
     */
    public static final String CHECK_ENCRYPT = API_PREFIX + "/readPassword/verificationReadPassword";
    /**
     * 设置笔记加密
     */
    public static final String SET_ENCRYPT = API_PREFIX + "/readPassword/setEncryption";
    /**
     * 笔记修改密码
     */
    public static final String CHANGE_ENCRYPT = API_PREFIX + "/readPassword/updateReadPassword";
    /**
     * 添加阅读密码
     */
    public static final String ADD_ENCRYPT = API_PREFIX + "/readPassword/addReadPassword";
    /**
     * 根据点阵查询笔记是否已添加
     */
    public static final String CHECK_NOTE_ISADD = API_PREFIX + "/notePage/getNotePageByMatrix";

    /**
     * 查询用户信息检测是否存在
     */
    public static final String USER_INFO = API_PREFIX_USER + "/user/getUserServiceInfo";
    /**
     * 查询用户详细信息
     */
    public static final String USER_DETAIL_INFO = API_PREFIX_USER + "/user/getUserInfo";


    /**
     * 获取标签列表
     */
    public static final String TAG_LIST = API_PREFIX + "/fileTag/getFileTagPageList";
    /**
     * 获取相标签关图片
     */
    public static final String TAG_NOTE_PAGE = API_PREFIX + "/data/getNotePageToTag";


    /**
     * CHECK_SF below holds the same route, /user/checkCode, so both fields reach one endpoint, and
     * changing one leaves the other as is. NOTE_SEARCH and SEARCH_NOTE_PAGE_LIST_BY_KEYWORD form a
     * similar pair, as do FILETOTEXT and NOTE_RECOGNIZE.
     */
    public static final String CHECK_CODE = API_PREFIX_USER + "/user/checkCode";//验证码验证
    /**
     * 获取手机或邮箱验证码
     */
    public static final String CHECK_SF = API_PREFIX_USER + "/user/checkCode";
    /**
     * 校验图片验证码
     */
    public static final String IMAGECHECK = API_PREFIX_USER + "/user/verifyImage";

    /**
     * 获取图片验证码图片
     */
    public static final String GETIMAGECHECK = API_PREFIX_USER + "/user/createSlideImgCode";
    /**
     * 重置密码
     */
    public static final String RESET_PWD = API_PREFIX_USER + "/user/resetPassword";

    /**
     * 语言环境配置
     */
    public static final String LANGUAGECONFIG = API_PREFIX_AI + "/ocrLanguageConfig/findOcrLanguageConfigList";

    /**
     * 更新语言环境配置
     */
    public static final String UPDATELANGUAGE = API_PREFIX_AI + "/notePageLanguageConfig/updateNotePageLanguageConfig";

    /**
     * 查询当前环境
     */
    public static final String NOWLANGUAGE = API_PREFIX_AI + "/notePageLanguageConfig/findNotePageLanguageConfig";

    /**
     * 语音录制（本地文件语言转文字）
     */
    public static final String FILETOTEXT = API_PREFIX_AI + "/fileToText/getTransferText";

    /**
     * 语音转文字（*语音转文字）
     */
    public static final String NOTE_RECOGNIZE = API_PREFIX_AI + "/fileToText/getTransferText";

    /**
     * 修改用户名 (包括),及头像
     */
    public static final String CHANGE_PHOTO = API_PREFIX_USER + "/user/changeUserHead";


    /**
     * 设置密码
     */
    public static final String SET_PASSWORD = API_PREFIX_USER + "/user/setUserPassword";

    /**
     * 修改密码
     */
    public static final String CHANGE_PASSWORD = API_PREFIX_USER + "/user/changeUserPassword";


    /**
     * 扫描检测
     */
    public final static String CHECKDEVICE = API_PREFIX_USER + "/userDevice/isCanConnection";

    /**
     * 确认绑定设备
     */
    public final static String ADDUSERDEVICE = API_PREFIX_USER + "/userDevice/addUserDevice";
    /**
     * Belongs to the userDevice routes together with CHECKDEVICE, ADDUSERDEVICE, UPDATEUSERDEVICE
     * and FOUNDUSERDEVICE, all under the system-userInfo prefix rather than system-picture.
     */
    public final static String DELUSERDEVICE = API_PREFIX_USER + "/userDevice/delUserDevice";

    /**
     * 解绑设备
     */
    public final static String UPDATEUSERDEVICE = API_PREFIX_USER + "/userDevice/updateUserDevice";
    public final static String FOUNDUSERDEVICE = API_PREFIX_USER + "/userDevice/findUserDevice";

    /**
     * The segment OriginalDrawData starts with a capital letter, unlike the other controller
     * segments; keep the case exactly as written, since the string is used as the path.
     */
    public final static String GETSVGINFO = API_PREFIX + "/OriginalDrawData/getNotePageSvgPicture";

    /**
     * 获取背景图
     */
    public final static String GETBOOKGROUNDINFO = API_PREFIX + "/bookInfo/getBookInfo";

    /**
     * 判断笔记本是否可删除
     */
    public final static String CHECKNOTEBOOKENABLEDEL = API_PREFIX + "/note/isCanDeleteNotes";

    /**
     * 合并笔记
     */
    public final static String NOTEPAGEMERGE = API_PREFIX + "/notePage/combineNotePage";

    /**
     * 移动笔记本分组
     */
    public static final String MOVEGROUP = API_PREFIX + "/data/moveNotePageAndNotes";

    /**
     * 删除笔记及笔记本
     */
    public static final String DELEGROUP = API_PREFIX + "/data/deleteNotePageAndNotes";

    /**
     * 回收站
     */
    public static final String RECYLEBINLIST = API_PREFIX + "/recycleStation/findRecycleStationPageList";

    /**
     * 恢复回收站删除的笔记
     */
    public static final String RECOVERDATA = API_PREFIX + "/recycleStation/recoverData";

    /**
     * 删除回收站删除的笔记
     */
    public static final String DELRECYLESTATION = API_PREFIX + "/recycleStation/delRecycleStation";


}
