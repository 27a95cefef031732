/*
 * Builds RouteInfo records from XML, one per <list> element. The child tags name, engine, gearbox,
 * carstruct, mpg and price are mapped onto the RouteInfo setters in the pairing shown. current
 * carries the record from its list start tag to its list end tag, where it is added to infos. Only
 * XmlPullParserException and IOException are caught: after one of them the records finished so far
 * are returned, while runtime exceptions reach the caller.
 */
package app.parse;

import android.util.Log;

import app.model.RouteInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CarInfoParser {
	/**
	 * Grows across calls, because parse never clears it.
	 */
	public ArrayList<RouteInfo> infos;
	RouteInfo current;

	public CarInfoParser() {
		this.infos = new ArrayList<RouteInfo>();
		this.current = null;
	}

	public final ArrayList<RouteInfo> parse(InputStream is, String charset) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, charset);
			int eventType = parser.getEventType();
			Log.d("ChezhanPullParser", "yes");
			// Events with no name, such as text, are skipped before the switch.
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				String tagName = parser.getName();
				if (tagName == null)
					continue;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("list".equals(tagName)) {
						this.current = new RouteInfo();
					} else if ("name".equals(tagName)) {
						// nextText reads the text and leaves the parser on the matching end tag,
						// so the next loop step moves past it and this child produces no END_TAG
						// event.
						this.current.setRouteName(parser.nextText());
						Log.d("carname----------------carprice",
								this.current.getRouteName());
					} else if ("engine".equals(tagName)) {
						this.current.setStartStation(parser.nextText());
					} else if ("gearbox".equals(tagName)) {
						this.current.setEndStation(parser.nextText());
					} else if ("carstruct".equals(tagName)) {
						this.current.setDepartureTime(parser.nextText());
					} else if ("mpg".equals(tagName)) {
						this.current.setReturnTime(parser.nextText());
					} else if ("price".equals(tagName)) {
						this.current.setTicketPrice(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("list".equals(tagName)) {
						this.infos.add(this.current);
						this.current = null;
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this.infos;
	}
}
