/*
 * Wraps another ExtractorInput so that the read position, peek position and length are all
 * reported minus a fixed offset, and retry positions given in those shifted terms are shifted back
 * before being forwarded. For example, with offset 200 and an underlying position of 1000,
 * getPosition returns 800, and setRetryPosition(50) forwards 250.
 */
package app.extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ForwardingExtractorInput;
import com.google.android.exoplayer2.util.Assertions;

@Deprecated
public final class OffsetExtractorInput extends ForwardingExtractorInput {

  public final long offset;

  /**
   * @param input The {@link ExtractorInput} to wrap.
   * @param offset The offset of the wrapped position in {@code input}.
   */
  public OffsetExtractorInput(ExtractorInput input, long offset) {
    super(input);
    // The wrapped input must already be at or past the offset, so the shifted position starts at
    // zero or above.
    Assertions.checkArgument(input.getPosition() >= offset);
    this.offset = offset;
  }

  @Override
  public long getPosition() {
    return super.getPosition() - offset;
  }

  @Override
  public long getLength() {
    return super.getLength() - offset;
  }

  @Override
  public long getPeekPosition() {
    return super.getPeekPosition() - offset;
  }

  @Override
  public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
    super.setRetryPosition(position + offset, e);
  }
}
