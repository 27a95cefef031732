/*
 * Reads the same list-of-items XML shape as the car list but keeps only id, name and site_cx,
 * building one CarItem per <list> element. A CarItem is opened on a list start tag only when none
 * is open, and it is added to sites on the list end tag. pagenum is printed and otherwise ignored.
 * XML and I/O errors stop parsing and return what was gathered.
 */
package app.parse;

import android.util.Log;

import app.model.CarItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CarSiteParser {
	/**
	 * Accumulates across calls on one instance.
	 */
	public ArrayList<CarItem> sites;
	CarItem current;
	public CarSiteParser() {
		this.sites = new ArrayList<CarItem>();
		this.current = null;
	}

	public final ArrayList<CarItem> parse(InputStream is, String charset) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, charset);
			int eventType = parser.getEventType();
			Log.d("ChezhanPullParser", "yes");
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				String tagName = parser.getName();
				if (tagName == null)
					continue;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if("pagenum".equals(parser.getName())){
						System.out.println("---->pagenum");
					} else if ("list".equals(tagName) && this.current == null) {
					this.current = new CarItem();
					} else if ("id".equals(tagName)) {
						// id must be a decimal integer; a NumberFormatException is not caught and
						// leaves parse.
						this.current.setCarId(Integer.parseInt(parser.nextText()));
					}else if ("name".equals(tagName)) {
						this.current.setTitle(parser.nextText());
					}  else if ("site_cx".equals(tagName)) {
						this.current.setLocation(parser.nextText());
					} 
					break;
				case XmlPullParser.END_TAG:
					if ("list".equals(tagName)) {
						this.sites.add(this.current);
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
		return this.sites;
	}
}
