package cn.selnolin.cloud.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Text logs of the device and sync flows: each line is appended to a file in a folder.
 */
public class SaveDeviceMessageInfo {

    /**
     * Appends content and a line break to filePath + fileName, creating both as needed.
     */
    public static void writeTxtToFile(String content, String filePath, String fileName) {
        makeRootDirectory(filePath);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(filePath, fileName), true), StandardCharsets.UTF_8)) {
            writer.write(content + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void makeRootDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
