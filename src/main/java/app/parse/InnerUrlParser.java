/*
 * Collects the text of every neishi element in an XML stream, in document order, into a list of
 * strings. The text field only stages each value between reading and adding it, and it is reset to
 * empty afterwards. urls is never cleared, so repeated calls on one instance append. Any exception
 * stops parsing and returns what was collected.
 */
package app.parse;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class InnerUrlParser {
	ArrayList<String> urls;
	String text;

	public InnerUrlParser() {
		this.urls = new ArrayList<String>();
		this.text = "";
	}

	public final ArrayList<String> parse(InputStream is, String charset) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, charset);
			int eventType = parser.getEventType();
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				String tagName = parser.getName();
				if (tagName == null)
					continue;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("neishi".equals(tagName)) {
						// nextText returns the element's text, or an empty string for an empty
						// element, and that value is added like any other.
						this.text = parser.nextText();
						Log.d("caruri------------------------nei",
								this.text
										+ "111111111111111111111111");
						urls.add(text);
						this.text = "";
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.urls;
	}
}
