/*
 * Extends the ZXing RSS DataCharacter with the finder pattern it was read from and a mutable
 * count, which starts at zero and rises by one on each increment call.
 */
package barcode;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class PatternDataCharacter extends DataCharacter {

    public final FinderPattern finderPattern;

    public int count;

    public PatternDataCharacter(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }

    public FinderPattern getFinderPattern() {
        return this.finderPattern;
    }

    public int getCount() {
        return this.count;
    }

    public void increment() {
        this.count++;
    }
}
