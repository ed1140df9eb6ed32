/*
 * Builds the list of groups in a grouplist answer. The rsp element's stat and act are held in
 * fields and copied into each Groups when its group element opens, so rsp must come before the
 * groups. The grp_id and grp_name text fills the current group, and the group is appended to the
 * list when its element closes.
 */
package com.fenmebex.xml.handler;

import com.fenmebex.bean.Groups;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a grouplist answer: one Groups a group element, each with the answer's stat and act.
 */
public class GroupsHandler extends DefaultHandler {
	private Groups group;
	private String stat;
	private String act;
	/**
	 * Reset at each start tag, so at a closing grp_id or grp_name it holds just that element's
	 * text.
	 */
	private StringBuilder text = new StringBuilder();
	private List groupList = new ArrayList();

	public List getGroupLists(){
		return groupList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		text.setLength(0);
		if (localName.equals("rsp")) {
			stat = attributes.getValue("stat");
			act = attributes.getValue("act");
		}
		else if (localName.equals("group")) {
			group = new Groups();
			group.setStat(stat);
			group.setAct(act);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equals("grp_id")){
			group.setGrp_id(text.toString().trim());
		}
		else if(localName.equals("grp_name")){
			group.setGrp_name(text.toString().trim());
		}
		else if(localName.equals("group")){
			groupList.add(group);
		}
	}
}
