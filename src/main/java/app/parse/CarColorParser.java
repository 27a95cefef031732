/*
 * Reads an XML stream and turns each <list> element into a StopInfo whose fields come from its
 * child tags. Records are added to the public colors field, which is also the return value. The
 * current field holds the record being built, from the list start tag until the list end tag,
 * where it is appended and cleared. Any exception ends parsing, and the records finished so far
 * are returned.
 */
package app.parse;

import android.util.Log;

import app.model.StopInfo;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CarColorParser {
	/**
	 * Filled by parse and never cleared, so a second parse call on the same instance appends to
	 * the earlier results.
	 */
	public ArrayList<StopInfo> colors;
	StopInfo current;

	public CarColorParser() {
		this.colors = new ArrayList<StopInfo>();
		this.current = null;
	}

	public final ArrayList<StopInfo> parse(InputStream is, String charset) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, charset);
			int eventType = parser.getEventType();
			// Events without a name, such as text, are skipped before the switch. nextText in a
			// START_TAG branch consumes the element's text and its end tag, so child end tags
			// never reach the END_TAG case.
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				String tagName = parser.getName();
				if (tagName == null)
					continue;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("list".equals(tagName)) {
						this.current = new StopInfo();
					} else if ("id".equals(tagName)) {
						this.current.setStopName(parser.nextText());
					} else if ("chexi_id".equals(tagName)) {
						this.current.setStopCode(parser.nextText());
					} else if ("name".equals(tagName)) {
						this.current.setLineName(parser.nextText());
					} else if ("chexingtu".equals(tagName)) {
						this.current.setLineCode(parser.nextText());
						Log.d("corlorimgname-------------------->xml",
								this.current.getLineCode());
					} else if ("colorvalue".equals(tagName)) {
						String corlor = parser.nextText();
						// The first character is dropped and the top byte becomes 0x7F.
						// Integer.parseInt with radix 16 rejects values above 0x7FFFFFFF, and this
						// keeps a six-digit value within range. For example, "#FF0000" becomes
						// "7FFF0000", which is 2147418112.
						corlor = "7F" + corlor.substring(1);
						this.current.setSequence(Integer.parseInt(corlor, 16));
						Log.d("corlor-------------------->xml", corlor);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("list".equals(tagName)) {
						this.colors.add(this.current);
						this.current = null;
					}
					break;
				}
			}
		} catch (Exception e) {
			// Any failure, such as colorvalue text that is not hex, stops parsing here, and the
			// records already added stay in colors.
			e.printStackTrace();
		}
		return this.colors;
	}
}
