/*
 * Builds a StationRecord from each <list> element. id is parsed as an int into position, and
 * title, description and riqi fill name, lineNumber and remark. current is replaced on every list
 * start tag and appended to news on the list end tag. Any exception, including a non-numeric id,
 * ends parsing, and the records finished so far are returned.
 */
package app.parse;

import android.util.Log;

import app.model.StationRecord;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NewsParser {
	/**
	 * Never cleared, so repeated parse calls append.
	 */
	public ArrayList<StationRecord> news;
	StationRecord current;

	public NewsParser() {
		this.news = new ArrayList<StationRecord>();
		this.current = null;
	}

	public final ArrayList<StationRecord> parse(InputStream is, String charset) {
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
					// A list start tag here always starts a new record, so an open record that has
					// not reached its end tag is replaced and never added.
					if ("list".equals(tagName)) {
						this.current = new StationRecord();
					} else if ("id".equals(tagName)) {
						this.current.setPosition(Integer.parseInt(parser
								.nextText()));
					} else if ("title".equals(tagName)) {
						this.current.setName(parser.nextText());
						Log.d("newstitle-------------------->xml",
								this.current.getName());
					} else if ("description".equals(tagName)) {
						this.current.setLineNumber(parser.nextText());
					} else if ("riqi".equals(tagName)) {
						this.current.setRemark(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("list".equals(tagName)) {
						this.news.add(this.current);
						this.current = null;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.news;
	}
}
