/*
 * Reads and writes whole text files in the app's private files directory as UTF-8, and adds JSON
 * conversion on top with one shared Gson. Reads report failure as null and writes report it as
 * false.
 */
package com.daldavo.tvgo.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 应用私有目录(getFilesDir)下的文件读写，JSON通过Gson转换
 */
public class FileUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static Gson gson = new Gson();

    /**
     * 读文件，文件不存在或读取失败时返回null
     */
    public static String readFile(Context context, String fileName) {
        try {
            FileInputStream in = context.openFileInput(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 1 KB at a time into memory; the whole file ends up held as one String.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException, so it also
            // ends here as null.
            return null;
        }
    }

    /**
     * 写文件，覆盖原有内容
     */
    public static boolean writeFile(Context context, String fileName, String content) {
        try {
            // MODE_PRIVATE replaces any existing content rather than appending to it.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(content.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从JSON文件读取列表
     */
    public static <T> List<T> readListFromJsonFile(Context context, String fileName, Class<T> classOfT) {
        String json = readFile(context, fileName);
        if (json == null) {
            return null;
        }
        // getParameterized builds the List<T> type, so Gson creates T objects instead of generic
        // maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
    }

    /**
     * 从JSON文件读取对象
     */
    public static <T> T readObjectFromJsonFile(Context context, String fileName, Class<T> classOfT) {
        String json = readFile(context, fileName);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, classOfT);
    }

    /**
     * 将列表写入JSON文件
     */
    public static boolean writeListToJsonFile(Context context, String fileName, List list) {
        // Gson writes a null list as the text null, which reads back as null.
        return writeFile(context, fileName, gson.toJson(list));
    }

    /**
     * 将对象写入JSON文件
     */
    public static boolean writeObjectToJsonFile(Context context, String fileName, Object object) {
        return writeFile(context, fileName, gson.toJson(object));
    }
}
