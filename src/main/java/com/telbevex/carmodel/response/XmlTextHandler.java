package com.telbevex.carmodel.response;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the text of every element whose local name equals targetElement.
 */
public final class XmlTextHandler extends DefaultHandler {
	String targetElement;
	String currentElement;
	private ArrayList values;

	public XmlTextHandler(String targetElement) {
		this.targetElement = targetElement;
		values = new ArrayList();
	}

	public final ArrayList getValues() {
		return values;
	}

	/*
	 * Collects the trimmed, non-empty text found inside the target element.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {

		// currentElement is null until the first startElement call. It is cleared at each end tag,
		// so text after a closing tag is ignored.
		if (currentElement.equals(targetElement)) {
			String temp = new String(ch, start, length).trim();
			if (temp.length() > 0)
				values.add(temp);
		}
	}

	/* The following method gets called at the end of any tag */

	@Override
	public void endElement(String str1, String str2, String str3) {
		currentElement = "";
	}

	/*
	 * The following method gets called when any tag starts and remembers its
	 * local name as the current element.
	 */

	@Override
	public void startElement(String str1, String currentElement, String str3, Attributes attr) {
		this.currentElement = currentElement;
	}
}
