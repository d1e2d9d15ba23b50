/*
 * Reads an RSS feed in three steps, each feeding the next. getXmlFromUrl downloads the text,
 * getDomElement parses it, and getValue pulls one tag's text out of an item element the caller
 * picked. The first two give null on failure instead of throwing, so a caller checks the result
 * before going on.
 */
package com.quick.patrikanews.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches an RSS document and reads it as DOM. Names are not namespace-aware, so prefixed tags
 * such as "content:encoded" are looked up as written.
 */
public class XMLParser {

    /** The document's text, or null when it could not be read. */
    public String getXmlFromUrl(String url) {
        try {
            // Blocks until the whole body is read, so it must run off the main thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                // Bytes are decoded once at the end as UTF-8, so a character split across two
                // reads stays whole.
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The parsed document, or null when the text is missing or not XML. */
    public Document getDomElement(String xml) {
        try {
            // A null xml fails in the StringReader and comes back as null through the catch.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text and CDATA of the first element named str under item; "" when there is none. */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        StringBuilder value = new StringBuilder();
        // The first match is found among all descendants, not only children. Only its direct text
        // and CDATA children are joined, so nested elements' text is left out.
        if (n.getLength() > 0)
            for (Node child = n.item(0).getFirstChild(); child != null; child = child.getNextSibling())
                if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                    value.append(child.getNodeValue());
        return value.toString();
    }
}
