package cn.selnolin.cloud.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the app's backend: the state it keeps across restarts, written whole to db.json in
 * the data folder after every change. Notebooks, pages, users and tags share one id sequence, so
 * a list cursor (the id of the last item shown) names one item whatever its kind.
 */
final class Db {
    long nextId = 1;
    List<User> users = new ArrayList<>();
    Map<String, Long> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it (there is no SMS service: the console shows it too). */
    Map<String, Sms> sms = new HashMap<>();
    Map<String, Cred> creds = new HashMap<>();
    List<Book> books = new ArrayList<>();
    List<Page> pages = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();
    /** userId -> search keywords, newest first. */
    Map<Long, List<String>> searches = new HashMap<>();

    static class User {
        long id;
        String phone, zone, uuid, salt, passwordHash, readPasswordHash, head;
        long createTime, updateTime, resetUntil;
    }

    static class Book {
        long id, userId, parentId;
        int level, isCollection, isEncryption;
        String name, backgroundId;
        long createTime, updateTime, recycleTime;
        boolean recycled;
    }

    static class Page {
        long id, userId, noteId;
        int level, isCollection, isEncryption, canvasWidth, canvasHeight;
        String uuid, name, tagIds = "0", bookId = "0", pageId = "0", backgroundId = "0", language = "zh_CN";
        long createTime, updateTime, recycleTime;
        boolean recycled;
    }

    static class Tag {
        long id, userId;
        String name, uuid;
        long createTime, updateTime;
    }

    static class Device {
        long userId;
        String uuid, mac, name, style, pin;
    }

    static class Sms {
        String code;
        long expires;
    }

    static class Cred {
        long userId;
        String secret, token;
        long expires;
    }

    static class Feedback {
        long userId, time;
        /** The app's language when it was sent (the lang header: 0 zh, 1 en, 2 ja, 3 ko). */
        String comment, lang;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    static Db load(File file) throws IOException {
        if (!file.exists()) {
            return new Db();
        }
        return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Db.class);
    }

    void save(File file) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), GSON.toJson(this).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    long newId() {
        return nextId++;
    }

    User user(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Book book(long userId, long id) {
        for (Book b : books) if (b.id == id && b.userId == userId) return b;
        return null;
    }

    Page page(long userId, long id) {
        for (Page p : pages) if (p.id == id && p.userId == userId) return p;
        return null;
    }

    Page pageByUuid(String uuid) {
        for (Page p : pages) if (p.uuid.equals(uuid)) return p;
        return null;
    }

    Tag tag(long userId, long id) {
        for (Tag t : tags) if (t.id == id && t.userId == userId) return t;
        return null;
    }

    /** Not in the recycle bin, nor inside a notebook that is. */
    boolean live(Book b) {
        for (int depth = 0; b != null && depth < 64; depth++) {
            if (b.recycled) return false;
            if (b.parentId == 0) return true;
            b = book(b.userId, b.parentId);
        }
        return false;
    }

    boolean live(Page p) {
        return !p.recycled && (p.noteId == 0 || live(book(p.userId, p.noteId)));
    }

    /** Level of an item placed in notebook parentId (0 = top): one below its parent. */
    int levelUnder(long userId, long parentId) {
        Book parent = parentId == 0 ? null : book(userId, parentId);
        return parent == null ? 1 : parent.level + 1;
    }

    /** Sets the level of every notebook and page below b from b's level. */
    void relevel(Book b) {
        for (Book c : books) {
            if (c.userId == b.userId && c.parentId == b.id) {
                c.level = b.level + 1;
                relevel(c);
            }
        }
        for (Page p : pages) if (p.userId == b.userId && p.noteId == b.id) p.level = b.level + 1;
    }

    boolean isInside(Book b, long ancestorId) {
        for (int depth = 0; b != null && depth < 64; depth++) {
            if (b.id == ancestorId) return true;
            b = b.parentId == 0 ? null : book(b.userId, b.parentId);
        }
        return false;
    }
}
