// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// a download to enqueue: url, target file and extras; the id is taken from url and file,
// so the same url to the same file is the same download.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

import java.util.Collections;

public class Request {
    private final String url;
    private final String file;
    private Extras extras = new Extras(Collections.<String, String>emptyMap());

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return (url.hashCode() * 31) + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }
}
