package com.fenmebex.xml.handler;

import com.fenmebex.bean.NewsDetails;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a NEWSCONTENT answer. The body is kept as sent, every character of it; an answer whose
 * stat is not "ok" reads as no article.
 */
public class NewsDetailHandler extends DefaultHandler {
	private NewsDetails detail = new NewsDetails();
	private StringBuilder text = new StringBuilder();

	public NewsDetails getDetail(){
		return "ok".equals(detail.getStat()) ? detail : null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equals("rsp")) {
			detail.setStat(attributes.getValue("stat"));
			detail.setAct(attributes.getValue("act"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals("news_id")){
			detail.setNews_id(text.toString().trim());
		}
		else if(localName.equals("news_title")){
			detail.setNews_Title(text.toString().trim());
		}
		else if(localName.equals("news_detail")){
			detail.setNews_Detail(text.toString());
		}
	}
}
