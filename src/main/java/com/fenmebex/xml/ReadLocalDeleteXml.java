/*
 * Reads a DeleteXml from the stream given to the constructor by running a namespace-aware SAX
 * parser with a DeleteNewsXmlHandler, and returns null for a null stream without parsing.
 */
package com.fenmebex.xml;

import com.fenmebex.bean.DeleteXml;
import com.fenmebex.xml.handler.DeleteNewsXmlHandler;

import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ReadLocalDeleteXml {
	private DeleteXml deleteXml;
	private Stack tagStack = new Stack();
	private InputStream is;

	public ReadLocalDeleteXml(InputStream input) {
		this.is = input;
	}

	public DeleteXml readXml() {
		// get a factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try { // get a new instance of parser
			SAXParser saxParser = factory.newSAXParser();
			DeleteNewsXmlHandler delete = new DeleteNewsXmlHandler();
			// A null stream is never handed to the parser; null is returned directly instead.
			if(is != null)
			{
				saxParser.parse(is, delete);
				deleteXml = delete.getDeleteXml();
			}
			else
			{
				return null;
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace(); 
		}

		return deleteXml;
	}
}
