/*
 * Holds share error codes; ERROR_NOT_INSTALLED has the value -1001.
 */
package share;

public class ShareErrorCodes {
    public final static int ERROR_NOT_INSTALLED = -1001;
}
