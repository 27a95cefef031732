/*
 * Builds CarItem records from XML, one per <list> element, with child tags mapped to CarItem
 * setters; id, color_id and site_id are parsed as decimal ints. A new CarItem is created only when
 * none is open. A list start tag seen while a record is open therefore keeps filling the same item
 * until a list end tag adds it to cars and clears current. A pagenum tag is only printed. XML and
 * I/O errors end parsing and return the records collected so far.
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

public final class CarListParser {
	/**
	 * Not cleared between calls, so repeated parses append to it.
	 */
	public ArrayList<CarItem> cars;
	CarItem current;

	public CarListParser() {
		this.cars = new ArrayList<CarItem>();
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
						this.current.setCarId(Integer.parseInt(parser.nextText()));
					} else if ("name".equals(tagName)) {
						this.current.setTitle(parser.nextText());
					} else if ("cartype".equals(tagName)) {
						this.current.setSubtitle(parser.nextText());
					} else if ("carimg".equals(tagName)) {
					   this.current.setImageName(parser.nextText());
					} else if ("carprice".equals(tagName)) {
						this.current.setKind(parser.nextText());
					} else if ("color_id".equals(tagName)) {
						// An empty color_id is skipped, leaving level at whatever CarItem holds by
						// default. Other non-numeric text throws NumberFormatException, which is
						// not caught here and leaves parse.
						String level = parser.nextText();
						if (!"".equals(level))
							this.current.setLevel(Integer.parseInt(level));
					} else if ("site_id".equals(tagName)) {
						// site_id has no empty-text check, so empty or non-numeric text throws
						// NumberFormatException out of parse.
						this.current.setRank(Integer.parseInt(parser.nextText()));
					} else if ("gaishu".equals(tagName)) {
						this.current.setDetailUrl(parser.nextText());
					} else if ("site_cx".equals(tagName)) {
						this.current.setLocation(parser.nextText());
					} 
					break;
				case XmlPullParser.END_TAG:
					if ("list".equals(tagName)) {
						this.cars.add(this.current);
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
		return this.cars;
	}
}
