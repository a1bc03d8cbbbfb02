/*
 * Runnable that hands its stored string to the owner's handleText when run, skipping null or empty
 * text so the owner only receives non-empty input.
 */
package app.config;

import android.text.TextUtils;

public class StringDispatchTask implements Runnable {
    public final TextHandler owner;
    public final String text;

    public StringDispatchTask(TextHandler owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        owner.handleText(text);
    }
}
