package app.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * XML Converter that knows how to both serialize and deserialize XML.
 */
public interface XmlConverter<T> {
    /**
     * Write the object to the XmlSerializer.
     *
     * @param serializer the serializer to write to
     * @param object     the object to write
     */
    void toXml(XmlSerializer serializer, T object) throws XmlPullParserException, IOException;

    /**
     * Create a new object instance from the XML stream provided by the parser.
     *
     * @param parser the parser to build the object from
     */
    T fromXml(XmlPullParser parser) throws XmlPullParserException, IOException;
}
