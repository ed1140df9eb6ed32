/*
 * Stores downloaded news on external storage and keeps the bookkeeping around it. writeToFile
 * saves each article as <id>.txt in the WoYiDu folder and appends an entry to newstitle.xml, the
 * local index of downloads; getNews, getNewsDetailChangeEncoding and getFiles read that folder
 * back. deleteFile removes an article and, through writeDeleteXml, adds its id to a
 * comma-separated list in delete.xml, whose XML body getDeleteXml builds. The constructor sets
 * path and creates both folders, so it comes before any other call.
 */
package com.fenmebex.util;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.fenmebex.bean.DeleteXml;
import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.NewsTitle;
import com.fenmebex.bean.User;
import com.fenmebex.xml.ReadLocalDeleteXml;
import com.fenmebex.xml.ReadLoginNewsListXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * 新闻文件的操作
 */
public class WriteNewsToFile {
	
	
	
	private String basePath = "/sdcard/";
	private String path;
	private String fileName;
	private String data;
	private String xmlPath ="/sdcard/WoYiDu/Xml";
	private String xmlPaths = "/sdcard/WoYiDu/Xml/delete.xml";
	/**
	 * user supplies the uid that deleteFile records in delete.xml.
	 */
	private User user;	
	 
	/**
	 * 构造函数 OPERATING FILE
	 * @param users 当前用户
	 */
	public WriteNewsToFile(User users ){
		 this.user = users;
		 // The doubled slash is collapsed by java.io.File, so the folder is /sdcard/WoYiDu.
		 path = basePath+"/"+"WoYiDu";
		 File file = new File(path);
		 if (!file.exists()) {
			   file.mkdirs();
		
		 }
		//存储删除xml文件目录
		File fl = new File(xmlPath);
		 if (!fl.exists()) {
			 fl.mkdirs();
		 }
	}
	
