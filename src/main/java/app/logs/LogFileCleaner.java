/*
 * Deletes log files outside a window of recent days. clearExpiredLogFiles gets from
 * recentFileNames one expected file name per day, each built by buildLogFileName, and deletes
 * every directory entry whose name is not in that list, logging each decision through Logger.
 */
package app.logs;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.log.Logger;

public class LogFileCleaner {

    public static void clearExpiredLogFiles(String rootLogDir, int remainDays) {
        Logger.log("DiskUtil", "--- start clearExpiredLogFiles  rootLogDir=" +rootLogDir + " remainDays=" + remainDays);
        // Runs only on a non-empty path containing cache/log and a day count of zero or more.
        if (TextUtils.isEmpty(rootLogDir) || !rootLogDir.contains("cache/log") || remainDays < 0) {
            Logger.log( "DiskUtil","--- end clearExpiredLogFiles task, 未执行 ----");
            return;
        }
        // remainDays 0 gives an empty list, so every entry is deleted.
        List<String> keepNames = recentFileNames(remainDays);

        try {
                File[] logs = new File(rootLogDir).listFiles();
                // listFiles returns null for a missing directory; the loop then does nothing.
                for (int i = 0; i < (logs == null ? 0 : logs.length); i++) {
                    String name = logs[i].getName();
                    if (!keepNames.contains(name)) {
                        Logger.log("DiskUtil","删除 " +logs[i].getName());
                        logs[i].delete();
                    } else {
                        Logger.log("DiskUtil", "保留 ------ " +logs[i].getName());
                    }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.log("DiskUtil","--- end clearExpiredLogFiles task ----");
    }

    public static List<String> recentFileNames(int num) {
        ArrayList<String> list = new ArrayList<String>(num);
        for(int i=0;i<num;i++) {
            // 24L keeps the arithmetic in long; i = 0 is today, i = 1 yesterday.
            long now =System.currentTimeMillis() - i*24L*60*60*1000;
            Date date = new Date(now);
            String file = buildLogFileName(date);
            list.add(file);
        }
        return  list;
    }

    public static String buildLogFileName(Date now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based: index 2 becomes 3, padded to 03, as day 7 becomes 07,
        // giving mAstLite_yyyyMMdd.xlog.
        month = month + 1;
        String dayStr = day < 10 ? "0" + day : day + "";
        String monthStr = month < 10 ? "0" + month : month + "";
        return "mAstLite"
                + "_"
                + year + monthStr + dayStr
                + ".xlog";

    }
}
