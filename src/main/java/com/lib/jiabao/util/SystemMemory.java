/*
 * Reports device memory as readable size strings. Available memory comes from the system activity
 * service, and total memory comes from the first line of /proc/meminfo. Both pass through the
 * platform file-size formatter.
 */
package com.lib.jiabao.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemMemory {
    public SystemMemory() {
    }

    public static String getAvailMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static String getTotalMemory(Context context) {
        Long total;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String line = reader.readLine();
            // Splitting on whitespace turns "MemTotal:   2048 kB" into three tokens, so the number
            // sits at index 1.
            String[] parts = line.split("\\s+");
            int length = parts.length;

            for(int i = 0; i < length; ++i) {
                Log.i(line, parts[i] + "\t");
            }

            // the first line of /proc/meminfo is "MemTotal: <kB> kB"
            Integer totalKb = Integer.valueOf(parts[1]);
            // Multiplying by a long keeps large totals from overflowing int; 2048 kB becomes
            // 2097152 bytes.
            total = new Long(totalKb.intValue() * 1024L);
            reader.close();
        } catch (IOException e) {
            // If the file cannot be read, total memory is reported as zero bytes.
            total = 0L;
        }

        return Formatter.formatFileSize(context, total.longValue());
    }
}
