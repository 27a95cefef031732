/*
 * Scans an XML stream, always read as UTF-8 whatever the caller passes, for content text that
 * follows an id equal to code, and returns it. result is a field: a first call with no match
 * returns null, and a later call with no match returns the earlier call's value.
 */
package app.parse;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ContentParser {

	String result;

	public final String parse(InputStream is, String code) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			// Holds the most recent id text, and each content tag is compared against it. So a
			// content element counts only after its id, and if several match, the last one wins.
			String id = "";
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				String tagName = parser.getName();
				if (tagName == null)
					continue;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (!"list".equals(tagName)) {
						if ("id".equals(tagName))
							id = parser.nextText();
						else if (id.equals(code) && "content".equals(tagName))
							this.result = parser.nextText();
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
