/*
 * Loads an LRC lyrics file into timed lines: it reads the file with the platform default charset,
 * drops lines that are blank after trimming, joins the rest with CRLF and passes the text to
 * LrcParser.parse. An exception while opening or reading is printed and the empty list is
 * returned.
 */
package app.lyric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LrcFileReader {
    public static List<LrcLine> readFile(String path) {
        List<LrcLine> result = new ArrayList<>();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String content = "";
        try {
            fis = new FileInputStream(path);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String temp;
            while ((temp = br.readLine()) != null) {
                if(temp.trim().equals("")) {
                    continue;
                }
                content += temp + "\r\n";
            }

            // parse returns null for empty text, so a file holding only blank lines yields null
            // rather than an empty list.
            result = new LrcParser(0).parse(content);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if(fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
