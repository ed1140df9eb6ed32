/*
 * Parses a groups list from the stream given to the constructor with a namespace-aware SAX parser
 * and a GroupsHandler, and returns the handler's list.
 */
package com.fenmebex.xml;

import com.fenmebex.xml.handler.GroupsHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ReadGroupsListXml{
	private Stack tagStack = new Stack();
	private InputStream is;
	private List groupList;
	
	public ReadGroupsListXml(InputStream input){
		this.is=input;
		// The list starts empty, so a parse that throws before the handler's list is taken returns
		// this empty list rather than null.
		groupList=new ArrayList();
	}

	public List readXml(){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			SAXParser saxParser = factory.newSAXParser();
			GroupsHandler nlh = new GroupsHandler();
			saxParser.parse(is, nlh);		
			groupList=nlh.getGroupLists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return groupList;
	
	}
}
