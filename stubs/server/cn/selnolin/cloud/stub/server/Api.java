/*
 * Answers the app's backend calls from in-memory state: register ties each path under the four
 * service prefixes to a handler that takes a Req and reads or changes CloudServer.db and the
 * stroke files that S3 names. A handler returns either a Reply carrying a message and data, or the
 * bare data, and reports a failure by throwing ApiError with code 500. The delete routes only flag
 * notebooks and pages as recycled. Pages and their stroke files are erased only by deleteForGood,
 * combine, divide and deleteUser. file and h5 answer plain HTTP outside the JSON routes, drawing
 * previews and SVGs from the stored strokes on each request.
 */
package cn.selnolin.cloud.stub.server;

import cn.selnolin.cloud.HWDrawPathModelOuterClass.Canvas;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPathModel;
import cn.selnolin.cloud.stub.server.CloudServer.ApiError;
import cn.selnolin.cloud.stub.server.CloudServer.Reply;
import cn.selnolin.cloud.stub.server.CloudServer.Req;
import cn.selnolin.cloud.stub.server.CloudServer.Route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/*
 * Stand-in for the app's backend: the endpoints the app's jobs call (network/retrofit/ApiService),
 * answered in the shapes its callers read. Every reply is HTTP 200 with {"code","message","data"};
 * "data" is left out where a caller tests getData() == null. The caller is the owner of the token
 * header; a missing or unknown token gives code 401.
 */
final class Api {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long MINUTE = 60_000L;
    private static final int SLIDE_TOLERANCE = 6;
    /** Background images the stand-in is seeded with: id -> {file under files/, group, kind, colour}. */
    private static final Map<String, String[]> BACKGROUNDS = new LinkedHashMap<>();
    private static final String[][] LANGUAGES = {{"zh_CN", "中文"}, {"en_US", "English"}, {"ja_JP", "日本語"}, {"ko_KR", "한국어"}};
    /** The dot-matrix notebook the stand-in knows: book "1", pages 1-100, A5 in pen units. */
    private static final String DOT_BOOK = "1", DOT_PAGES = "1-100", DOT_BG = "201", DOT_W = "14800", DOT_H = "21000";

    static {
        String[] colours = {"4A90E2", "50B86C", "F5A623", "9B59B6", "2C3E50", "E67E22", "16A085", "C0392B"};
        for (int i = 1; i <= 8; i++) {
            BACKGROUNDS.put(String.valueOf(i), new String[]{"cover/" + i + ".png", i <= 4 ? "纯色" : "纹理", String.valueOf(i <= 4 ? 0 : i - 4), colours[i - 1]});
        }
        String[] pageKinds = {"0", "1", "2", "3"};
        for (int i = 0; i < 4; i++) {
            BACKGROUNDS.put(String.valueOf(101 + i), new String[]{"pagebg/" + (101 + i) + ".png", "page", pageKinds[i], i == 0 ? "FFFFFF" : "B8C7D9"});
        }
        BACKGROUNDS.put(DOT_BG, new String[]{"pagebg/" + DOT_BG + ".png", "book", "1", "9DB3CC"});
        for (int i = 1; i <= 3; i++) {
            BACKGROUNDS.put("banner" + i, new String[]{"banner/" + i + ".png", "banner", "4", colours[i * 2]});
        }
    }

    /** Writes the seed pictures into the data folder when they are not there yet. */
    static void seed() throws IOException {
        for (String[] bg : BACKGROUNDS.values()) {
            File f = new File(CloudServer.dataDir, "files/" + bg[0]);
            if (f.exists()) continue;
            f.getParentFile().mkdirs();
            boolean cover = bg[0].startsWith("cover/"), banner = bg[0].startsWith("banner/");
            int w = banner ? 750 : cover ? 300 : 740, h = banner ? 300 : cover ? 400 : 1050;
            ImageIO.write(Render.seed(w, h, Integer.parseInt(bg[2]), Integer.parseInt(bg[3], 16), bg[0].hashCode()), "png", f);
        }
    }

