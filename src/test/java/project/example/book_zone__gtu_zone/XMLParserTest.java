/*
 * Checks how the XML helper turns markup into elements and values, and that each failed download
 * or parse yields null rather than an exception.
 */
package project.example.book_zone__gtu_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bookzone.BookzoneServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class XMLParserTest {
	XMLParser parser = new XMLParser();

	@Test
	public void valueOfAMissingTagIsEmpty() {
		Element item = parser.getDomElement("<Book><bname>Gitanjali</bname><bauth/></Book>").getDocumentElement();
		assertEquals("Gitanjali", parser.getValue(item, "bname"));
		// An empty element and an absent one both read as the empty string.
		assertEquals("", parser.getValue(item, "bauth"));
		assertEquals("", parser.getValue(item, "bprice"));
	}

	@Test
	public void failedDownloadGivesNoDocument() throws Exception {
		// No server is running yet, so fetching the catalogue URL fails.
		assertNull(parser.getXmlFromUrl(Books_category.URL));
		assertNull(parser.getDomElement(null));
		assertNull(parser.getDomElement("<Book>"));
		// The server answers 404 for any name not found in the data folder.
		HttpServer server = BookzoneServer.start(new File("stubs/data"));
		try {
			assertNull(parser.getXmlFromUrl("http://books-app.example/Bookzone/missing.xml"));
		} finally {
			// Stopping the server in finally frees port 80 even when the assertion fails.
			server.stop(0);
		}
	}
}
