/*
 * Holds a title, a path and a DeviceEventListener source, plus two flags that start with visible
 * true and locked false.
 */
package entry;

import app.device2.DeviceEventListener;

public class ProjectEntry {
	public String title;
	public String path;
	public DeviceEventListener source;
	public boolean visible = true;
	public boolean locked = false;
}