    static void register(Map<String, Route> routes) {
        String u = "system-userInfo/", p = "system-picture/", s = "system-search/", ai = "system-ai/";
        routes.put(u + "user/userLogin", new Route(false, Api::login));
        routes.put(u + "user/createSlideImgCode", new Route(false, Api::createSlideImgCode));
        routes.put(u + "user/verifyImage", new Route(false, Api::verifyImage));
        routes.put(u + "user/checkCode", new Route(false, Api::checkCode));
        routes.put(u + "user/resetPassword", new Route(false, Api::resetPassword));
        routes.put(u + "user/userLogout", new Route(true, Api::logout));
        routes.put(u + "user/getUserInfo", new Route(true, r -> userJson(r, r.user)));
        routes.put(u + "user/getUserServiceInfo", new Route(true, Api::serviceInfo));
        routes.put(u + "user/setUserPassword", new Route(true, Api::setPassword));
        routes.put(u + "user/changeUserPassword", new Route(true, Api::changePassword));
        routes.put(u + "user/changeUserHead", new Route(true, Api::changeHead));
        routes.put(u + "user/delUserInfo", new Route(true, Api::deleteUser));
        routes.put(u + "userDevice/getDevicePin", new Route(true, Api::devicePin));
        routes.put(u + "userDevice/addUserDevice", new Route(true, Api::addDevice));
        routes.put(u + "userDevice/findUserDevice", new Route(true, Api::findDevices));
        routes.put(u + "userDevice/delUserDevice", new Route(true, Api::deleteDevice));
        routes.put(u + "softwareVersion/findSoftwareVersion", new Route(true, Api::softwareVersion));
        routes.put(p + "homePage/loadHomePageData", new Route(true, r -> list(r, b -> b.parentId == 0, pg -> pg.noteId == 0, "dataId")));
        routes.put(p + "homePage/getNoteContent", new Route(true, r -> {
            long noteId = r.l("noteId", 0);
            return list(r, b -> b.parentId == noteId, pg -> pg.noteId == noteId, "notePageId");
        }));
        routes.put(p + "homePage/getDataToDate", new Route(true, r -> {
            String day = r.s("dateRecord");
            return list(r, b -> day(b.createTime).equals(day) || day(b.updateTime).equals(day),
                    pg -> day(pg.createTime).equals(day) || day(pg.updateTime).equals(day), "dataId");
        }));
        routes.put(p + "homePage/findCollection", new Route(true, r -> list(r, b -> b.isCollection == 1, pg -> pg.isCollection == 1, "dataId")));
        routes.put(p + "homePage/getNotePageToTag", new Route(true, r -> {
            String tagId = r.s("tagId");
            return list(r, b -> false, pg -> java.util.Arrays.asList(pg.tagIds.split(",")).contains(tagId), "notePageId");
        }));
        routes.put(p + "dateRecord/getDateRecord", new Route(true, Api::dateRecord));
        routes.put(p + "note/getNotesList", new Route(true, Api::recentBooks));
        routes.put(p + "note/showTreeNote", new Route(true, Api::tree));
        routes.put(p + "note/addNote", new Route(true, Api::addBook));
        routes.put(p + "note/updateNote", new Route(true, Api::updateBook));
        routes.put(p + "note/isCanDeleteNotes", new Route(true, Api::canDeleteBooks));
        routes.put(p + "note/delNote", new Route(true, r -> recycle(r, r.s("noteIds"), null)));
        routes.put(p + "notePage/delNotePage", new Route(true, r -> recycle(r, null, r.s("notePageIds"))));
        routes.put(p + "data/deleteNotePageAndNotes", new Route(true, r -> recycle(r, r.s("noteIds"), r.s("notePageIds"))));
        routes.put(p + "data/moveNotePageAndNotes", new Route(true, r -> move(r, r.l("parentId", 0), r.s("noteIds"), r.s("notePageIds"))));
        routes.put(p + "notePage/moveNotePage", new Route(true, r -> move(r, r.l("noteId", 0), null, r.s("id"))));
        routes.put(p + "bannerBackground/getBannerBackground", new Route(true, Api::banners));
        routes.put(p + "bookInfo/getBookInfo", new Route(true, Api::bookBackgrounds));
        routes.put(p + "backgroundImg/findBackgroundNoteBookList", new Route(true, Api::covers));
        routes.put(p + "notePageBackground/getNotePageBackground", new Route(true, Api::pageBackgrounds));
        routes.put(p + "notePage/uploadNotePage", new Route(true, Api::uploadPage));
        routes.put(p + "notePage/updateNotePage", new Route(true, Api::updatePage));
        routes.put(p + "notePage/getNotePageByMatrix", new Route(true, Api::pagesByMatrix));
        routes.put(p + "notePage/getTurnNotePage", new Route(true, Api::turnPage));
        routes.put(p + "notePage/combineNotePage", new Route(true, Api::combine));
        routes.put(p + "notePage/divideNotePage", new Route(true, Api::divide));
        routes.put(p + "readPassword/setEncryption", new Route(true, r -> toggle(r, r.s("fileId"), r.s("encryptionType"), false)));
        routes.put(p + "userCollection/setUserCollection", new Route(true, r -> toggle(r, r.s("fileId"), r.s("collectionType"), true)));
        routes.put(p + "readPassword/addReadPassword", new Route(true, r -> setReadPassword(r, "阅读密码设置成功")));
        routes.put(p + "readPassword/updateReadPassword", new Route(true, r -> setReadPassword(r, "阅读密码修改成功")));
        routes.put(p + "readPassword/verificationReadPassword", new Route(true, Api::verifyReadPassword));
        routes.put(p + "fileTag/getFileTagPageList", new Route(true, Api::tags));
        routes.put(p + "fileTag/addFileTag", new Route(true, Api::addTag));
        routes.put(p + "fileTag/addFileTagList", new Route(true, Api::addTags));
        routes.put(p + "token/getS3ProvisionalToken", new Route(true, Api::s3Token));
        routes.put(p + "OriginalDrawData/getNotePageSvgPicture", new Route(true, Api::svg));
        routes.put(p + "recycleStation/findRecycleStationPageList", new Route(true, Api::recycleBin));
        routes.put(p + "recycleStation/recoverData", new Route(true, Api::recover));
        routes.put(p + "recycleStation/delRecycleStation", new Route(true, Api::deleteForGood));
        routes.put(p + "feedBack/addFeedback", new Route(true, Api::feedback));
        routes.put(s + "searchRecord/getSearchRecord", new Route(true, r -> strings(records(r))));
        routes.put(s + "searchRecord/emptyHistorySearchRecord", new Route(true, r -> {
            records(r).clear();
            return new Reply("搜索记录已清空", null);
        }));
        routes.put(s + "referralSearch/getReferralSearch", new Route(true, Api::suggestions));
        routes.put(s + "fileSearch/searchFileIndex", new Route(true, Api::search));
        routes.put(ai + "notePageKeyword/getAutoNotePageTag", new Route(true, Api::autoTags));
        routes.put(ai + "fileToText/getTransferText", new Route(true, Api::fileToText));
        routes.put(ai + "ocrLanguageConfig/findOcrLanguageConfigList", new Route(true, Api::languages));
        routes.put(ai + "notePageLanguageConfig/findNotePageLanguageConfig", new Route(true, r -> languageJson(page(r, r.l("notePageId", -1)).language)));
        routes.put(ai + "notePageLanguageConfig/updateNotePageLanguageConfig", new Route(true, Api::setLanguage));
    }

    // ---------------------------------------------------------------- account

    private static Object login(Req r) {
        String phone = required(r, "phone", "请输入手机号");
        Db.User user = CloudServer.db.userByPhone(phone);
        if (r.s("code") != null) {
            useCode(phone, r.s("code"));
            if (user == null) {
                user = new Db.User();
                user.id = CloudServer.db.newId();
                user.phone = phone;
                user.zone = r.s("zoneDescription") == null ? "86" : r.s("zoneDescription");
                user.uuid = UUID.randomUUID().toString();
                user.createTime = user.updateTime = System.currentTimeMillis();
                CloudServer.db.users.add(user);
            }
        } else if (user == null || user.passwordHash == null || !user.passwordHash.equals(hash(user.salt, r.s("password")))) {
            throw new ApiError(500, "账号或密码错误");
        }
        String token = randomHex(16);
        CloudServer.db.tokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("userInfo", userJson(r, user));
        return new Reply("登录成功", data);
    }

    private static Object logout(Req r) {
        CloudServer.db.tokens.remove(r.ex.getRequestHeaders().getFirst("token"));
        return new Reply("已退出登录", null);
    }

    /**
     * The slide captcha: data {uuid, bigImage, smallImage (both base64 PNG, no "data:" prefix),
     * yHeight (top of the piece in bigImage pixels)}. verifyImage takes the uuid as "code" and the
     * piece's left edge in bigImage pixels as "width".
     */
    private static Object createSlideImgCode(Req r) throws IOException {
        long now = System.currentTimeMillis();
        CloudServer.CAPTCHAS.values().removeIf(c -> c[1] < now);
        int x = Render.PIECE + 20 + RANDOM.nextInt(Render.CAPTCHA_W - 2 * Render.PIECE - 30);
        int y = 10 + RANDOM.nextInt(Render.CAPTCHA_H - Render.PIECE - 20);
        BufferedImage[] images = Render.captcha(x, y, RANDOM.nextLong());
        String uuid = UUID.randomUUID().toString();
        CloudServer.CAPTCHAS.put(uuid, new long[]{x, now + 5 * MINUTE});
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        data.addProperty("bigImage", Base64.getEncoder().encodeToString(Render.encode(images[0])));
        data.addProperty("smallImage", Base64.getEncoder().encodeToString(Render.encode(images[1])));
        data.addProperty("yHeight", y);
        return data;
    }

    /** One try per captcha; a slider within the tolerance sends the SMS code. */
    private static Object verifyImage(Req r) {
        long[] captcha = r.s("code") == null ? null : CloudServer.CAPTCHAS.remove(r.s("code"));
        if (captcha == null || captcha[1] < System.currentTimeMillis()) throw new ApiError(500, "验证已过期,请刷新后重试");
        double width;
        try {
            width = Double.parseDouble(r.s("width"));
        } catch (RuntimeException e) {
            throw new ApiError(500, "验证失败,请重试");
        }
        if (Math.abs(width - captcha[0]) > SLIDE_TOLERANCE) throw new ApiError(500, "验证失败,请重试");
        String phone = required(r, "phone", "请输入手机号");
        if (!"0".equals(r.s("type")) && CloudServer.db.userByPhone(phone) == null) throw new ApiError(500, "该手机号未注册");
        Db.Sms sms = new Db.Sms();
        sms.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.expires = System.currentTimeMillis() + 10 * MINUTE;
        CloudServer.db.sms.put(phone, sms);
        // The six-digit code is only printed to standard output, where a test or developer reads
        // it. No text message is sent to the phone, though the reply says the code was sent.
        System.out.println("[cloud stand-in] SMS code for +" + (r.s("zoneDescription") == null ? "86" : r.s("zoneDescription")) + " " + phone + ": " + sms.code);
        return new Reply("验证码已发送", null);
    }

