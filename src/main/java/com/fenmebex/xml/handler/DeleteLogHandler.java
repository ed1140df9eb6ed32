/*
 * Turns a delete answer into a NewsDeleteLog by copying the rsp element's stat and act attributes;
 * element text is never read.
 */
package com.fenmebex.xml.handler;

import com.fenmebex.bean.NewsDeleteLog;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a delusernews answer into its stat and act.
 */
public class DeleteLogHandler extends DefaultHandler {
	private NewsDeleteLog log;

	/**
	 * Stays null if the parse met no rsp element.
	 */
	public NewsDeleteLog getNewsDeleteLog(){
		return log;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("rsp")) {
			log = new NewsDeleteLog();
			log.setStat(attributes.getValue("stat"));
			log.setAct(attributes.getValue("act"));
		}
	}
}
