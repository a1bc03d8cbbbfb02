package jallarix.engine.base;

public class QAlgoBenchData {

	/**
	 * Values for nKind, numbered 0 to 8.
	 */
	public static final int ALGO_BENCH_KIND_TEMPLATE = 0;// Template test
	public static final int ALGO_BENCH_KIND_SEGMENT = 1;// Segment test
	public static final int ALGO_BENCH_KIND_VIDEO_FILE = 2;// Video file test
	public static final int ALGO_BENCH_KIND_WEBP_FILE = 3;// WebP file test
	public static final int ALGO_BENCH_KIND_TEXT = 4;// Text test
	public static final int ALGO_BENCH_KIND_VFI = 5;// VFI
	public static final int ALGO_BENCH_KIND_VFI_BLEND = 6;// VFI+blend
	public static final int ALGO_BENCH_KIND_ORIGIN_AREA = 7;
	public static final int ALGO_BENCH_KIND_PROXY_AREA = 8;

	public int nKind = ALGO_BENCH_KIND_TEMPLATE;// Type

	public int nCount_10 = 0;
	public int nCount_30 = 0;
	public int nCount_100 = 0;
	public int nCount_1000 = 0;
	public int nTimeSpan = 0;// Total time

	/**
	 * No initializer, so width and height start at 0 like the counters.
	 */
	public int nVideoWidth;// Width
	public int nVideoHeight;// Height
	public int nFrameCount = 0;// Frame count
	public long llTemplateID = 0;// Template ID

	public String videoUrl = null;
}
