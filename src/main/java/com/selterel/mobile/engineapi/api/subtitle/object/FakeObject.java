/*
 * Base model for an on-screen overlay such as a subtitle or a sticker. Position is kept in
 * normalised frame coordinates and mapped to pixels through a FakeObjectHost, which also supplies
 * the screen size, engine and effect sizes. Subclasses create their own BaseParam subtype, assign
 * it to param, and implement updateSize, draw and the extra save/restore hooks. Gestures arrive as
 * move, scale and rotate, and hit tests use containsPoint or isPointInPolygon. save snapshots
 * param and view state into a Bundle, which restore writes back until clearSaveState drops it.
 */
package com.selterel.mobile.engineapi.api.subtitle.object;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;

import java.io.Serializable;

import app.log.Logger;

import jallarix.engine.QEngine;

public abstract class FakeObject {
    /**
     * 吸附角度
     */
    public static float SNAP_THRESHOLD = 5f;
    /**
     * Candidate angles for rotate. 360 is listed beside 0, so a normalised 357 snaps up to 360
     * instead of wrapping to 0.
     */
    public static float[] SNAP_ANGLES = {0f, 90f, 180f, 270f, 360f};
    /**
     * Each subclass constructor assigns its own param subtype here. Every param accessor
     * dereferences it, so it must be set before any other call.
     */
    public BaseParam param;
    /**
     * Stays -1 until setTimeIndex or restore assigns it.
     */
    public int timeIndex = -1;
    public int defaultWidth, defaultHeight;
    public float showAngle;
    public boolean newFlag = true;
    public long createTime;
    public FakeObjectHost host;
    public Bundle saveBundle;

    public FakeObject(FakeObjectHost host) {
        this.host = host;
        // Starts at the construction time in milliseconds; shiftCreateTime and restore can change
        // it later.
        createTime = System.currentTimeMillis();
    }

    public static void rotatePoint(PointF p, PointF o, float degAngle) {
        // Converts p to polar form around o, adds degAngle and converts back, changing p in place.
        // For example, p (1,0) around (0,0) by 90 gives about (0,1), with float rounding.
        double curAngle = Math.toDegrees(Math.atan2(p.y - o.y, p.x - o.x));
        double len = Math.sqrt(Math.pow(p.x - o.x, 2) + Math.pow(p.y - o.y, 2));
        curAngle = curAngle + degAngle;
        p.x = o.x + (float) (len * Math.cos(Math.toRadians(curAngle)));
        p.y = o.y + (float) (len * Math.sin(Math.toRadians(curAngle)));
    }

