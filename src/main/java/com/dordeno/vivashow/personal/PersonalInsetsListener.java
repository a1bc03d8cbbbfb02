/*
 * Forwards window insets to PersonalActivity.applyInsets and returns them unchanged rather than
 * consumed.
 */
package com.dordeno.vivashow.personal;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PersonalInsetsListener implements OnApplyWindowInsetsListener {
    public PersonalInsetsListener() {
    }

    /**
     * The int argument is ignored; both constructors build the same stateless listener.
     */
    public PersonalInsetsListener(int i) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        PersonalActivity.applyInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
