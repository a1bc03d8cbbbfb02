/*
 * Serializable position of an element as four Ve3DDataF values: center, size, degree and anchor
 * offset, each starting at (0,0,0). save and the copy constructor overwrite all four from another
 * instance. clone builds a new Ve3DDataF for each non-null field, so the copy does not hold its
 * source's objects.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.editor;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

import java.io.Serializable;

@Keep
public class VVCPosInfo implements Serializable, Cloneable {
    /**
     * 位置<br/>
     * x:[0-1], 相对左边距离/主surface宽度 0.5<br/>
     * y:[0-1], 相对顶部距离/主surface高度 0.5<br/>
     * z:默认0<br/>
     */
    public Ve3DDataF center = new Ve3DDataF(0, 0, 0);

    /**
     * 大小<br/>
     * width:图外框=需要渲染的图片宽度 0.9f<br/>
     * height:图外框=需要渲染的图片高度 0.9f<br/>
     * z:默认0<br/>
     */
    public Ve3DDataF size = new Ve3DDataF(0, 0, 0);

    /**
     * 角度<br/>
     * 逆时针0-360度<br/>
     * z:默认0<br/>
     */
    public Ve3DDataF degree = new Ve3DDataF(0, 0, 0);

    /**
     * 相对锚点位置,负数表示向左上偏移,建议[-0.5,0.5]<br/>
     * x = 0.5f;<br/>
     * y = 0.5f;<br/>
     */
    public Ve3DDataF anchorOffset = new Ve3DDataF(0, 0, 0);

    public VVCPosInfo() {

    }

    /**
     * A null argument leaves this instance unchanged; otherwise every field is replaced by a new
     * Ve3DDataF built from the matching field of info.
     */
    public void save(VVCPosInfo info) {
        if (info == null) {
            return;
        }

        this.center = new Ve3DDataF(info.center);
        this.size = new Ve3DDataF(info.size);
        this.degree = new Ve3DDataF(info.degree);
        this.anchorOffset = new Ve3DDataF(info.anchorOffset);
    }

    /**
     * With a null argument the fields keep their (0,0,0) defaults, because field initializers run
     * before this body.
     */
    public VVCPosInfo(VVCPosInfo info) {
        if (info == null) {
            return;
        }

        save(info);
    }

    @Override
    public String toString() {
        return "EffectPosInfo{" +
                "center=" + center +
                ", size=" + size +
                ", degree=" + degree +
                ", anchor=" + anchorOffset +
                '}';
    }

    @Override
    public VVCPosInfo clone() throws CloneNotSupportedException {
        // A field that is null here stays null in the clone, because super.clone already copied
        // the null reference.
        VVCPosInfo info = (VVCPosInfo) super.clone();
        if (this.center != null) {
            info.center = new Ve3DDataF(this.center);
        }

        if (this.size != null) {
            info.size = new Ve3DDataF(this.size);
        }

        if (this.degree != null) {
            info.degree = new Ve3DDataF(this.degree);
        }

        if (this.anchorOffset != null) {
            info.anchorOffset = new Ve3DDataF(this.anchorOffset);
        }
        return info;
    }

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7258408622235143865L;
}
