/*
 * Display contract for the feedback detail screen: replace all chat messages (flagging FAQ
 * content), add, append or update one by index, show empty or error, or clear; addItem may throw
 * JSONException.
 */
package com.dordeno.moblie.component.feedback.detail;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface FeedbackDetailView {

    void setItems(@NotNull List<ChatMessage> items, boolean isFaq);

    void addItem(@NotNull ChatMessage item) throws JSONException;

    void appendItem(@NotNull ChatMessage item);

    void updateItem(int index, @NotNull ChatMessage item);

    void showEmpty();

    void showError(@Nullable String errorMsg);

    void clear();
}
