package com.dordeno.vivashow.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Dialog built from getLayoutId(): the constructor inflates it into rootView and shows it as the
 * content, so subclasses can look up their views right after super(context). getContentView() is
 * the subclass's own panel inside it.
 */
public abstract class BaseDialog extends Dialog {

    public View rootView;

    public BaseDialog(@NonNull Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(rootView);
    }

    public abstract View getContentView();

    public abstract int getLayoutId();
}
