/*
 * Holds an image name, size, and start and end points; all start null.
 */
package app.segment;

import jallarix.utils.QPoint;
import jallarix.utils.QSize;

public class ImageHeadInfo {
    public String imageName = null;
    public QSize size = null;
    public QPoint startPoint = null;
    public QPoint endPoint = null;
}
