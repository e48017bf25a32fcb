package project.example.book_zone__gtu_zone;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Downloads and reads the Bookzone feeds. A failed download or parse gives null, so the caller
 * fails on it, as Tab_MainActivity expects when it shows the "Internet error" tab.
 */
public class XMLParser {

	/**
	 * Returns the body that the address answers, or null when it can't be had.
	 */
	public String getXmlFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("XMLParser", "download failed: " + url, e);
			return null;
		}
	}

	/**
	 * Parses the body into a document, or gives null when it is missing or not XML.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XMLParser", "parse failed", e);
			return null;
		}
	}

	/**
	 * The text of the item's first child of that tag, or an empty string when it has none.
	 */
	public String getValue(Element item, String tag) {
		Node node = item.getElementsByTagName(tag).item(0);
		return node == null ? "" : node.getTextContent();
	}
}
