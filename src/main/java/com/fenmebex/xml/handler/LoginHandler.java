/*
 * Fills one User from a login or register answer. The rsp attributes give stat and act, and each
 * closing user field element sets the matching property from its trimmed text.
 */
package com.fenmebex.xml.handler;

import com.fenmebex.bean.User;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the one user of a LOGIN or reg answer. A refusal has no user element, so the User it
 * returns keeps a null id.
 */
public class LoginHandler extends DefaultHandler {
	private User userLogin = new User();
	private StringBuilder text = new StringBuilder();

	public User getUserLogin(){
		return userLogin;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing at every start tag keeps a field's text from carrying the user element's
		// whitespace or an earlier field's characters.
		text.setLength(0);
		if (localName.equals("rsp")) {
			userLogin.setStat(attributes.getValue("stat"));
			userLogin.setAct(attributes.getValue("act"));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one element's text over several calls, for example around an entity like
		// &amp;, so chunks are appended rather than assigned.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String chars = text.toString().trim();
		if(localName.equals("user_id")){
			userLogin.setUser_id(chars);
		}
		else if(localName.equals("user_email")){
			userLogin.setUser_email(chars);
		}
		else if(localName.equals("user_name")){
			userLogin.setUser_name(chars);
		}
		else if(localName.equals("user_signature")){
			userLogin.setUser_signature(chars);
		}
		else if(localName.equals("user_interest")){
			userLogin.setUser_interest(chars);
		}
		else if(localName.equals("user_avatar")){
			userLogin.setUser_avatar(chars);
		}
	}
}
