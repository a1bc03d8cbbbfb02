/*
 * Turns LRC text into LrcLine objects sorted by start time. parse feeds each line to parseLine,
 * which yields one LrcLine per leading time tag. It then sorts all of them and sets each endTime
 * to the next line's startTime, leaving 0 on the last. Lines that parseLine rejects are skipped,
 * and any other exception makes parse return null.
 */
package app.lyric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class LrcParser {
    public static final String TAG = "LrcBuilder";

    public LrcParser(){}

    /**
     * 将解析的字符串时间转换为毫秒表示
     *
     * @param timeString 格式为mm:ss.SS
     * @return 毫秒
     */
    public static long parseTime(String timeString) {
        // Turns mm:ss.SS into mm:ss:SS so one split gives three fields; the last field is a decimal
        // fraction of a second. Example: "01:02.50" gives 60000 + 2000 + 500 = 62500 ms.
        timeString = timeString.replace('.', ':');
        String[] times = timeString.split(":");
        // Fractions of any length scale, so "01:02.5" also gives 500 ms for the fraction; fewer
        // than three fields or a non-number throws.
        return  Integer.valueOf(times[0]) * 60 * 1000 + Integer.valueOf(times[1]) * 1000 + Math.round(Double.parseDouble("0." + times[2]) * 1000);
    }

    /**
     * 解析一行歌词，可能返回的是多个歌词行列表，也可能是一个LrcLine歌词行，也可能是不满足条件的null
     * 一行歌词的格式为[00:00.00]歌词，或多个时间标签[00:00.00][00:01.00]歌词
     */
    public List<LrcLine> parseLine(String sourceLine) {
        try {
            // Lines without a leading numeric time tag, such as "[ar:Name]" metadata, return null
            // so that parse skips them.
            if(!Pattern.matches("^\\[([0-9]+):([0-9]+).([0-9]+)\\].*", sourceLine)) {
                return null;
            }

            int lastIndexOfRightBracket = sourceLine.lastIndexOf("]");
            String content = sourceLine.substring(lastIndexOfRightBracket + 1, sourceLine.length());
            String times = sourceLine.substring(0, lastIndexOfRightBracket + 1) ;

            // For example, "[00:01.00][00:05.00]Hi" gives times "-00:01.00--00:05.00-"; the empty
            // split pieces are skipped, and the two tags yield lines "Hi" at 1000 and 5000 ms.
            times = times.replace("[", "-") ;
            times = times.replace("]", "-") ;
            String[] arrTimes = times.split("-");

            List<LrcLine> lines = new ArrayList<LrcLine>();
            for (String trim : arrTimes) {
                if (trim.trim().length() == 0) {
                    continue;
                }

                lines.add(new LrcLine(content, parseTime(trim), 0));
            }
            return lines;
        } catch (Exception e) {
            // One unparsable tag drops the whole source line.
            return null;
        }
    }

    /**
     * 将歌词文本转换为歌词行，每行歌词作为一个元素放到List中返回
     */
    public List<LrcLine> parse(String lrc) {
        if(lrc == null || lrc.length() == 0) {
            return null;
        }
        StringReader reader = new StringReader(lrc);
        BufferedReader br = new BufferedReader(reader);
        String line = null;

        List<LrcLine> lines = new ArrayList<>();
        try {
            do{
                line = br.readLine();
                // In a do-while, continue jumps to the loop test, so a null line ends the loop and
                // empty lines are just skipped.
                if(line == null || line.length() <= 0) {
                    continue;
                }

                List<LrcLine> list = parseLine(line);
                if(list != null && list.size() > 0) {
                    lines.addAll(list);
                }
            } while(line != null);

            if(lines.size() > 0) {
                // Tags from different source lines interleave here, and the stable sort keeps
                // equal times in input order.
                Collections.sort(lines);
            }

            for(int i=0; i<lines.size(); i++) {
                if(i < lines.size() - 1) {
                    lines.get(i).endTime = lines.get(i + 1).startTime;
                }
            }
        } catch(Exception e) {
            return null;
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            reader.close();
        }
        return lines;
    }

    public LrcParser(int i) {}
}
