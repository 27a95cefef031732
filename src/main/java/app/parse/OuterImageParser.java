/*
 * Collects the text of every waiguan element, in document order, into urls; that list is returned
 * and kept across calls. text only stages each value before it is added. Any exception stops the
 * scan and returns what was gathered.
 */
package app.parse;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 获取外观图的路径
 * 
 */
public final class OuterImageParser {
	ArrayList<String> urls;
	String text;

	public OuterImageParser() {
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
					if ("waiguan".equals(tagName)) {
						// nextText also consumes the end tag. Other tags are ignored, and the
						// END_TAG case does nothing.
						this.text = parser.nextText();
						Log.d("imguri--------------------",
								this.text + "00000000000000000000");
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