	/**
	 * 存储下载文件，下载标题列表内容
	 * @param fName 文件名，也就是数据库中的news id
	 * @param title 新闻标题
	 * @param text 文件内容 字符序列类型
	 */
	public void writeToFile(String fName,String title,String text){
		NewsTitle downloadtitle = new NewsTitle();
		downloadtitle.setNews_id(fName);
		downloadtitle.setNews_title(title);
		downloadtitle.setNews_date("一天前下载");
		// head and end wrap the generated item elements in rsp and news elements to form the whole
		// index document.
		String head = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
			"<rsp stat=\"ok\" act=\"NEWSLIST\">" +
			"<news>";
		String end = "</news></rsp>";
		
		this.fileName = fName;
		this.data = text;
	     
		File file = new File(path + "/"+ fileName + ".txt");
		getSdcardState();
		// Only a new id is written: if <id>.txt already exists, neither the index nor the text
		// changes.
		if(!file.exists()){
			try {
				// The empty .txt exists before anything is written. If a later step throws, it is
				// deleted again, so a later call downloads this id anew.
				if(file.createNewFile()){
					// The whole index is read, the new entry is appended and the file is
					// rewritten, so the index is updated before the article text is written.
					File fileTitle = new File("/sdcard/WoYiDu/Xml/newstitle.xml");
					if(fileTitle.exists()){
						InputStream input = new FileInputStream(fileTitle);
						ReadLoginNewsListXml rlo = new ReadLoginNewsListXml(input);
						List titleLists = rlo.readXml();
						input.close();
						titleLists.add(downloadtitle);
						
						String strTitle = head + writeNewsTitleXml(titleLists) + end;
						
						FileOutputStream outxml = new FileOutputStream(fileTitle);
						OutputStreamWriter output = new  OutputStreamWriter(outxml,"UTF-8");
						output.write(strTitle);
						output.flush();
						output.close();
						
						FileOutputStream out = new FileOutputStream(file);
						OutputStreamWriter outtxt = new OutputStreamWriter(out,"UTF-8");
						outtxt.write(data);
						outtxt.flush();
						outtxt.close();
						
					}else{
						// With no index yet, one is created that holds just this entry.
						if(fileTitle.createNewFile()){
							List titleLists = new ArrayList();
							titleLists.add(downloadtitle);
							
							String strTitle = head + writeNewsTitleXml(titleLists) + end;
							
							FileOutputStream outxml = new FileOutputStream(fileTitle);
							OutputStreamWriter output = new  OutputStreamWriter(outxml,"UTF-8");
							output.write(strTitle);
							output.flush();
							output.close();
							
							FileOutputStream out = new FileOutputStream(file);
							OutputStreamWriter outtxt = new OutputStreamWriter(out,"UTF-8");
							outtxt.write(data);
							outtxt.flush();
							outtxt.close();
							
						}
					}
				}
			} catch (IOException e) {
				file.delete();
				Log.e("IOException", e.toString());
			}
		}
	}
	
	
	/**
	 * 删除文件 
	 * @param fName
	 * @return
	 */
	public boolean  deleteFile(String fName){
		// The id is recorded in delete.xml before the folder is searched, so it is listed even
		// when no matching file exists; the method returns true only when the file was found.
		writeDeleteXml(fName,user.getUser_id());
		
		String uri = path +"/"+ fName+".txt";
		File file = new File(path);
		if(file.exists()){
			String deleteFiles =fName+".txt";
			File[] files = file.listFiles();
			int leng = files.length;
			for(int i=0;i<leng;i++){
				String temp = files[i].getName();
				if(temp.equals(deleteFiles)){
					File fl = new File(uri);
					fl.delete();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取目录下全部文件
	 * @return
	 */
	public List getFiles(){
		// Returns every entry name in the folder, .txt or not; null when the folder is missing and
		// an empty list when it is empty.
		List dow = new ArrayList();
		File file= new File(path);
		if(file.exists()){
			File[] files = file.listFiles();
			int leng = files.length;
			for(int i=0;i<leng;i++){
				String temp = files[i].getName();
				dow.add(temp);
			}
			return dow;
		}else{
			return null;
		}
	}
	
	/**
	 * 获取新闻内容，
	 * @return
	 */
	public NewsDetails getNews(int newsID){
		NewsDetails detail = new NewsDetails();
		
		// The id is matched against "<id>.txt", and the returned detail uses that file name as its
		// id, e.g. 42 gives "42.txt".
		String newsName=newsID  + ".txt";
		File file= new File(path);
		File[] files = file.listFiles();
		int leng = files.length;
		for(int i=0;i<leng;i++){
			String temp = files[i].getName();
			if(newsName.equals(temp)){
				File fil = new File(path + "/"+ temp);
				if(fil.exists()){
				
					try {
						InputStream input = new FileInputStream(fil);
						// available() serves as the file's byte count here.
						int count = input.available();
						InputStreamReader data = new InputStreamReader(input,"UTF-8");
						//UTF-8下字符数不会超过字节数
						char[] buf = new char[count];
						int len = 0;
						int n;
						// A single read may return fewer chars than asked, so the loop repeats
						// until count chars are read or the stream ends.
						while(len < count && (n = data.read(buf, len, count - len)) != -1){
							len += n;
						}
						// len can be below count because multi-byte characters decode to fewer
						// chars, e.g. six UTF-8 bytes for two Chinese characters give 2.
						String newsdetails = String.valueOf(buf, 0, len);
						data.close();
						detail.setNews_Detail(newsdetails);
						detail.setNews_id(newsName);
						return detail;
					}catch(Exception e){
						e.printStackTrace();
					}
					// Returns null when reading fails.
					return null;
					
				}else{
					return null;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 是否  存在
	 * @param newsTitleID
	 * @return
	 */
	public boolean fileIsExists(String newsTitleID){
		File file = new File(path  + "/"+ newsTitleID + ".txt");
		return file.exists();
		
	}
	/**
	 * 写入删除记录XML，已删除的新闻ID以,隔开
	 * @return
	 */
	public boolean writeDeleteXml(String deleteNewsID,String userId){
		String temp = "<?xml version=\"1.0\" encoding=\"utf-8\" ?> ";
		// The document first holds only the new id; it is replaced below when a previous list
		// exists.
		String delete = temp + getDeleteXml(userId, deleteNewsID);
		File file = new File(xmlPaths);
		if(file.exists()){
			try{
				InputStream input = new FileInputStream(file);
				ReadLocalDeleteXml rld = new ReadLocalDeleteXml(input);
				DeleteXml deletes = rld.readXml();
				input.close();
				String del = deletes.getNewsID();
				// Old and new ids are joined with a comma, e.g. stored "3" plus "7" gives "3,7";
				// the uid written is the current argument.
				String delList = del +","+ deleteNewsID;
				delete = temp + getDeleteXml(userId, delList);
			}catch(Exception e){
				
				// A read failure returns false and leaves delete.xml as it was.
				return false;
			}
		}else{
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.e("exception", e.getMessage());
				return false;
			}
		}
		try{
			// The whole file is overwritten with the new document.
			FileOutputStream out = new FileOutputStream(file);
			OutputStreamWriter output = new OutputStreamWriter(out,"UTF-8");
			output.write(delete);
			output.flush();
			output.close();
			return true;
		}catch (Exception e) {
			return false;
		}
	}
  /**
   * 删除新闻后传递给服务器
   * @param uid
   * @param deleteIDs
   * @return
   */
  	
  public String getDeleteXml(String uid,String deleteIDs) {  
	  	XmlSerializer serializer = Xml.newSerializer();  
	  	StringWriter writer = new StringWriter();  
	  	// s stays null if serializing throws, since the catch is empty.
	  	String s=null;
	  	 try {  
	  	  serializer.setOutput(writer);  
	  	  
	  	  serializer.startTag("","root");  
	  	  
	  	  serializer.startTag("","async_to_server");  
	  	  // Both branches end with a uid attribute; an empty uid gives uid="".
	  	  if(uid != "" && uid.length() > 0 ){
	  		serializer.attribute("", "uid", uid);
	  	  }else{
	  		 serializer.attribute("", "uid", "");
	  	  }
	  	   serializer.startTag("", "deleted_news_ids");  
	  	if(deleteIDs != "" && deleteIDs.length() > 0){
	  	         serializer.text(deleteIDs);
	  	         }else{
	  	        	 serializer.text("");
	  	         }
	  	         serializer.endTag("", "deleted_news_ids");  
	  	  // The two other_method elements are fixed content written on every call.
	  	  serializer.startTag("","other_method1");  
	  	  serializer.text("other_params1");  
	  	  serializer.endTag("","other_method1");  
	  	  serializer.startTag("","other_method2");  
	  	  serializer.attribute("", "ff", "11");  
	  	  serializer.text("other_params1");  
	  	  serializer.endTag("","other_method2");  
	  	 
	  	  serializer.endTag("","async_to_server");  
  	        serializer.endTag("", "root");     
	  	   
	  	  // startDocument is not called, so the result has no XML declaration; writeDeleteXml
	  	  // prepends its own.
	  	  serializer.endDocument();   
	  	  s = writer.toString();  
	  	 }catch (Exception e) {}  
		return s;
	  	 }
	
	/**
	 * 查看sdcard状态
	 */
	public void getSdcardState(){
		String  state = Environment.getExternalStorageState();
		// The state is only logged; writing goes ahead whatever it is.
		Log.e("SdcardState", state);
	}
	
	/**
	 * 转化成xml
	 * @param newstitle
	 * @return
	 */
	private String writeNewsTitleXml(List newstitle){
			// Each NewsTitle becomes an item with id, title and date. A null field prints as the
			// text "null", since escapeXml returns null and concatenation turns it into that text.
			String body="";	
			int size = newstitle.size();
			for(int i = 0;i < size; i++){
				NewsTitle title = (NewsTitle)newstitle.get(i);
				body +=  "\n<item>" +"\n<news_id>" + escapeXml(title.getNews_id()) + "</news_id> " 
						+ "\n<news_title>" + escapeXml(title.getNews_title()) + "</news_title>"
						+ "\n<news_date>" + escapeXml(title.getNews_date()) + "</news_date> "
						+"\n</item>";
			}	
			return body;
	}
	
	//转义xml文本中的特殊字符
	private String escapeXml(String text){
		if(text == null){
			return null;
		}
		// "&" is replaced first, otherwise the "&" inside "&lt;" and "&gt;" would be escaped
		// again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	//返回是否存在delete xml文件
	public boolean hadDeleteXml(){
		File file = new File(xmlPaths);
		return file.exists();
	}
	
	/**
	 * Unlike getNews, newsID is the full file name with no ".txt" added. The detail's id is set
	 * before reading, so a missing file or a read error returns a detail with only the id.
	 */
	public NewsDetails getNewsDetailChangeEncoding(String newsID){
		NewsDetails detail = new NewsDetails();
		detail.setNews_id(newsID);
		File file = new File(path + "/"+ newsID);
		boolean exists = file.exists();
		try{
			if(exists){
				String newsdetails = "";
				FileInputStream input = new FileInputStream(file);
				// ANSI is the system code page, GBK on this app's systems.
				InputStreamReader data = new InputStreamReader(input,"GBK");
				char[] buf = new char[64];
				int n;
				// Reads 64 chars at a time until the stream ends, appending each chunk.
				while((n = data.read(buf)) != -1){
				newsdetails += new String(buf, 0, n);
				}
				data.close();
				detail.setNews_Detail(newsdetails);
			}
		}catch(Exception e){
			
		}
		return detail;
	}
}
