package popup;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip bubble: an icon and a line of text, shown over the activity window. The mode is the
 * Gravity the bubble is placed with; a tap runs onClickListener.
 */
public class TipPopup extends PopupWindow {

    public View.OnClickListener onClickListener;

    private final Context context;
    private final ImageView iconView;
    private final TextView textView;
    private int mode = Gravity.CENTER;

    public TipPopup(Context context) {
        super(context);
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        textView = new TextView(context);
        layout.addView(iconView);
        layout.addView(textView);
        layout.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Takes a View visibility value (VISIBLE, INVISIBLE or GONE).
     */
    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    /**
     * Shows the tip over the window of the activity it was made with; a finished activity shows
     * nothing.
     */
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), mode, 0, 0);
    }
}
