/*
 * Turns an XML string into a list of WindInfo objects with a pull parser, reading the attributes
 * of each city element into a fresh object. The current object is added to the list whenever an
 * end tag with the requested name closes. One parser object is created lazily and handed out by
 * getInstance.
 */
package bar.barcode.util;

import bar.barcode.entry.WindInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WindXmlParser {

	/**
	 * Each "city" start tag fills the fields of a new WindInfo. Every end tag named tag
	 * appends the current object, so each entry holds its own city's values.
	 */
	public List<WindInfo> parseWindInfo(String tag, String xmlString) {
		// Stays null if the parser cannot be created or fails before the document start event, so
		// callers can get null rather than an empty list; on a later error the entries gathered so
		// far are returned.
		List<WindInfo> windInfos = null;
		WindInfo windInfo = null;
		XmlPullParserFactory pullParserFactory;
		try {
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(xmlString));
			int eventType = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != eventType) {
				String name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					windInfos = new ArrayList<WindInfo>();
					// This blank object is what gets appended if the requested end tag closes
					// before any city element has been read.
					windInfo = new WindInfo();
					break;

				case XmlPullParser.START_TAG:
					if("city".equals(name)){
						// getAttributeValue returns null for an absent attribute, so missing
						// fields stay null on the new object.
						windInfo = new WindInfo();
						windInfo.setCityname(parser
								.getAttributeValue(null, "cityname"));
						windInfo.setCentername(parser
								.getAttributeValue(null, "centername"));
						windInfo.setPyName(parser
								.getAttributeValue(null, "pyName"));
						windInfo.setStateDetailed(parser
								.getAttributeValue(null, "stateDetailed"));
						windInfo.setTem1(parser.getAttributeValue(null, "tem1"));
						windInfo.setTem2(parser.getAttributeValue(null, "tem2"));
						windInfo.setTemNow(parser.getAttributeValue(null,
								"temNow"));
						windInfo.setWindState(parser.getAttributeValue(null,
								"windState"));
						windInfo.setWindDir(parser.getAttributeValue(null,
								"windDir"));
						windInfo.setWindPower(parser.getAttributeValue(null,
								"windPower"));
						windInfo.setHumidity(parser.getAttributeValue(null,
								"humidity"));
						windInfo.setTime(parser.getAttributeValue(null, "time"));
					}
					break;
				case XmlPullParser.END_TAG:
					// Appends the object reference itself; with tag set to city each city is added
					// once, right after its attributes were read, while a tag that closes several
					// times after one city adds that same object several times.
					if (tag.equals(parser.getName())) {
						windInfos.add(windInfo);
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return windInfos;
	}

	private static WindXmlParser instance;

	/**
	 * Created on the first call and reused after; the parser has no fields, so sharing it carries
	 * nothing between parses.
	 */
	public static WindXmlParser getInstance() {
		if (instance == null) {
			instance = new WindXmlParser();
		}
		return instance;
	}

}
