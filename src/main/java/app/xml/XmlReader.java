/*
 * Fills a caller-supplied instance from an XmlPullParser, and parse and I/O errors propagate to
 * the caller.
 */
package app.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML Reader
 */

public interface XmlReader<T> {
    void fromXml(final XmlPullParser parser, T instance) throws IOException, XmlPullParserException;
}
