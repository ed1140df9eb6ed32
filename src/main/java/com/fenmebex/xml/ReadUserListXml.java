/*
 * Parses a user list from the stream given to the constructor with a namespace-aware SAX parser
 * and a UserListHandler, and returns the handler's list of User objects.
 */
package com.fenmebex.xml;

import com.fenmebex.xml.handler.UserListHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ReadUserListXml{
	private Stack tagStack = new Stack();
	private InputStream is;
	private List userList;
	
	public ReadUserListXml(InputStream input){
		this.is=input;
		// The list starts empty, so a parse that throws returns this empty list.
		userList=new ArrayList();
	}

	public List readXml(){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			SAXParser saxParser = factory.newSAXParser();
			UserListHandler nlh = new UserListHandler();
			saxParser.parse(is, nlh);		
			userList=nlh.getUserLists();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userList;
	
	}
}
