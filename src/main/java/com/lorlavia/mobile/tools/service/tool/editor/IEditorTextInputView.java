/*
 * Text input view: show takes a FragmentManager, starting text and a Listener that is told of a
 * cancel, or of done with the final text.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

import androidx.fragment.app.FragmentManager;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IEditorTextInputView extends IBaseKeepProguardService {
    void show(FragmentManager fm, String textValue, Listener listener);

    interface Listener {
        void onCancel();
        void onDone(String textValue);
    }

    IEditorTextInputView newInstance();
}
