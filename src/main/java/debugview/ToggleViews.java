/*
 * Builds the debug toggle page's view tree in code, without a layout file, and exposes the views
 * the page fills and wires as public final fields. The root is a vertical LinearLayout. The
 * constructor only creates and arranges the views: beyond the button labels it sets no text and
 * adds no listeners.
 */
package debugview;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a toggle debug page: a title with the flag's value and a toggle button, then a
 * label, an input and apply/reset buttons for the string value.
 */
public class ToggleViews {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView valueText;
    public final Button toggleButton;
    public final TextView valueLabel;
    public final EditText inputEdit;
    public final Button applyButton;
    public final Button resetButton;

    public ToggleViews(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(context);
        valueText = new TextView(context);
        toggleButton = new Button(context);
        toggleButton.setText("Toggle");
        valueLabel = new TextView(context);
        inputEdit = new EditText(context);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        applyButton = new Button(context);
        applyButton.setText("Apply");
        resetButton = new Button(context);
        resetButton.setText("Reset");

        LinearLayout flagRow = new LinearLayout(context);
        // A width of 0 with weight 1 gives the value text all the row width the toggle button
        // leaves free, which keeps the button at the row's right end.
        flagRow.addView(valueText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        flagRow.addView(toggleButton);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(applyButton);
        buttons.addView(resetButton);
        // The order of addition is the order on screen, from top to bottom: title, value row,
        // label, input, then the Apply and Reset row.
        for (View view : new View[]{titleText, flagRow, valueLabel, inputEdit, buttons}) {
            root.addView(view);
        }
    }
}
