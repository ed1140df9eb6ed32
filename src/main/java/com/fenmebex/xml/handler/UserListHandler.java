/*
 * SAX handler that builds User objects from a user list response. The tag stack tells characters
 * which open element each text belongs to, and that text is kept in one string per field. When a
 * user_avatar element closes, the buffered fields are copied into the most recently created User,
 * which is added to the list that getUserLists returns, and the buffers are reset. characters
 * reads the last element of vc, which only rsp fills, so rsp must open before any text arrives.
 */
package com.fenmebex.xml.handler;

import com.fenmebex.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserListHandler extends DefaultHandler {
	private User user;
	private String user_id = "";
	/**
	 * Unlike the other fields, this starts as and resets to null, so a user with no user_name text
	 * gets a null name, while the other missing fields become empty strings.
	 */
	private String user_name =  null;
	private String user_email =  "";
	private String user_interest =  "";
	private String user_signature =  "";
	private String user_avatar =  "";
	private Vector vc = new Vector();
	private Stack tagStack = new Stack();
	private List userList = new ArrayList();
	

	public List getUserLists(){
		return userList;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A new User is created at every element start; the one current when user_avatar closes is
		// the one that gets added.
		user=new User();
		if (localName.equals("rsp")) {
			String stat = attributes.getValue("stat");
			if (stat != null) {
				user.setStat(stat);
			}
			String act = attributes.getValue("act");
			if (act != null) {
				user.setAct(act);
			}
			User list = new User();
			vc.addElement(list);
		}
		tagStack.push(localName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String chars = (new String(ch, start, length)).trim();
		// Whitespace-only text is skipped, so it never overwrites a buffered field.
		if (chars.length() == 0) {
			return;
		}
		String qName = (String) tagStack.peek();
		User user = (User) vc.lastElement();
		if(qName.equals("user_id")){
			user_id = chars;
		}
		else if(qName.equals("user_email")){
			user_email = chars;	
		}
		else if(qName.equals("user_name")){
			user_name = chars;	
		}
		else if(qName.equals("user_signature")){
			user_signature = chars;	
		}
		else if(qName.equals("user_interest")){
			user_interest = chars;	
		}
		else if(qName.equals("user_avatar")){
			user_avatar = chars;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The user is added when its avatar element ends, so an empty avatar adds him too.
		if(localName.equals("user_avatar")){
			this.user.setUser_id(user_id);
			this.user.setUser_email(user_email);
			this.user.setUser_name(user_name);
			this.user.setUser_signature(user_signature);
			this.user.setUser_interest(user_interest);
			this.user.setUser_avatar(user_avatar);
			userList.add(this.user);
			// Resetting here stops a user's values carrying over to the next user when that user
			// lacks one of the elements.
			user_id = "";
			user_name =  null;
			user_email =  "";
			user_signature =  "";
			user_interest =  "";
			user_avatar =  "";
		}
		// Popping on every element end keeps the top of the stack equal to the innermost open
		// element.
		tagStack.pop();
	}

	@Override
	public void endDocument() throws SAXException {
		
	}
}
