/*
 * SAX handler that collects NewsTitle entries from a news list response. The tag stack tells
 * characters which open element each text belongs to. Text inside news_id and news_title is
 * buffered in temp and titles, and text inside news_date completes an entry, which is appended to
 * the list that getNewsLists returns. characters reads the last element of vc, and only rsp adds
 * to vc, so an rsp element must open before any text arrives.
 */
package com.fenmebex.xml.handler;

import com.fenmebex.bean.NewsTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsListHandler extends DefaultHandler {
	private NewsTitle newslist;
	private String temp;
	private String titles = "";
	private String news_date =  "";
	private Vector vc = new Vector();
	private Stack tagStack = new Stack();
	private List vectorNewsLists = new ArrayList();
	

	public List getNewsLists(){
		return vectorNewsLists;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A new NewsTitle is made at every element start, so the entry stored for news_date is the
		// one made when news_date opened.
		newslist=new NewsTitle();
		if (localName.equals("rsp")) {
			String stat = attributes.getValue("stat");
			if (stat != null) {
				newslist.setStat(stat);
			}
			String act = attributes.getValue("act");
			if (act != null) {
				newslist.setAct(act);
			}
			NewsTitle list = new NewsTitle();
			vc.addElement(list);
		}
		tagStack.push(localName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Whitespace-only text between elements is dropped here, so it never reaches a field.
		String chars = (new String(ch, start, length)).trim();
		if (chars.length() == 0) {
			return;
		}
		String qName = (String) tagStack.peek();
		NewsTitle title = (NewsTitle) vc.lastElement();
		if(qName.equals("news_id")){
			temp = chars;
		}
		else if(qName.equals("news_title")){
			// temp holds the literal "" only after an entry was stored and before the next
			// news_id, so title text arriving then is appended to the title of the last stored
			// entry instead of being buffered.
			if(temp == ""){
				NewsTitle nt = (NewsTitle)vectorNewsLists.get(vectorNewsLists.size()-1);
				nt.setNews_title(nt.getNews_title()+chars);
				vectorNewsLists.set(vectorNewsLists.size()-1, nt);
				temp = "";
			}
			else{
				// Title text that arrives in several chunks is concatenated.
				titles += chars;	
			}	
		}
		else if(qName.equals("news_date")){
			// news_date text combines the buffered id and title with the date into one entry, then
			// both buffers are reset for the next item.
			newslist.setNews_id(temp);
			newslist.setNews_title(titles);
			newslist.setNews_date(chars);
			vectorNewsLists.add(newslist);
			temp = "";
			titles = "";
		}	
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Popping on every element end keeps the top of the stack equal to the innermost open
		// element.
		tagStack.pop();
	}

	@Override
	public void endDocument() throws SAXException {
		
	}
}
