/*
 * Parses a news detail response from the stream given to the constructor into a NewsDetails, using
 * a namespace-aware SAX parser with a NewsDetailHandler.
 */
package com.fenmebex.xml;

import com.fenmebex.bean.NewsDetails;
import com.fenmebex.xml.handler.NewsDetailHandler;

import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ReadNewsDetailXml {
	private NewsDetails detail;
	private Stack tagStack = new Stack();
	private InputStream is;
	
	public ReadNewsDetailXml(InputStream input){
		this.is=input;
	}

	public NewsDetails readXml(){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			SAXParser saxParser = factory.newSAXParser();
			NewsDetailHandler bas = new NewsDetailHandler();
			saxParser.parse(is, bas);		
			detail=bas.getDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return detail;
	
	}
}