    private static void useCode(String phone, String code) {
        Db.Sms sms = CloudServer.db.sms.get(phone);
        if (sms == null || sms.expires < System.currentTimeMillis() || !sms.code.equals(code)) throw new ApiError(500, "验证码错误或已过期");
        CloudServer.db.sms.remove(phone);
    }

    /** type "1" (forgotten password) opens a ten-minute window for resetPassword. */
    private static Object checkCode(Req r) {
        String phone = required(r, "phone", "请输入手机号");
        useCode(phone, r.s("code"));
        Db.User user = CloudServer.db.userByPhone(phone);
        if (user == null) throw new ApiError(500, "该手机号未注册");
        if ("1".equals(r.s("type"))) user.resetUntil = System.currentTimeMillis() + 10 * MINUTE;
        JsonObject data = new JsonObject();
        data.addProperty("userId", String.valueOf(user.id));
        return new Reply("验证成功", data);
    }

    private static Object resetPassword(Req r) {
        Db.User user = CloudServer.db.user(r.l("userId", -1));
        if (user == null || user.resetUntil < System.currentTimeMillis()) throw new ApiError(500, "请先验证手机号");
        storePassword(user, required(r, "password", "请输入密码"));
        user.resetUntil = 0;
        return new Reply("密码重置成功", null);
    }

    private static Object setPassword(Req r) {
        storePassword(r.user, required(r, "password", "请输入密码"));
        return new Reply("密码设置成功", null);
    }

    private static Object changePassword(Req r) {
        if (r.user.passwordHash == null || !r.user.passwordHash.equals(hash(r.user.salt, r.s("password")))) throw new ApiError(500, "原密码错误");
        storePassword(r.user, required(r, "newPassword", "请输入新密码"));
        return new Reply("密码修改成功", null);
    }

    private static void storePassword(Db.User user, String password) {
        user.salt = randomHex(8);
        user.passwordHash = hash(user.salt, password);
        user.updateTime = System.currentTimeMillis();
    }

