// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.utils.QPoint;
import jallarix.utils.QRect;

public class QBubbleTextSource {
    public int textColor;
    public boolean verticalReversal;
    public boolean horizontalReversal;
    public float rotateAngle;
    public QPoint anchor;
    public QRect regionRatio;
    public int transparency;
    public int clrBackground;
    public String text;
    public long bubbleTemplateID;
    public String auxiliaryFont;
    public int textAlignment;
    public float fontSize;
    public int paramId;
    public int parentParamID;
    public int nChangeFlag;
    public QTextExtraEffect tee;

    public class QTextExtraEffect {
        public boolean enableEffect;
        public float shadowBlurRadius;
        public int shadowColor;
        public float shadowXShift;
        public float shadowYShift;
        public int strokeColor;
        public float strokeWPercent;
        public float fWordSpace;
        public float fLineSpace;
    }

    public QBubbleTextSource() {
    }

    public QBubbleTextSource(int textColor, boolean verticalReversal, boolean horizontalReversal, float rotateAngle,
                             QPoint anchor, QRect regionRatio, int transparency, int clrBackground, String text,
                             long bubbleTemplateID, String auxiliaryFont) {
        this.textColor = textColor;
        this.verticalReversal = verticalReversal;
        this.horizontalReversal = horizontalReversal;
        this.rotateAngle = rotateAngle;
        this.anchor = anchor;
        this.regionRatio = regionRatio;
        this.transparency = transparency;
        this.clrBackground = clrBackground;
        this.text = text;
        this.bubbleTemplateID = bubbleTemplateID;
        this.auxiliaryFont = auxiliaryFont;
    }

    public long getBubbleTemplateID() {
        return bubbleTemplateID;
    }

    public boolean getHorizontalReversal() {
        return horizontalReversal;
    }

    public boolean getVerticalReversal() {
        return verticalReversal;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }
}
