package app.dorrezo.sdk;

import com.dorrezo.space.common.util.log.DevLog;

public final class ErrorLogUtils {

  /**
   * Mutates the caller's builder; a null message appends the text null.
   */
  public static void appendAndLogError(Exception e, StringBuilder message) {
    message.append(e.getMessage());
    DevLog.logW(message.toString());
  }
}