    /**
     * 给定多边形和点，判断点是否在多边形中
     */
    public static boolean isPointInPolygon(PointF[] polygon, float x, float y) {
        boolean inside = false;
        // Ray casting: each edge that straddles the horizontal line through y and crosses it left
        // of x toggles inside, so an odd count means inside. For the square
        // (0,0),(2,0),(2,2),(0,2) and point (1,1), only the edge at x=0 crosses left, so the
        // result is true. The half-open y test skips horizontal edges before any division, and an
        // empty array returns false.
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            if ((polygon[i].y < y && polygon[j].y >= y)
                    || (polygon[i].y >= y && polygon[j].y < y)) {
                if (polygon[i].x + (y - polygon[i].y) / (polygon[j].y - polygon[i].y)
                        * (polygon[j].x - polygon[i].x) < x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void shiftCreateTime(long offset) {
        createTime += offset;
    }

    public abstract void updateSize();

    public abstract void draw(Canvas canvas);

    public abstract BaseParam getParam();

    public int getTimeIndex() {
        return timeIndex;
    }

    /**
     * @return 是否有变化
     */
    public boolean setTimeIndex(int timeIndex) {
        // Reports whether the value differed; setting the same value returns false.
        boolean changed = this.timeIndex != timeIndex;
        this.timeIndex = timeIndex;
        return changed;
    }

    public Rect getFrameRect() {
        return host.getFrameRect();
    }

    public float getShowAngle() {
        return showAngle;
    }

    /**
     * Writes the angle as given into both showAngle and param.angle, with none of rotate's
     * normalising or snapping.
     */
    public void setAngle(float showAngle) {
        this.showAngle = showAngle;
        param.angle = showAngle;
    }

    public float getX() {
        return param.x;
    }

    public void setX(float x) {
        param.x = x;
    }

    public float getPixelX() {
        Rect prek = host.getFrameRect();
        // param.x is a fraction of the frame width: with a frame left of 100, a width of 800 and x
        // 0.5, the result is 500.
        return this.param.x * prek.width() + prek.left;
    }

    public float getY() {
        return param.y;
    }

    public void setY(float y) {
        param.y = y;
    }

    public float getPixelY() {
        Rect prek = host.getFrameRect();
        return this.param.y * prek.height() + prek.top;
    }

    /**
     * 缩放后的宽度，相对整个屏幕宽度的万分比
     */
    public float getWidthRatio() {
        // Scaled width over the int screen width, in ten-thousandths. For defaultWidth 200, size
        // 1.5 and screen width 1080, 300/1080*10000 is about 2777.8; the float numerator keeps the
        // division from truncating.
        return getScaledWidth() / host.getScreenWidth() * 10000;
    }

    public float getPixelWidth() {
        Rect prek = host.getFrameRect();
        // Same screen fraction as getWidthRatio, expressed in frame pixels instead.
        return getScaledWidth() / host.getScreenWidth() * prek.width();
    }

    /**
     * 缩放后的高度，相对整个屏幕高度的万分比
     */
    public float getHeightRatio() {
        return getScaledHeight() / host.getScreenHeight() * 10000;
    }

    public float getPixelHeight() {
        Rect prek = host.getFrameRect();
        return getScaledHeight() / host.getScreenHeight() * prek.height();
    }

    public float getSize() {
        return param.size;
    }

    /**
     * @param size 缩放值，保留两位小数
     */
    public void setSize(float size) {
        // Rounds to two decimals through Math.round: 1.234 becomes 123.4, which rounds to 123 and
        // gives 1.23.
        float fixSize = Math.round(size * 100) / 100f;
        param.size = fixSize;
    }

    /**
     * 缩放后的长度
     */
    public float getScaledWidth() {
        return defaultWidth * param.size;
    }

    /**
     * 缩放后的高度
     */
    public float getScaledHeight() {
        return defaultHeight * param.size;
    }

    public void setTemplateId(long templateId) {
        param.templateId = templateId;
    }

    public long getTemplateId() {
        return param.templateId;
    }

    public int getEffectIndex() {
        return param.effectIndex;
    }

    public void setEffectIndex(int effectIndex) {
        param.effectIndex = effectIndex;
    }

    public int getGroupId() {
        return param.groupId;
    }

    public void setGroupId(int groupId) {
        param.groupId = groupId;
    }

    public int getEndTime() {
        return param.endTime;
    }

    public void setEndTime(int endTime) {
        param.endTime = endTime;
    }

    public int getStartTime() {
        return param.startTime;
    }

    public void setStartTime(int startTime) {
        param.startTime = startTime;
    }

    public int getDuration() {
        // For example, 1000 to 4500 gives 3500; the result is negative when endTime is before
        // startTime.
        return param.endTime - param.startTime;
    }

    public String getEffectPath() {
        return param.effectPath;
    }

    public void setEffectPath(String effectPath) {
        param.effectPath = effectPath;
        // A path ending in xyt gets its template id from the host, and any other path gets the
        // fixed id 666. updateSize then recomputes the default size, dispatching to the subclass.
        if (effectPath.endsWith("xyt")) {
            param.templateId = host.getTemplateIdByPath(param.effectPath);
        } else {
            param.templateId = 666;
        }
        updateSize();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public boolean containsPoint(float x, float y) {
        // Builds an axis-aligned rectangle centred on the pixel position with the pixel size, then
        // tests the point truncated to ints. The rotation in showAngle is not applied, so a
        // rotated overlay is hit-tested by its unrotated box.
        Region re = new Region();
        RectF rectF = new RectF();
        Path p = new Path();
        float cx = getPixelX();
        float cy = getPixelY();
        float w = getPixelWidth();
        float h = getPixelHeight();
        p.moveTo(cx - w / 2, cy - h / 2);
        p.lineTo(cx + w / 2, cy - h / 2);
        p.lineTo(cx + w / 2, cy + h / 2);
        p.lineTo(cx - w / 2, cy + h / 2);
        p.close();
        p.computeBounds(rectF, true);
        re.setPath(p, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return re.contains((int) x, (int) y);
    }

    public void rotate(float angle) {
        // param.angle accumulates without bound. Only showAngle is normalised into 0..360 and
        // snapped within SNAP_THRESHOLD: an accumulated -3 gives -3 % 360 = -3, plus 360 is 357,
        // which is within 5 of 360 and becomes 360.
        param.angle = param.angle + angle;
        float rAngle = param.angle % 360;
        if (rAngle < 0) {
            rAngle += 360;
        }
        for (float sAngle : SNAP_ANGLES) {
            if (Math.abs(rAngle - sAngle) < SNAP_THRESHOLD) {
                rAngle = sAngle;
            }
        }
        showAngle = rAngle;
    }

    public void scale(float ratio) {
        // Multiplies without setSize's two-decimal rounding, so repeated pinch scaling keeps full
        // float precision.
        param.size = param.size * ratio;
    }

    public void move(float dx, float dy) {
        // Turns a pixel delta into a fraction of the frame: dx 80 on an 800-wide frame adds 0.1 to
        // param.x.
        Rect fr = host.getFrameRect();
        param.x += dx / (fr.right - fr.left);
        param.y += dy / (fr.bottom - fr.top);
    }

    public boolean isHorFlip() {
        return param.isHorFlip;
    }

    public boolean isVerFlip() {
        return param.isVerFlip;
    }

    public boolean isNew() {
        return newFlag;
    }

    public void setNew(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public abstract void saveExtra(Bundle bundle);

    public abstract void restoreExtra(Bundle bundle);

    public void save() {
        // Each call replaces the previous snapshot. The key names must match restore's reads, and
        // saveExtra runs last so subclasses add their own keys to the same Bundle.
        saveBundle = new Bundle();
        saveBundle.putInt("groupId", param.groupId);
        saveBundle.putInt("effectIndex", param.effectIndex);
        saveBundle.putString("effectPath", param.effectPath);
        saveBundle.putLong("templateId", param.templateId);
        saveBundle.putInt("startTime", param.startTime);
        saveBundle.putInt("endTime", param.endTime);
        saveBundle.putFloat("x", param.x);
        saveBundle.putFloat("y", param.y);
        saveBundle.putFloat("angle", param.angle);
        saveBundle.putFloat("size", param.size);
        saveBundle.putBoolean("isHorFlip", param.isHorFlip);
        saveBundle.putBoolean("isVerFlip", param.isVerFlip);
        saveBundle.putBoolean("isOpenAnim", param.isOpenAnim);
        saveBundle.putInt("timeIndex", timeIndex);
        saveBundle.putInt("defaultWidth", defaultWidth);
        saveBundle.putInt("defaultHeight", defaultHeight);
        saveBundle.putLong("createTime", createTime);
        saveBundle.putFloat("showAngle", showAngle);
        saveBundle.putBoolean("isNew", newFlag);
        saveExtra(saveBundle);
        Logger.debug("SaveJob", "save: " + saveBundle);
    }

    public void restore() {
        // Without a snapshot nothing changes and the log shows null; restoreExtra runs after the
        // base fields so subclass state is applied last.
        if (saveBundle != null) {
            param.groupId = saveBundle.getInt("groupId");
            param.effectIndex = saveBundle.getInt("effectIndex");
            param.effectPath = saveBundle.getString("effectPath");
            param.templateId = saveBundle.getLong("templateId");
            param.startTime = saveBundle.getInt("startTime");
            param.endTime = saveBundle.getInt("endTime");
            param.x = saveBundle.getFloat("x");
            param.y = saveBundle.getFloat("y");
            param.angle = saveBundle.getFloat("angle");
            param.size = saveBundle.getFloat("size");
            param.isHorFlip = saveBundle.getBoolean("isHorFlip");
            param.isVerFlip = saveBundle.getBoolean("isVerFlip");
            param.isOpenAnim = saveBundle.getBoolean("isOpenAnim");
            timeIndex = saveBundle.getInt("timeIndex");
            defaultWidth = saveBundle.getInt("defaultWidth");
            defaultHeight = saveBundle.getInt("defaultHeight");
            createTime = saveBundle.getLong("createTime");
            showAngle = saveBundle.getFloat("showAngle");
            newFlag = saveBundle.getBoolean("isNew");
            restoreExtra(saveBundle);
        }
        Logger.debug("SaveJob", "restore: " + saveBundle);
    }

    public void clearSaveState() {
        saveBundle = null;
        Logger.debug("SaveJob", "clear: ");
    }

    public boolean isOpenAnim() {
        return param.isOpenAnim;
    }

    public void setOpenAnim(boolean openAnim) {
        param.isOpenAnim = openAnim;
    }

    public boolean isInTime(long currentPosition) {
        // Inclusive on both ends, so positions equal to startTime or endTime count as in time.
        return param.endTime >= currentPosition && currentPosition >= param.startTime;
    }

    @Override
    public String toString() {
        return new StringBuffer("timeI:").append(timeIndex).append("|effectI:").append(param.effectIndex).toString();
    }

    /**
     * Supplies everything the overlay needs from its view: the frame rect for pixel mapping, the
     * screen size for ratios, the engine, default effect indices, effect measurements and template
     * ids.
     */
    public interface FakeObjectHost {

        Rect getFrameRect();

        int getScreenWidth();

        int getScreenHeight();

        QEngine getEngine();

        int getSubtitleEffectIndex();

        int getStickerEffectIndex();

        int[] getEffectSize(String effectPath);

        int[] getTextEffectSize(String effectPath, String text);

        long getTemplateIdByPath(String effectPath);

    }

    /**
     * Fields are protected, so FakeObject and its subclasses in this package write them directly;
     * size defaults to 1.0 so the scaled size starts at the default size.
     */
    public static class BaseParam implements Serializable {
        protected int effectIndex;
        protected String effectPath;
        protected long templateId;
        protected float x, y;
        protected int startTime, endTime;
        protected float angle;
        protected float size = 1.0f;
        protected boolean isHorFlip;
        protected boolean isVerFlip;
        protected boolean isOpenAnim;

        protected int groupId;

    }
}
