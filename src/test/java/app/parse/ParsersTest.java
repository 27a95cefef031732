/*
 * Feeds small UTF-8 XML documents to each parser and checks which element comes back through which
 * model getter. The assertions here record that mapping. Examples: gaishu is read back through
 * getDetailUrl, and chexingtu through getLineCode.
 */
package app.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.CarItem;
import app.model.RouteInfo;
import app.model.StationRecord;
import app.model.StopInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The XML parsers behind the car, colour, price, picture and promotion jobs. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private static InputStream xml(String body) {
		// Wraps every body in one root element so that several list elements can be siblings.
		return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + body + "</root>")
				.getBytes(StandardCharsets.UTF_8));
	}

	/** Each parser maps its elements to the model's fields; the car list appends across calls. */
	@Test
	public void fieldsAreMapped() {
		CarListParser cars = new CarListParser();
		cars.parse(xml("<list><id>7</id><name>高尔夫</name><cartype>两厢</cartype><carimg>g.png</carimg>"
				+ "<carprice>12万</carprice><color_id></color_id><site_id>1</site_id><gaishu>概述</gaishu>"
				+ "<site_cx>gef</site_cx></list>"), "UTF-8");
		// all.get(0) is the car from the first document, so earlier items keep their place at the
		// front of the list.
		List<CarItem> all = cars.parse(xml("<list><id>8</id><name>帕萨特</name></list>"), "UTF-8");
		assertEquals(2, all.size());
		CarItem car = all.get(0);
		// The six getters give id, name, cartype, carimg, gaishu and site_cx in that order.
		// carprice, color_id and site_id are not checked.
		assertEquals(Arrays.asList(7, "高尔夫", "两厢", "g.png", "概述", "gef"), Arrays.asList(car.getCarId(),
				car.getTitle(), car.getSubtitle(), car.getImageName(), car.getDetailUrl(), car.getLocation()));
		assertEquals("帕萨特", all.get(1).getTitle());

		StopInfo colour = new CarColorParser().parse(xml("<list><id>4</id><chexi_id>2</chexi_id><name>烈焰红</name>"
				+ "<chexingtu>red.png</chexingtu><colorvalue>#FF0000</colorvalue></list>"), "UTF-8").get(0);
		// The colorvalue text #FF0000 is expected back from getSequence as the int 0x7FFF0000.
		assertEquals(0x7FFF0000, colour.getSequence());
		assertEquals("烈焰红", colour.getLineName());
		assertEquals("red.png", colour.getLineCode());

		RouteInfo price = new CarInfoParser().parse(xml("<list><name>1.4TSI</name><engine>1.4T</engine>"
				+ "<gearbox>7DSG</gearbox><carstruct>两厢</carstruct><mpg>5.9L</mpg><price>12.99万</price></list>"),
				"UTF-8").get(0);
		// Six elements map in document order onto the route getters: name, engine, gearbox,
		// carstruct, mpg and price.
		assertEquals(Arrays.asList("1.4TSI", "1.4T", "7DSG", "两厢", "5.9L", "12.99万"),
				Arrays.asList(price.getRouteName(), price.getStartStation(), price.getEndStation(),
						price.getDepartureTime(), price.getReturnTime(), price.getTicketPrice()));
	}

	/** A non-numeric promotion id ends the parse with the records completed before it. */
	@Test
	public void badIdEndsNewsParse() {
		List<StationRecord> news = new NewsParser().parse(xml("<list><id>1</id><title>A</title>"
				+ "<description>d</description><riqi>2013-05-01</riqi></list><list><id>x</id><title>B</title></list>"
				+ "<list><id>3</id><title>C</title></list>"), "UTF-8");
		// Only the first record is kept. The later record with the numeric id 3 is dropped as
		// well, because parsing stops at id x.
		assertEquals(1, news.size());
		assertEquals(Arrays.asList(1, "A", "d", "2013-05-01"), Arrays.asList(news.get(0).getPosition(),
				news.get(0).getName(), news.get(0).getLineNumber(), news.get(0).getRemark()));
	}

	/** The promotion page's content is the one whose id matches; no match gives null. */
	@Test
	public void contentOfMatchingId() {
		String doc = "<list><id>1</id><content>one</content></list><list><id>2</id><content>two</content></list>";
		// The second argument is the id to look for, not an encoding as in the other parsers.
		assertEquals("two", new ContentParser().parse(xml(doc), "2"));
		assertNull(new ContentParser().parse(xml(doc), "3"));
	}

	/** Interior and exterior picture lists each collect only their own element. */
	@Test
	public void picturePathsByTag() {
		String doc = "<waiguan>w1.png</waiguan><neishi>n1.png</neishi><waiguan>w2.png</waiguan>";
		// Order follows the document, so w1 comes before w2 even though n1 lies between them.
		assertEquals(Arrays.asList("n1.png"), new InnerUrlParser().parse(xml(doc), "UTF-8"));
		assertEquals(Arrays.asList("w1.png", "w2.png"), new OuterImageParser().parse(xml(doc), "UTF-8"));
	}
}
