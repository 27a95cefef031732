/*
 * Turns each <list> element of an XML stream into a ChezhanInfo holding the id and name child
 * texts, both kept as strings. current is created at a list start tag when none is open and
 * appended to categories at the list end tag. XML and I/O errors stop parsing, and the entries
 * finished before the error are returned.
 */
package app.parse;

import android.util.Log;

import app.model.ChezhanInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CategoryParser 
{	
	/**
	 * Kept between calls, so repeated parse calls append.
	 */
	public ArrayList<ChezhanInfo> categories;
	ChezhanInfo current;
	
    public CategoryParser()
    {
    	categories = new ArrayList<ChezhanInfo>();
    	current = null;
    }

	public final ArrayList<ChezhanInfo> parse(InputStream is, String charset) 
	{
		try 
		{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(is, charset);
			int eventType = parser.getEventType();
			Log.d("ChezhanPullParser", "yes");
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) 
			{
				String tagName = parser.getName();
				if(tagName==null){
					continue;
				}
				switch (eventType) 
				{
				case XmlPullParser.START_TAG:
					
					// The current==null check means a list start tag met while a record is open
					// does not replace the record being filled.
					if ("list".equals(tagName)&&current==null) 
					{	
						current = new ChezhanInfo();
					} 
					else if ("id".equals(tagName)) 
					{
						current.setCode(parser.nextText());
					}else if ("name".equals(tagName)) 
					{
						current.setName(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("list".equals(tagName)) 
					{
						categories.add(current);
						current = null;
					}
					break;
				}
			}
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return categories;
	}
}
