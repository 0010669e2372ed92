package cn.selnolin.cloud.stub.server;

import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPathModel;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for the app's backend: the S3 bucket that holds each page's strokes (a serialized
 * HWDrawPathModel per page uuid), spoken to by the app's AWS Android SDK with path-style requests
 * (/bucket/key). A PUT body may come aws-chunked (with chunk signatures) or plain; the reply's ETag
 * is the MD5 of what was received, which the SDK compares with its own. A PUT to "<key>.append"
 * appends to <key>: two serialized messages one after the other parse as one merged message. Only
 * credentials handed out by getS3ProvisionalToken (and not yet expired) are let in.
 */
final class S3 {
    static final String BUCKET = "cloud-notes";
    static final String APPEND = ".append";
    private static final Pattern CREDENTIAL = Pattern.compile("Credential=([^/,\\s]+)/|^AWS ([^:\\s]+):");

    static String key(String uuid) {
        return "notes/" + uuid;
    }

    static File file(String key) {
        return new File(CloudServer.dataDir, "s3/" + BUCKET + "/" + key);
    }

    /** The page's strokes; an empty model when nothing was uploaded yet. */
    static HWDrawPathModel model(String uuid) throws IOException {
        File f = file(key(uuid));
        return f.exists() ? HWDrawPathModel.parseFrom(Files.readAllBytes(f.toPath())) : HWDrawPathModel.getDefaultInstance();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        if (!bucket.equals(BUCKET)) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist", key);
            return;
        }
        // S3 accepts ".." inside keys; here such keys get 400.
        if (key.isEmpty() || key.contains("..")) {
            error(ex, 400, "InvalidArgument", "Bad object key", key);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = CREDENTIAL.matcher(auth == null ? "" : auth);
        // Only the access key and the session token are matched; unlike S3, the request signature
        // is never verified.
        String accessKey = m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
        synchronized (CloudServer.LOCK) {
            Db.Cred cred = accessKey == null ? null : CloudServer.db.creds.get(accessKey);
            if (cred == null || cred.expires < System.currentTimeMillis()
                    || !cred.token.equals(ex.getRequestHeaders().getFirst("x-amz-security-token"))) {
                error(ex, 403, "AccessDenied", "Access Denied", key);
                return;
            }
            switch (ex.getRequestMethod()) {
                case "PUT":
                    put(ex, key);
                    break;
                case "GET":
                case "HEAD":
                    get(ex, key);
                    break;
                // DELETE and every other method S3 serves beyond PUT, GET and HEAD get 405 here.
                default:
                    error(ex, 405, "MethodNotAllowed", "The specified method is not allowed", key);
            }
        }
    }

    private static void put(HttpExchange ex, String key) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
            body = unchunk(body);
            String decoded = ex.getRequestHeaders().getFirst("x-amz-decoded-content-length");
            if (body == null || (decoded != null && Long.parseLong(decoded) != body.length)) {
                error(ex, 400, "IncompleteBody", "The request body does not match its declared length", key);
                return;
            }
        }
        String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
        if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
            error(ex, 400, "BadDigest", "The Content-MD5 you specified did not match what was received", key);
            return;
        }
        // Unlike S3, which would store a separate object under the full key, a key ending in
        // .append adds the bytes to the object without that suffix; the ETag then covers only the
        // appended bytes.
        boolean append = key.endsWith(APPEND);
        File f = file(append ? key.substring(0, key.length() - APPEND.length()) : key);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f, append)) {
            out.write(body);
        }
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(body)) + "\"");
        ex.getResponseHeaders().set("x-amz-request-id", UUID.randomUUID().toString());
        ex.sendResponseHeaders(200, -1);
    }

    private static void get(HttpExchange ex, String key) throws IOException {
        File f = file(key);
        if (!f.isFile()) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.", key);
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5(data)) + "\"");
        ex.getResponseHeaders().set("Last-Modified", http.format(new Date(f.lastModified())));
        // A Range header is ignored despite this: the whole object comes back with 200, where S3
        // answers a range with 206 and only those bytes.
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    /** aws-chunked: "hex-size;chunk-signature=...\r\n" + bytes + "\r\n", ending with a 0-size chunk. */
    private static byte[] unchunk(byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < raw.length) {
            int eol = pos;
            while (eol + 1 < raw.length && !(raw[eol] == '\r' && raw[eol + 1] == '\n')) eol++;
            if (eol + 1 >= raw.length) return null;
            String header = new String(raw, pos, eol - pos, StandardCharsets.US_ASCII);
            // Chunk signatures after ';' are skipped, where S3 verifies each one.
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            pos = eol + 2;
            if (size == 0) return out.toByteArray();
            if (pos + size > raw.length) return null;
            out.write(raw, pos, size);
            pos += size + 2;
        }
        return null;
    }

    private static void error(HttpExchange ex, int status, String code, String message, String key) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><Key>" + key + "</Key><RequestId>" + UUID.randomUUID() + "</RequestId></Error>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, xml.length);
        ex.getResponseBody().write(xml);
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
