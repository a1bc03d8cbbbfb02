/*
 * Property item identifiers for auto-LUT settings, each an offset from one shared base.
 */
package jallarix.engine.base;

public class QConstants {
	/**
	 * With this base, the first identifier here is 0x0000d00B.
	 */
	private final static int PROP_ITEM_BASE = 0x0000d000;

	public final static int PROP_ITEM_AUTOLUT_REF_BITMAP = PROP_ITEM_BASE + 11;
	public final static int PROP_ITEM_AUTOLUT_RESET_REF_BITMAP = PROP_ITEM_BASE + 12;
	public final static int PROP_ITEM_AUTOLUT_RATIO = PROP_ITEM_BASE + 13;
	public final static int PROP_ITEM_AUTOLUT_STRIDE = PROP_ITEM_BASE + 14;

}
