/*
 * Turns an XML string into a DOM Document with external entities switched off where the parser
 * allows it, then hands the Document to the subclass's handler to build the bean. Configuration,
 * SAX and I/O failures are printed rather than thrown, and parse then returns null, so callers
 * must treat null as failure.
 */
package com.brivania.xxtv.parse;

import com.brivania.xxtv.bean.XiaotvBaseBean;
import com.brivania.xxtv.exception.ParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class XiaotvDomParser<T extends XiaotvBaseBean> extends XiaotvBaseParser<T, String> {

	public XiaotvDomParser() {
		super(0);
	}

	public XiaotvDomParser(int from) {
		super(from);
	}

	@Override
	public T parse(String data) throws ParseException {
		T result = null;
		ByteArrayInputStream inputStream = null;
		DocumentBuilderFactory facotry = DocumentBuilderFactory.newInstance();
		// Keep external entities from being resolved, where the parser supports it
		try {
			facotry.setFeature("http://xml.org/sax/features/external-general-entities", false);
			facotry.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		try {
			DocumentBuilder builder = facotry.newDocumentBuilder();
			// getBytes uses the platform default charset, so the bytes may not match the encoding
			// the XML declaration names.
			inputStream = new ByteArrayInputStream(data.getBytes());
			Document document = builder.parse(inputStream);
			result = handler(document);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when one of the exceptions above was caught, otherwise whatever handler returned.
		return result;
	}

	public abstract T handler(Document document);

}
