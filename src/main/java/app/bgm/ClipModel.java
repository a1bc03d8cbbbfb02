/*
 * Carries one clip's editable state: timeline positions, type, ranges into the clip and its
 * source, audio settings, order among same-file clips, and a thumbnail bitmap. Fields are public
 * and are set directly or through plain setters. ClipList reads duration as a list position and
 * writes order in its updateIndexes. The copy constructor builds new range objects and a new
 * bitmap, so recycling one model's thumbnail leaves the other's intact.
 */
package app.bgm;

import android.graphics.Bitmap;

import jallarix.engine.base.QRange;

public class ClipModel {

    public QRange extraRange;

    public int startPos;
    public int endPos;
    /**
     * isImage treats a value of 3 as an image.
     */
    public int clipType;
    /**
     * ClipList's addClip and its index shift methods use this value as the clip's list position.
     */
    public int duration;
    public QRange clipRange;
    public QRange sourceRange; ///<剪辑源的时间范围
    public Bitmap thumbnail;
    public int index = 0;
    public int layerId;

    public String filePath; //文件路径

    public boolean selected = false;
    public boolean hidden = false;
    public int volume; // 音量
    public int fadeIn;  // 淡入
    public int fadeOut; // 淡出
    public int speed = 0; // 速度
    public int repeatCount; // 重复次数
    /**
     * Count of earlier clips in a ClipList with the same file path, written by updateIndexes.
     */
    public int order = 0;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean reversed;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSourceRange(QRange sourceRange) {
        this.sourceRange = sourceRange;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setClipRange(QRange clipRange) {
        this.clipRange = clipRange;
    }

    /**
     * Reads element 1 of clipRange, or 0 when no range is set; getClipStart does the same with
     * element 0.
     */
    public int getClipEnd() {
        if (clipRange != null)
            return clipRange.get(1);
        return 0;
    }

    public int getClipStart() {
        if (clipRange != null)
            return clipRange.get(0);
        return 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Returns the value just stored.
     */
    public int setOrder(int order) {
        this.order = order;
        return this.order;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public int getOrder() {
        return this.order;
    }

    public QRange getSourceRange() {
        return this.sourceRange;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getDuration() {
        return this.duration;
    }

    public QRange getClipRange() {
        return this.clipRange;
    }

    public int getIndex() {
        return this.index;
    }

    public int getFadeOut() {
        return this.fadeOut;
    }

    public int getVolume() {
        return this.volume;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public int getEndPos() {
        return this.endPos;
    }

    public int getStartPos() {
        return this.startPos;
    }

    public int getFadeIn() {
        return this.fadeIn;
    }

    public boolean isReversed() {
        return this.reversed;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public int getLayerId() {
        return this.layerId;
    }

    public int getClipType() {
        return this.clipType;
    }

    public boolean isImage() {
        if (3 == getClipType()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a live bitmap is recycled and dropped; an already recycled one stays referenced, so
     * getThumbnail can still return it.
     */
    public void recycleThumbnail() {
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
            thumbnail = null;
        }
    }

    /**
     * Writes start into element 0, and into element 1 the smaller of clipRange element 1 minus
     * start and duration: with element 1 of 10000 and start 2000, duration 5000 gives 5000 and
     * duration 9000 gives 8000. An existing sourceRange is changed in place, and clipRange must be
     * set or this throws NullPointerException.
     */
    public void setSourceRangeLimited(int start, int duration) {
        QRange trimRange = getSourceRange();
        if (trimRange == null) {
            trimRange = new QRange();
        }
        trimRange.set(0, start);

        int totalLen = getClipRange().get(1) - start;
        int trimEnd = totalLen < duration ? totalLen : duration;
        trimRange.set(1, trimEnd);
        setSourceRange(trimRange);
    }

    @Override
    public String toString() {
        if (clipRange != null)
            return new StringBuffer("(mClipRange(").append(clipRange.get(0))
                    .append(",").append(clipRange.get(1)).append(")").toString();
        return super.toString();
    }

    /**
     * True only when startPos is 2.
     */
    public boolean hasStartFlag() {
        if (getStartPos() == 2)
            return true;

        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A null source leaves every field at its default. The bitmap is copied as an immutable bitmap
     * in its own config, or in ARGB_8888 when that config is null. extraRange, selected, hidden
     * and speed are not copied, so the copy keeps their defaults.
     */
    public ClipModel(ClipModel other) {
        if (null != other) {
            this.startPos = other.startPos;
            this.endPos = other.endPos;

            this.clipType = other.clipType;
            this.duration = other.duration;
            if (null != other.thumbnail) {
                Bitmap.Config config = other.thumbnail.getConfig();
                this.thumbnail = other.thumbnail.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
            } else
                this.thumbnail = null;

            if (null != other.clipRange)
                this.clipRange = new QRange(other.clipRange);

            if (null != other.sourceRange)
                this.sourceRange = new QRange(other.sourceRange);

            this.index = other.index;
            this.layerId = other.layerId;

            this.volume = other.volume;
            this.fadeIn = other.fadeIn;
            this.fadeOut = other.fadeOut;
            this.repeatCount = other.repeatCount;
            this.filePath = other.filePath;
            this.order = other.order;
            this.reversed = other.reversed;
        }
    }


    public ClipModel() {

    }


}
