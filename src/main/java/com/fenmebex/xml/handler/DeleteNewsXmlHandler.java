package com.fenmebex.xml.handler;

import com.fenmebex.bean.DeleteXml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the local delete record that WriteNewsToFile.getDeleteXml writes; the news ids are the
 * text of deleted_news_ids, "" when it is empty.
 */
public class DeleteNewsXmlHandler extends DefaultHandler {
	private DeleteXml deleteXml = new DeleteXml();
	private StringBuilder text = new StringBuilder();

	public DeleteXml getDeleteXml(){
		return deleteXml;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals("deleted_news_ids")){
			deleteXml.setNewsID(text.toString().trim());
		}
	}
}