    private static Object serviceInfo(Req r) {
        long bytes = 0;
        int count = 0;
        for (Db.Page p : CloudServer.db.pages) {
            if (p.userId != r.user.id) continue;
            bytes += S3.file(S3.key(p.uuid)).length();
            if (CloudServer.db.live(p)) count++;
        }
        if (r.user.head != null) bytes += new File(CloudServer.dataDir, r.user.head).length();
        JsonObject data = new JsonObject();
        data.addProperty("notePageCount", count);
        data.addProperty("usedStorageSpace", bytes < 1024 ? bytes + "B" : bytes < 1024 * 1024
                ? String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0) : String.format(Locale.ROOT, "%.2fMB", bytes / 1048576.0));
        data.addProperty("setPassword", r.user.passwordHash == null ? "0" : "1");
        return data;
    }

    private static Object changeHead(Req r) throws IOException {
        byte[] image = r.parts == null ? null : r.parts.get("file");
        if (image == null || ImageIO.read(new java.io.ByteArrayInputStream(image)) == null) throw new ApiError(500, "请上传图片文件");
        String name = "files/avatar/" + r.user.id + "-" + System.currentTimeMillis() + (image[0] == (byte) 0x89 ? ".png" : ".jpg");
        File f = new File(CloudServer.dataDir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), image);
        if (r.user.head != null) new File(CloudServer.dataDir, r.user.head).delete();
        r.user.head = name;
        r.user.updateTime = System.currentTimeMillis();
        return new Reply("头像修改成功", userJson(r, r.user));
    }

    private static Object deleteUser(Req r) {
        Db db = CloudServer.db;
        long id = r.user.id;
        for (Db.Page p : new ArrayList<>(db.pages)) if (p.userId == id) deletePage(p);
        db.books.removeIf(b -> b.userId == id);
        db.tags.removeIf(t -> t.userId == id);
        db.devices.removeIf(d -> d.userId == id);
        db.tokens.values().removeIf(v -> v == id);
        db.creds.values().removeIf(c -> c.userId == id);
        db.searches.remove(id);
        if (r.user.head != null) new File(CloudServer.dataDir, r.user.head).delete();
        db.users.remove(r.user);
        return new Reply("账号已注销", null);
    }

    // ---------------------------------------------------------------- devices, update

    private static Db.Device device(Req r, String mac) {
        for (Db.Device d : CloudServer.db.devices) if (d.userId == r.user.id && d.mac.equals(mac)) return d;
        return null;
    }

    private static Object devicePin(Req r) {
        String mac = required(r, "deviceMac", "缺少设备地址");
        Db.Device d = device(r, mac);
        // A pen bound before (by any account) keeps its PIN here; the app then binds it with that PIN.
        if (d == null || d.pin == null || d.pin.isEmpty()) {
            for (Db.Device o : CloudServer.db.devices) if (o.mac.equals(mac) && o.pin != null && !o.pin.isEmpty()) d = o;
        }
        if (d == null || d.pin == null || d.pin.isEmpty()) return new Reply("该设备没有PIN记录", null);
        JsonObject data = new JsonObject();
        data.addProperty("devicePin", d.pin);
        return data;
    }

    private static Object addDevice(Req r) {
        String mac = required(r, "deviceMac", "缺少设备地址");
        Db.Device d = device(r, mac);
        if (d == null) {
            d = new Db.Device();
            d.userId = r.user.id;
            d.uuid = UUID.randomUUID().toString();
            d.mac = mac;
            d.pin = "";
            CloudServer.db.devices.add(d);
        }
        d.name = r.s("deviceName");
        d.style = r.s("deviceStyle");
        if (r.s("devicePin") != null && !r.s("devicePin").isEmpty()) d.pin = r.s("devicePin");
        return new Reply("设备绑定成功", deviceJson(d));
    }

    private static Object findDevices(Req r) {
        JsonArray out = new JsonArray();
        for (Db.Device d : CloudServer.db.devices) if (d.userId == r.user.id) out.add(deviceJson(d));
        return out;
    }

    private static Object deleteDevice(Req r) {
        Db.Device d = device(r, required(r, "deviceMac", "缺少设备地址"));
        if (d == null) throw new ApiError(500, "设备未绑定");
        CloudServer.db.devices.remove(d);
        return new Reply("设备已解绑", null);
    }

    /**
     * The offered update comes from settings: cloud.update.version (a version code compared with
     * the app's), cloud.update.name, cloud.update.description and cloud.update.apk (the file served).
     */
    private static Object softwareVersion(Req r) {
        String version = System.getProperty("cloud.update.version");
        if (version == null) return new Reply("已是最新版本", null);
        JsonObject data = new JsonObject();
        data.addProperty("versionNumber", version);
        data.addProperty("versionName", System.getProperty("cloud.update.name", version));
        data.addProperty("versionDescription", System.getProperty("cloud.update.description", ""));
        data.addProperty("downloadUrl", r.base + "files/apk/" + new File(System.getProperty("cloud.update.apk", "update.apk")).getName());
        return data;
    }

    // ---------------------------------------------------------------- notebooks and pages: lists

    private static final Comparator<Db.Book> BOOK_ORDER = Comparator.comparingLong((Db.Book b) -> -b.createTime).thenComparingLong(b -> -b.id);
    private static final Comparator<Db.Page> PAGE_ORDER = Comparator.comparingLong((Db.Page p) -> -p.createTime).thenComparingLong(p -> -p.id);

    /** The caller's live notebooks, then pages, matching the filters, in list order. */
    private static List<Object> items(Req r, Predicate<Db.Book> books, Predicate<Db.Page> pages) {
        List<Db.Book> bs = new ArrayList<>();
        for (Db.Book b : CloudServer.db.books) if (b.userId == r.user.id && CloudServer.db.live(b) && books.test(b)) bs.add(b);
        List<Db.Page> ps = livePages(r, pages);
        bs.sort(BOOK_ORDER);
        List<Object> out = new ArrayList<>(bs);
        out.addAll(ps);
        return out;
    }

    private static List<Db.Page> livePages(Req r, Predicate<Db.Page> filter) {
        List<Db.Page> ps = new ArrayList<>();
        for (Db.Page p : CloudServer.db.pages) if (p.userId == r.user.id && CloudServer.db.live(p) && filter.test(p)) ps.add(p);
        ps.sort(PAGE_ORDER);
        return ps;
    }

    /** A typed list (type 0 page, 1 notebook) continuing after the item whose id is the cursor. */
    private static JsonArray list(Req r, Predicate<Db.Book> books, Predicate<Db.Page> pages, String cursorName) {
        List<Object> items = items(r, books, pages);
        long cursor = r.l(cursorName, -1);
        int from = 0;
        if (cursor >= 0) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) if (id(items.get(i)) == cursor) from = i + 1;
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + r.i("pageSize", 15)); i++) out.add(itemJson(r, items.get(i), 0, 1));
        return out;
    }

    private static long id(Object item) {
        return item instanceof Db.Book ? ((Db.Book) item).id : ((Db.Page) item).id;
    }

    private static JsonObject itemJson(Req r, Object item, int pageType, int bookType) {
        return item instanceof Db.Book ? bookJson(r, (Db.Book) item, bookType) : pageJson(r, (Db.Page) item, pageType);
    }

    private static Object dateRecord(Req r) {
        String from = required(r, "startDate", "缺少开始日期"), to = required(r, "endDate", "缺少结束日期");
        Set<String> days = new java.util.TreeSet<>();
        for (Object item : items(r, b -> true, p -> true)) {
            long[] times = item instanceof Db.Book ? new long[]{((Db.Book) item).createTime, ((Db.Book) item).updateTime}
                    : new long[]{((Db.Page) item).createTime, ((Db.Page) item).updateTime};
            for (long t : times) if (day(t).compareTo(from) >= 0 && day(t).compareTo(to) <= 0) days.add(day(t));
        }
        return strings(days);
    }

    /** The most recently changed notebooks. */
    private static Object recentBooks(Req r) {
        List<Db.Book> books = new ArrayList<>();
        for (Object item : items(r, b -> true, p -> false)) books.add((Db.Book) item);
        books.sort(Comparator.comparingLong((Db.Book b) -> -b.updateTime).thenComparingLong(b -> -b.id));
        int size = r.i("pageSize", 5), from = Math.max(0, r.i("currentPage", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(books.size(), from + size); i++) out.add(bookJson(r, books.get(i), 1));
        return out;
    }

    private static Object tree(Req r) {
        return children(r, 0);
    }

    private static JsonArray children(Req r, long parentId) {
        JsonArray out = new JsonArray();
        for (Object item : items(r, b -> b.parentId == parentId, p -> false)) {
            JsonObject node = bookJson(r, (Db.Book) item, 1);
            node.add("childNoteList", children(r, ((Db.Book) item).id));
            out.add(node);
        }
        return out;
    }

    // ---------------------------------------------------------------- notebooks

    private static Db.Book book(Req r, long id) {
        Db.Book b = CloudServer.db.book(r.user.id, id);
        if (b == null) throw new ApiError(500, "笔记本不存在");
        return b;
    }

    /** A live notebook to put things in; 0 is the top level. */
    private static long parent(Req r, long parentId) {
        if (parentId != 0 && !CloudServer.db.live(book(r, parentId))) throw new ApiError(500, "笔记本不存在");
        return parentId;
    }

    private static Object addBook(Req r) {
        Db.Book b = new Db.Book();
        b.id = CloudServer.db.newId();
        b.userId = r.user.id;
        b.name = required(r, "noteBookName", "笔记本名称不能为空");
        b.backgroundId = r.s("backgroundId");
        b.isEncryption = r.i("isEncryption", 0);
        b.isCollection = r.i("isCollection", 0);
        b.parentId = parent(r, r.l("parentId", 0));
        b.level = CloudServer.db.levelUnder(r.user.id, b.parentId);
        b.createTime = b.updateTime = System.currentTimeMillis();
        CloudServer.db.books.add(b);
        touch(r, b.parentId);
        return new Reply("创建成功", bookJson(r, b, 1));
    }

    /** Empty fields stay as they are; a parentId moves the notebook (and re-levels what it holds). */
    private static Object updateBook(Req r) {
        Db.Book b = book(r, r.l("id", -1));
        if (r.s("noteBookName") != null) b.name = r.s("noteBookName");
        if (r.s("backgroundId") != null) b.backgroundId = r.s("backgroundId");
        if (r.s("parentId") != null) moveBook(r, b, r.l("parentId", 0));
        b.updateTime = System.currentTimeMillis();
        return new Reply("修改成功", bookJson(r, b, 1));
    }

    private static void moveBook(Req r, Db.Book b, long parentId) {
        Db.Book target = parentId == 0 ? null : book(r, parent(r, parentId));
        if (target != null && CloudServer.db.isInside(target, b.id)) throw new ApiError(500, "不能移动到自身或其子笔记本中");
        b.parentId = parentId;
        b.level = CloudServer.db.levelUnder(r.user.id, parentId);
        CloudServer.db.relevel(b);
        touch(r, parentId);
    }

    /** "0" when a notebook holds encrypted notebooks or pages (the app then asks for the reading password). */
    private static Object canDeleteBooks(Req r) {
        for (long id : ids(r.s("noteIds"))) {
            if (holdsEncrypted(r, book(r, id))) return new Reply("笔记本中含有加密内容,请验证阅读密码", new JsonPrimitive("0"));
        }
        return new Reply("可以删除", new JsonPrimitive("1"));
    }

    private static boolean holdsEncrypted(Req r, Db.Book book) {
        for (Db.Page p : CloudServer.db.pages) if (p.userId == r.user.id && p.noteId == book.id && !p.recycled && p.isEncryption == 1) return true;
        for (Db.Book b : CloudServer.db.books) {
            if (b.userId == r.user.id && b.parentId == book.id && !b.recycled && (b.isEncryption == 1 || holdsEncrypted(r, b))) return true;
        }
        return false;
    }

    private static void touch(Req r, long bookId) {
        Db.Book b = bookId == 0 ? null : CloudServer.db.book(r.user.id, bookId);
        if (b != null) b.updateTime = System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- pages

    private static Db.Page page(Req r, long id) {
        Db.Page p = CloudServer.db.page(r.user.id, id);
        if (p == null) throw new ApiError(500, "笔记不存在");
        return p;
    }

    private static Db.Page pageByUuid(Req r, String uuid) {
        Db.Page p = uuid == null ? null : CloudServer.db.pageByUuid(uuid);
        if (p == null || p.userId != r.user.id) throw new ApiError(500, "笔记不存在");
        return p;
    }

    /** Creates the page whose strokes the app has just put in S3 (or refreshes it when its uuid is known). */
    private static Object uploadPage(Req r) {
        String uuid = required(r, "uuid", "缺少笔记标识");
        Db.Page p = CloudServer.db.pageByUuid(uuid);
        if (p != null && p.userId != r.user.id) throw new ApiError(500, "笔记不存在");
        long now = System.currentTimeMillis();
        if (p == null) {
            p = new Db.Page();
            p.id = CloudServer.db.newId();
            p.userId = r.user.id;
            p.uuid = uuid;
            p.createTime = now;
            if (r.s("nationalLanguageCode") != null) p.language = r.s("nationalLanguageCode");
            CloudServer.db.pages.add(p);
        }
        p.name = r.s("notePageName") == null ? "" : r.s("notePageName");
        p.tagIds = tagIds(r, r.s("notePageTagIds"));
        p.backgroundId = r.s("backgroundId") == null ? "0" : r.s("backgroundId");
        p.isEncryption = r.i("isEncryption", 0);
        p.isCollection = r.i("isCollection", 0);
        p.noteId = parent(r, r.l("noteId", 0));
        p.level = CloudServer.db.levelUnder(r.user.id, p.noteId);
        p.canvasWidth = r.i("canvasWidth", 0);
        p.canvasHeight = r.i("canvasHeight", 0);
        p.bookId = r.s("bookId") == null || r.s("bookId").isEmpty() ? "0" : r.s("bookId");
        p.pageId = r.s("pageId") == null || r.s("pageId").isEmpty() ? "0" : r.s("pageId");
        p.recycled = false;
        p.updateTime = now;
        touch(r, p.noteId);
        return new Reply("上传成功", pageJson(r, p, 0));
    }

    /** Empty fields stay as they are. The strokes were just appended in S3, so the page is newer now. */
    private static Object updatePage(Req r) {
        Db.Page p = page(r, r.l("id", -1));
        if (r.s("notePageName") != null) p.name = r.s("notePageName");
        if (r.s("notePageTagIds") != null) p.tagIds = tagIds(r, r.s("notePageTagIds"));
        if (r.s("backgroundId") != null) p.backgroundId = r.s("backgroundId");
        if (r.s("noteId") != null) {
            p.noteId = parent(r, r.l("noteId", 0));
            p.level = CloudServer.db.levelUnder(r.user.id, p.noteId);
        }
        p.updateTime = System.currentTimeMillis();
        touch(r, p.noteId);
        JsonObject data = new JsonObject();
        data.addProperty("updateTime", time(p.updateTime));
        data.addProperty("backgroundId", p.backgroundId);
        data.addProperty("notePageTagIds", p.tagIds);
        return new Reply("更新成功", data);
    }

    private static Object pagesByMatrix(Req r) {
        String bookId = r.s("bookIds"), pageId = r.s("pageIds");
        JsonArray out = new JsonArray();
        for (Db.Page p : livePages(r, pg -> pg.bookId.equals(bookId) && pg.pageId.equals(pageId))) out.add(pageJson(r, p, 0));
        return out;
    }

    /** type 0 the page before, 1 the page after, in the notebook's list order; no data at either end. */
    private static Object turnPage(Req r) {
        long noteId = r.l("noteId", 0), current = r.l("notePageId", -1);
        List<Db.Page> pages = livePages(r, p -> p.noteId == noteId);
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).id != current) continue;
            int next = i + (r.i("type", 1) == 0 ? -1 : 1);
            if (next < 0 || next >= pages.size()) break;
            return pageJson(r, pages.get(next), 0);
        }
        return new Reply("没有更多笔记了", null);
    }

    /** The first page (notePageSourceId) keeps its place and takes in the strokes of the second, which goes. */
    private static Object combine(Req r) throws IOException {
        Db.Page keep = page(r, r.l("notePageSourceId", -1)), gone = page(r, r.l("notePageDestinationId", -1));
        if (keep == gone) throw new ApiError(500, "请选择两个不同的笔记");
        HWDrawPathModel a = S3.model(keep.uuid), b = S3.model(gone.uuid);
        Canvas canvas = Canvas.newBuilder()
                .setWidth(Math.max(Math.max(a.getCanvas().getWidth(), b.getCanvas().getWidth()), Math.max(keep.canvasWidth, gone.canvasWidth)))
                .setHeight(Math.max(Math.max(a.getCanvas().getHeight(), b.getCanvas().getHeight()), Math.max(keep.canvasHeight, gone.canvasHeight)))
                .build();
        HWDrawPathModel merged = a.toBuilder().setUuid(keep.uuid).setCanvas(canvas).addAllDrawPaths(b.getDrawPathsList()).build();
        File f = S3.file(S3.key(keep.uuid));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), merged.toByteArray());
        keep.canvasWidth = canvas.getWidth();
        keep.canvasHeight = canvas.getHeight();
        keep.updateTime = System.currentTimeMillis();
        deletePage(gone);
        return new Reply("合并成功", pageJson(r, keep, 0));
    }

    /** The app has put each part's strokes in S3 under its new uuid; the parts replace the page they came from. */
    private static Object divide(Req r) {
        JsonArray items = r.body == null || !r.body.has("notePageVoList") ? null : r.body.getAsJsonArray("notePageVoList");
        if (items == null || items.size() == 0) throw new ApiError(500, "缺少拆分内容");
        List<Db.Page> sources = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            Db.Page source = page(r, item.get("divideId").getAsLong());
            if (!sources.contains(source)) sources.add(source);
            Db.Page p = CloudServer.db.pageByUuid(item.get("uuid").getAsString());
            if (p == null) {
                p = new Db.Page();
                p.id = CloudServer.db.newId();
                p.userId = r.user.id;
                p.uuid = item.get("uuid").getAsString();
                CloudServer.db.pages.add(p);
            }
            p.name = item.has("notePageName") ? item.get("notePageName").getAsString() : source.name;
            p.noteId = item.has("noteId") && !item.get("noteId").getAsString().isEmpty() ? parent(r, item.get("noteId").getAsLong()) : source.noteId;
            p.level = CloudServer.db.levelUnder(r.user.id, p.noteId);
            p.canvasWidth = item.has("canvasWidth") ? item.get("canvasWidth").getAsInt() : source.canvasWidth;
            p.canvasHeight = item.has("canvasHeight") ? item.get("canvasHeight").getAsInt() : source.canvasHeight;
            p.backgroundId = item.has("backgroundId") ? item.get("backgroundId").getAsString() : source.backgroundId;
            p.tagIds = source.tagIds;
            p.bookId = source.bookId;
            p.pageId = source.pageId;
            p.language = source.language;
            p.createTime = p.updateTime = System.currentTimeMillis();
            out.add(pageJson(r, p, 0));
        }
        for (Db.Page source : sources) deletePage(source);
        return new Reply("拆分成功", out);
    }

    /** Page ids and notebook ids move into notebook parentId (0 = top level). */
    private static Object move(Req r, long parentId, String bookIds, String pageIds) {
        parent(r, parentId);
        for (long id : ids(bookIds)) moveBook(r, book(r, id), parentId);
        for (long id : ids(pageIds)) {
            Db.Page p = page(r, id);
            p.noteId = parentId;
            p.level = CloudServer.db.levelUnder(r.user.id, parentId);
        }
        touch(r, parentId);
        return new Reply("移动成功", null);
    }

    /** Favourite (collection) or encryption toggle; type "1" is a notebook, anything else a page. */
    private static Object toggle(Req r, String fileId, String type, boolean collection) {
        long id = fileId == null ? -1 : Long.parseLong(fileId);
        int now;
        if ("1".equals(type)) {
            Db.Book b = book(r, id);
            now = collection ? (b.isCollection ^= 1) : (b.isEncryption ^= 1);
        } else {
            Db.Page p = page(r, id);
            now = collection ? (p.isCollection ^= 1) : (p.isEncryption ^= 1);
        }
        return new Reply(collection ? (now == 1 ? "收藏成功" : "已取消收藏") : (now == 1 ? "加密成功" : "已取消加密"), null);
    }

    private static Object setReadPassword(Req r, String message) {
        String password = required(r, "password", "请输入阅读密码");
        r.user.readPasswordHash = hash(r.user.id + "", password);
        return new Reply(message, null);
    }

    private static Object verifyReadPassword(Req r) {
        if (r.user.readPasswordHash == null) throw new ApiError(500, "请先设置阅读密码");
        if (!r.user.readPasswordHash.equals(hash(r.user.id + "", r.s("password")))) throw new ApiError(500, "阅读密码错误");
        return new Reply("验证成功", null);
    }

    // ---------------------------------------------------------------- recycle bin

    /** What was deleted itself (not what went with a deleted notebook): pages type "1", notebooks "2". */
    private static Object recycleBin(Req r) {
        Db db = CloudServer.db;
        List<Object> items = new ArrayList<>();
        for (Db.Book b : db.books) {
            if (b.userId == r.user.id && b.recycled && (b.parentId == 0 || db.live(db.book(b.userId, b.parentId)))) items.add(b);
        }
        for (Db.Page p : db.pages) {
            if (p.userId == r.user.id && p.recycled && (p.noteId == 0 || db.live(db.book(p.userId, p.noteId)))) items.add(p);
        }
        items.sort(Comparator.comparingLong((Object o) -> -(o instanceof Db.Book ? ((Db.Book) o).recycleTime : ((Db.Page) o).recycleTime))
                .thenComparingLong(o -> -id(o)));
        int size = r.i("pageSize", 15), from = Math.max(0, r.i("currentPage", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) out.add(itemJson(r, items.get(i), 1, 2));
        return out;
    }

    private static Object recycle(Req r, String bookIds, String pageIds) {
        long now = System.currentTimeMillis();
        for (long id : ids(bookIds)) {
            Db.Book b = book(r, id);
            b.recycled = true;
            b.recycleTime = now;
        }
        for (long id : ids(pageIds)) {
            Db.Page p = page(r, id);
            p.recycled = true;
            p.recycleTime = now;
        }
        return new Reply("已移入回收站", null);
    }

    /** Back where it was; to the top level when the notebook it was in is gone. */
    private static Object recover(Req r) {
        Db db = CloudServer.db;
        for (long id : ids(r.s("noteIds"))) {
            Db.Book b = book(r, id);
            b.recycled = false;
            if (b.parentId != 0 && !db.live(db.book(b.userId, b.parentId))) moveBook(r, b, 0);
        }
        for (long id : ids(r.s("notePageIds"))) {
            Db.Page p = page(r, id);
            p.recycled = false;
            if (p.noteId != 0 && !db.live(db.book(p.userId, p.noteId))) {
                p.noteId = 0;
                p.level = 1;
            }
        }
        return new Reply("恢复成功", null);
    }

    private static Object deleteForGood(Req r) {
        for (long id : ids(r.s("noteIds"))) deleteBook(r, book(r, id));
        for (long id : ids(r.s("notePageIds"))) deletePage(page(r, id));
        return new Reply("删除成功", null);
    }

    private static void deleteBook(Req r, Db.Book book) {
        for (Db.Book b : new ArrayList<>(CloudServer.db.books)) if (b.userId == r.user.id && b.parentId == book.id) deleteBook(r, b);
        for (Db.Page p : new ArrayList<>(CloudServer.db.pages)) if (p.userId == r.user.id && p.noteId == book.id) deletePage(p);
        CloudServer.db.books.remove(book);
    }

    private static void deletePage(Db.Page p) {
        CloudServer.db.pages.remove(p);
        S3.file(S3.key(p.uuid)).delete();
    }

    // ---------------------------------------------------------------- backgrounds, tags, S3, feedback

    private static Object banners(Req r) {
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("backgroundPath", r.base + "files/banner/" + i + ".png");
            o.addProperty("linkUrl", r.h5Base + "?bannerId=" + i);
            out.add(o);
        }
        return out;
    }

    /** Page backgrounds of the dot-matrix notebooks, per book type ("0" asks for all). */
    private static Object bookBackgrounds(Req r) {
        JsonObject info = new JsonObject();
        info.addProperty("uuid", "book-" + DOT_BOOK + "-" + DOT_BG);
        info.addProperty("bookId", DOT_BOOK);
        info.addProperty("pageId", DOT_PAGES);
        info.addProperty("backgroundId", DOT_BG);
        info.addProperty("backgroundPath", backgroundUrl(r, DOT_BG));
        info.addProperty("backgroundWidth", DOT_W);
        info.addProperty("backgroundHeight", DOT_H);
        JsonObject book = new JsonObject();
        book.addProperty("bookType", DOT_BOOK);
        book.add("bookBackgroundInfo", new JsonArray());
        book.getAsJsonArray("bookBackgroundInfo").add(info);
        JsonArray out = new JsonArray();
        String type = r.s("bookType");
        if (type == null || type.equals("0") || type.equals(DOT_BOOK)) out.add(book);
        return out;
    }

    private static Object covers(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> e : BACKGROUNDS.entrySet()) {
            if (!e.getValue()[0].startsWith("cover/")) continue;
            JsonObject img = new JsonObject();
            img.addProperty("id", Integer.parseInt(e.getKey()));
            img.addProperty("backgroundImgPath", r.base + "files/" + e.getValue()[0]);
            groups.computeIfAbsent(e.getValue()[1], k -> new JsonArray()).add(img);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", g.getKey());
            o.add("backgroundImgList", g.getValue());
            out.add(o);
        }
        return out;
    }

    private static Object pageBackgrounds(Req r) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String[]> e : BACKGROUNDS.entrySet()) {
            if (!e.getValue()[1].equals("page")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(e.getKey()));
            o.addProperty("backgroundImgPath", r.base + "files/" + e.getValue()[0]);
            out.add(o);
        }
        return out;
    }

    private static String backgroundUrl(Req r, String id) {
        String[] bg = id == null ? null : BACKGROUNDS.get(id);
        return bg == null || bg[1].equals("banner") ? null : r.base + "files/" + bg[0];
    }

    private static Object tags(Req r) {
        JsonArray out = new JsonArray();
        for (Db.Tag t : CloudServer.db.tags) if (t.userId == r.user.id) out.add(tagJson(t));
        return out;
    }

    private static Db.Tag tagNamed(Req r, String name) {
        for (Db.Tag t : CloudServer.db.tags) if (t.userId == r.user.id && t.name.equals(name)) return t;
        Db.Tag t = new Db.Tag();
        t.id = CloudServer.db.newId();
        t.userId = r.user.id;
        t.name = name;
        t.uuid = UUID.randomUUID().toString();
        t.createTime = t.updateTime = System.currentTimeMillis();
        CloudServer.db.tags.add(t);
        return t;
    }

    private static Object addTag(Req r) {
        String name = required(r, "tagName", "标签名称不能为空").trim();
        for (Db.Tag t : CloudServer.db.tags) if (t.userId == r.user.id && t.name.equals(name)) throw new ApiError(500, "标签已存在");
        return new Reply("标签创建成功", tagJson(tagNamed(r, name)));
    }

    /** Creates the named tags that do not exist yet; answers every named tag. */
    private static Object addTags(Req r) {
        JsonArray names = null;
        if (r.body != null) for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (e.getValue().isJsonArray()) names = e.getValue().getAsJsonArray();
        JsonArray out = new JsonArray();
        if (names != null) {
            for (JsonElement n : names) if (!n.isJsonNull() && !n.getAsString().trim().isEmpty()) out.add(tagJson(tagNamed(r, n.getAsString().trim())));
        }
        return new Reply("标签创建成功", out);
    }

    /** Only the caller's tags are kept; "0" means none. */
    private static String tagIds(Req r, String ids) {
        StringBuilder sb = new StringBuilder();
        for (long id : ids(ids)) if (CloudServer.db.tag(r.user.id, id) != null) sb.append(sb.length() == 0 ? "" : ",").append(id);
        return sb.length() == 0 ? "0" : sb.toString();
    }

    /** Credentials for the bucket and the key of this page's strokes (".append" once they exist). */
    private static Object s3Token(Req r) {
        long now = System.currentTimeMillis();
        CloudServer.db.creds.values().removeIf(c -> c.expires < now);
        Db.Cred cred = new Db.Cred();
        cred.userId = r.user.id;
        // The access key, secret and session token are random hex values kept in db.creds for an
        // hour; no cloud provider's token service issues them.
        cred.secret = randomHex(20);
        cred.token = randomHex(32);
        cred.expires = now + 60 * MINUTE;
        String accessKey = "ASIA" + randomHex(8).toUpperCase(Locale.ROOT);
        CloudServer.db.creds.put(accessKey, cred);
        String uuid = r.s("notePageUuid") == null || r.s("notePageUuid").isEmpty() ? UUID.randomUUID().toString() : r.s("notePageUuid");
        String key = S3.key(uuid);
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", accessKey);
        data.addProperty("secretAccessKey", cred.secret);
        data.addProperty("sessionToken", cred.token);
        data.addProperty("awsBucketName", S3.BUCKET);
        data.addProperty("uploadFilePath", S3.file(key).exists() ? key + S3.APPEND : key);
        return data;
    }

    private static Object svg(Req r) {
        Db.Page p = pageByUuid(r, r.s("notePageUuid"));
        JsonObject data = new JsonObject();
        data.addProperty("getSvgPictureS3Path", r.base + "files/svg/" + p.uuid + ".svg");
        return data;
    }

    private static Object feedback(Req r) {
        Db.Feedback f = new Db.Feedback();
        f.userId = r.user.id;
        f.comment = required(r, "comment", "请输入反馈内容");
        f.lang = r.ex.getRequestHeaders().getFirst("lang");
        f.time = System.currentTimeMillis();
        CloudServer.db.feedback.add(f);
        return new Reply("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------- search, recognition

    private static List<String> records(Req r) {
        return CloudServer.db.searches.computeIfAbsent(r.user.id, k -> new ArrayList<>());
    }

    /** Names the caller has used: tags, notebooks, pages. */
    private static Object suggestions(Req r) {
        Set<String> out = new LinkedHashSet<>();
        for (Db.Tag t : CloudServer.db.tags) if (t.userId == r.user.id) out.add(t.name);
        for (Object item : items(r, b -> true, p -> true)) out.add(item instanceof Db.Book ? ((Db.Book) item).name : ((Db.Page) item).name);
        out.removeIf(s -> s == null || s.trim().isEmpty());
        return strings(new ArrayList<>(out).subList(0, Math.min(10, out.size())));
    }

    /** Keywords over notebook names, page names and tags, and the recognised lines (highlighted by position). */
    private static Object search(Req r) throws IOException {
        String keywords = required(r, "keywords", "请输入搜索内容").trim();
        if (r.i("currentPage", 1) <= 1) {
            List<String> records = records(r);
            records.remove(keywords);
            records.add(0, keywords);
            while (records.size() > 20) records.remove(records.size() - 1);
        }
        String k = keywords.toLowerCase(Locale.ROOT);
        int type = r.i("searchType", 0);
        List<JsonObject> hits = new ArrayList<>();
        if (type != 1) {
            for (Db.Page p : livePages(r, x -> true)) {
                boolean hit = p.name.toLowerCase(Locale.ROOT).contains(k) || tagNames(p).toLowerCase(Locale.ROOT).contains(k);
                JsonArray positions = new JsonArray();
                List<Render.Line> lines = Render.lines(Render.strokes(S3.model(p.uuid)));
                for (int i = 0; i < lines.size(); i++) {
                    if (Render.lineText(p.language, i + 1, lines.get(i).strokes).toLowerCase(Locale.ROOT).contains(k)) positions.add(lines.get(i).box());
                }
                if (!hit && positions.size() == 0) continue;
                JsonObject o = new JsonObject();
                o.add("notePagePojo", pageJson(r, p, 0));
                if (positions.size() > 0) o.add("position", positions);
                hits.add(o);
            }
        }
        if (type != 2) {
            for (Object b : items(r, b -> b.name.toLowerCase(Locale.ROOT).contains(k), p -> false)) hits.add(bookJson(r, (Db.Book) b, 1));
        }
        int size = r.i("pageSize", 15), from = Math.max(0, r.i("currentPage", 1) - 1) * size;
        JsonArray pages = new JsonArray(), books = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) (hits.get(i).has("notePagePojo") ? pages : books).add(hits.get(i));
        JsonObject data = new JsonObject();
        data.add("notePagePojoList", pages);
        data.add("notesBookPojoList", books);
        return data;
    }

    /** Tags suggested from the page: its name, its notebook's name, how many strokes and lines it holds. */
    private static Object autoTags(Req r) throws IOException {
        if (r.s("notePageId") == null || r.s("notePageId").isEmpty()) return new Reply("笔记尚未保存", null);
        Db.Page p = page(r, r.l("notePageId", -1));
        List<Render.Stroke> strokes = Render.strokes(S3.model(p.uuid));
        int lines = Render.lines(strokes).size();
        Set<String> keywords = new LinkedHashSet<>();
        keywords.add(p.name.replace(',', ' ').trim());
        Db.Book book = p.noteId == 0 ? null : CloudServer.db.book(r.user.id, p.noteId);
        if (book != null) keywords.add(book.name.replace(',', ' ').trim());
        String lang = p.language == null ? "" : p.language;
        if (lang.startsWith("zh")) {
            keywords.add(strokes.isEmpty() ? "空白页" : strokes.size() + "笔");
            if (lines > 0) keywords.add(lines + "行");
        } else {
            keywords.add(strokes.isEmpty() ? "blank page" : strokes.size() + (strokes.size() == 1 ? " stroke" : " strokes"));
            if (lines > 0) keywords.add(lines + (lines == 1 ? " line" : " lines"));
        }
        keywords.remove("");
        JsonObject data = new JsonObject();
        data.addProperty("keywords", String.join(",", keywords));
        return data;
    }

    /** Handwriting recognition: one line of text per line of writing, in the page's language. */
    private static Object fileToText(Req r) throws IOException {
        Db.Page p = page(r, r.l("fileId", -1));
        List<Render.Line> lines = Render.lines(Render.strokes(S3.model(p.uuid)));
        List<String> text = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) text.add(Render.lineText(p.language, i + 1, lines.get(i).strokes));
        JsonObject data = new JsonObject();
        data.addProperty("fileToText", String.join("\n", text));
        return new Reply("识别成功", data);
    }

    private static Object languages(Req r) {
        JsonArray list = new JsonArray();
        for (String[] l : LANGUAGES) list.add(languageJson(l[0]));
        JsonObject data = new JsonObject();
        data.add("availableLanguageConfig", list);
        return data;
    }

    private static JsonObject languageJson(String code) {
        for (String[] l : LANGUAGES) {
            if (l[0].equals(code)) {
                JsonObject o = new JsonObject();
                o.addProperty("nationalLanguageCode", l[0]);
                o.addProperty("countryName", l[1]);
                return o;
            }
        }
        return languageJson(LANGUAGES[0][0]);
    }

    private static Object setLanguage(Req r) {
        Db.Page p = page(r, r.l("notePageId", -1));
        String code = r.s("nationalLanguageCode");
        for (String[] l : LANGUAGES) {
            if (l[0].equals(code)) {
                p.language = code;
                return new Reply("识别语言已切换", null);
            }
        }
        throw new ApiError(500, "不支持的识别语言");
    }

    // ---------------------------------------------------------------- files and the H5 pages

    /** /files/...: previews and SVG exports rendered from the strokes, else the stored file. */
    static void file(HttpExchange ex, String name) throws IOException {
        if (name.contains("..")) {
            CloudServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        if (name.startsWith("preview/") || name.startsWith("svg/")) {
            String uuid = name.substring(name.indexOf('/') + 1).replaceAll("\\.(png|svg)$", "");
            Db.Page p;
            String bg;
            List<Render.Stroke> strokes;
            int[] canvas;
            synchronized (CloudServer.LOCK) {
                p = CloudServer.db.pageByUuid(uuid);
                if (p == null) {
                    CloudServer.send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                bg = BACKGROUNDS.get(p.backgroundId) == null ? null : BACKGROUNDS.get(p.backgroundId)[0];
                HWDrawPathModel model = S3.model(uuid);
                strokes = Render.strokes(model);
                canvas = Render.canvas(model, p.canvasWidth, p.canvasHeight, strokes);
            }
            if (name.startsWith("svg/")) {
                CloudServer.send(ex, 200, "image/svg+xml", Render.svg(strokes, canvas).getBytes(StandardCharsets.UTF_8));
            } else {
                BufferedImage background = bg == null ? null : ImageIO.read(new File(CloudServer.dataDir, "files/" + bg));
                CloudServer.send(ex, 200, "image/png", Render.png(strokes, canvas, background));
            }
            return;
        }
        File f = name.startsWith("apk/") ? new File(System.getProperty("cloud.update.apk", "update.apk"))
                : new File(CloudServer.dataDir, "files/" + name);
        if (!f.isFile() || (name.startsWith("apk/") && !f.getName().equals(name.substring(4)))) {
            CloudServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        CloudServer.send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** The web pages the share links (?notePageId=..) and the banners (?bannerId=..) open. */
    static void h5(HttpExchange ex) throws IOException {
        Map<String, String> q = CloudServer.query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String api = "http://" + (host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "")) + ":"
                + java.net.URI.create(cn.selnolin.cloud.network.RequestConstants.HOST).getPort() + "/";
        String title, body;
        if (q.containsKey("bannerId") && BACKGROUNDS.containsKey("banner" + q.get("bannerId"))) {
            title = "Banner " + q.get("bannerId");
            body = "<img style=\"width:100%\" src=\"" + api + "files/banner/" + q.get("bannerId") + ".png\">";
        } else {
            Db.Page p = null;
            synchronized (CloudServer.LOCK) {
                for (Db.Page x : CloudServer.db.pages) if (String.valueOf(x.id).equals(q.get("notePageId")) && CloudServer.db.live(x)) p = x;
            }
            if (p == null) {
                CloudServer.send(ex, 404, "text/html;charset=UTF-8", "<!DOCTYPE html><html><body><p>笔记不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            title = escape(p.name.isEmpty() ? "笔记" : p.name);
            body = p.isEncryption == 1 ? "<p>该笔记已加密</p>"
                    : "<p>" + time(p.updateTime) + "</p><img style=\"width:100%\" src=\"" + api + "files/preview/" + p.uuid + ".png?v=" + p.updateTime + "\">";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        CloudServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- JSON shapes the callers read

    private static JsonObject userJson(Req r, Db.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("phone", u.phone);
        o.addProperty("zoneDescription", u.zone);
        o.addProperty("createTime", time(u.createTime));
        o.addProperty("updateTime", time(u.updateTime));
        o.addProperty("uuid", u.uuid);
        o.addProperty("isMembership", "0");
        if (u.head != null) o.addProperty("userHeadPath", r.base + u.head);
        o.addProperty("flag", 0);
        o.addProperty("isReadPassword", u.readPasswordHash == null ? 0 : 1);
        return o;
    }

    private static JsonObject deviceJson(Db.Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", d.uuid);
        o.addProperty("userId", String.valueOf(d.userId));
        o.addProperty("deviceMac", d.mac);
        o.addProperty("deviceName", d.name);
        o.addProperty("bindingStatus", 1);
        o.addProperty("deviceStyle", d.style);
        o.addProperty("devicePin", d.pin);
        return o;
    }

    private static JsonObject tagJson(Db.Tag t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("tagName", t.name);
        o.addProperty("userId", String.valueOf(t.userId));
        o.addProperty("createTime", time(t.createTime));
        o.addProperty("updateTime", time(t.updateTime));
        o.addProperty("flag", 0);
        o.addProperty("uuid", t.uuid);
        return o;
    }

    private static String tagNames(Db.Page p) {
        List<String> names = new ArrayList<>();
        for (long id : ids(p.tagIds)) {
            Db.Tag t = CloudServer.db.tag(p.userId, id);
            if (t != null) names.add(t.name);
        }
        return String.join(",", names);
    }

    private static JsonObject pageJson(Req r, Db.Page p, int type) {
        String preview = r.base + "files/preview/" + p.uuid + ".png?v=" + p.updateTime;
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", p.id);
        o.addProperty("level", p.level);
        o.addProperty("notePageIds", p.tagIds);
        o.addProperty("noteId", String.valueOf(p.noteId));
        o.addProperty("notePageName", p.name);
        o.addProperty("notePagePath", preview);
        o.addProperty("notePageTags", tagNames(p));
        o.addProperty("createTime", time(p.createTime));
        o.addProperty("updateTime", time(p.updateTime));
        o.addProperty("isCollection", p.isCollection);
        o.addProperty("isEncryption", p.isEncryption);
        o.addProperty("uuid", p.uuid);
        o.addProperty("pageId", p.pageId);
        o.addProperty("bookId", p.bookId);
        o.addProperty("backgroundId", p.backgroundId);
        o.addProperty("canvasWidth", p.canvasWidth);
        o.addProperty("canvasHeight", p.canvasHeight);
        JsonObject paths = new JsonObject();
        paths.addProperty("backgroundImgPath", backgroundUrl(r, p.backgroundId) == null ? "" : backgroundUrl(r, p.backgroundId));
        paths.addProperty("remoteImgPath", preview);
        paths.addProperty("S3OriginalDataPath", S3.key(p.uuid));
        o.add("notePageRelatePath", paths);
        return o;
    }

    private static JsonObject bookJson(Req r, Db.Book b, int type) {
        int pages = 0;
        for (Db.Page p : CloudServer.db.pages) if (p.userId == b.userId && p.noteId == b.id && !p.recycled) pages++;
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", b.id);
        o.addProperty("noteBookName", b.name);
        o.addProperty("backgroundPath", backgroundUrl(r, b.backgroundId));
        o.addProperty("isEncryption", b.isEncryption);
        o.addProperty("isCollection", b.isCollection);
        o.addProperty("level", String.valueOf(b.level));
        o.addProperty("bookId", "0");
        o.addProperty("parentId", String.valueOf(b.parentId));
        o.addProperty("createTime", time(b.createTime));
        o.addProperty("updateTime", time(b.updateTime));
        o.addProperty("notePageSize", pages);
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private static String required(Req r, String name, String message) {
        String v = r.s(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(500, message);
        return v;
    }

    /** Comma-separated ids; blanks and "0" are skipped. */
    private static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        if (csv == null) return out;
        for (String s : csv.split(",")) {
            try {
                if (!s.trim().isEmpty() && Long.parseLong(s.trim()) != 0) out.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(500, "参数错误: " + csv);
            }
        }
        return out;
    }

    private static JsonArray strings(java.util.Collection<String> values) {
        JsonArray out = new JsonArray();
        for (String v : values) out.add(v);
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return S3.hex(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return S3.hex(b);
    }
}
