/*
 * Parses a login response from the stream given to the constructor into a User, using a
 * namespace-aware SAX parser with a LoginHandler.
 */
package com.fenmebex.xml;

import com.fenmebex.bean.User;
import com.fenmebex.xml.handler.LoginHandler;

import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ReadLoginRspXml{
    private User userLogin;
	private Stack tagStack = new Stack();
	private InputStream is;
	
	public ReadLoginRspXml(InputStream input){
		this.is=input;
	}

	public User readXml(){
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			SAXParser saxParser = factory.newSAXParser();
			LoginHandler bas = new LoginHandler();
			saxParser.parse(is, bas);		
			userLogin=bas.getUserLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return userLogin;
	
	}
}
