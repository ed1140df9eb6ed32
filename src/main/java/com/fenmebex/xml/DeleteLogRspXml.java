/*
 * Turns an XML response read from the stream given to the constructor into a NewsDeleteLog by
 * running a namespace-aware SAX parser with a DeleteLogHandler and taking the handler's result.
 */
package com.fenmebex.xml;

import com.fenmebex.bean.NewsDeleteLog;
import com.fenmebex.xml.handler.DeleteLogHandler;

import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DeleteLogRspXml{
    private NewsDeleteLog deleteLog;
	private Stack tagStack = new Stack();
	private InputStream is;
	
	public DeleteLogRspXml(InputStream input){
		this.is=input;
	}

	public NewsDeleteLog readXml(){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness makes the parser pass localName to the handler's callbacks.
		factory.setNamespaceAware(true);
		try {
			SAXParser saxParser = factory.newSAXParser();
			DeleteLogHandler bas = new DeleteLogHandler();
			saxParser.parse(is, bas);		
			deleteLog=bas.getNewsDeleteLog();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return deleteLog;
	
	}
}
