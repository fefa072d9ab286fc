/*
 * Reads an XML stream with a pull parser and collects the trimmed text of VersionCode, FileName
 * and LoadURL elements into a map under those exact keys. Tag names are matched case-insensitively
 * at any depth.
 */
package melsaRix.melsarix;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseXmlService
{

	public HashMap<String, String> parseXml(InputStream inStream)
	{
		HashMap<String, String> hashMap = null;
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					// The map exists only from START_DOCUMENT on. Any failure returns null.
					hashMap = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if ("VersionCode".equalsIgnoreCase(nodeName))
					{
						// nextText needs the element to hold only text; a child element makes it
						// throw, and the whole parse then returns null. A repeated tag overwrites
						// the earlier value.
						hashMap.put("VersionCode", parser.nextText().trim());
					}
					else if ("FileName".equalsIgnoreCase(nodeName))
					{
						hashMap.put("FileName", parser.nextText().trim());
					}
					else if ("LoadURL".equalsIgnoreCase(nodeName))
					{
						hashMap.put("LoadURL", parser.nextText().trim());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			hashMap = null;
		}
		catch (IOException e)
		{
			hashMap = null;
		}
		// Tags missing from the document are simply missing from the map.
		return hashMap;
	}
}
