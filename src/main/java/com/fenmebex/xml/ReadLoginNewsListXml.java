/*
 * Parses a news title list from the stream given to the constructor with a namespace-aware SAX
 * parser and a NewsListHandler, and returns the handler's list of NewsTitle entries.
 */
package com.fenmebex.xml;

import com.fenmebex.xml.handler.NewsListHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ReadLoginNewsListXml{
	private Stack tagStack = new Stack();
	private InputStream is;
	private List newsList;
	
	public ReadLoginNewsListXml(InputStream input){
		this.is=input;
		// The list starts empty, so a parse that throws returns this empty list.
		newsList=new ArrayList();
	}

	public List readXml(){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			SAXParser saxParser = factory.newSAXParser();
			NewsListHandler nlh = new NewsListHandler();
			saxParser.parse(is, nlh);		
			newsList=nlh.getNewsLists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newsList;
	
	}
}
