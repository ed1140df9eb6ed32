/*
 * Shows a paged list of news titles for the user passed in through the "User" string-list extra,
 * with that user's avatar, signature and interest in a header. setData and setNextListViewData
 * fetch windows of titles from UserDAO. They fill two parallel lists: listItem holds the row maps
 * and recoder holds the TitlePage records. A TitlePage with id "-1" marks the "show more" row.
 * Tapping a row either appends the next window in place or opens ShowNewsDetailActivity. A long
 * press stores the row in selectID, which onContextItemSelected later reads to delete or sync, and
 * refresh restarts the activity with the same extras.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmebex.bean.NewsTitle;
import com.fenmebex.bean.TitlePage;
import com.fenmebex.bean.User;
import com.fenmebex.biz.NewsDetailBiz;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.NewsDetailsDAO;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.MyAdapter;
import com.fenmebex.util.WriteNewsToFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsTitleActivity extends Activity {

	private TitlePage page;
	private UserBiz userDao;
	private NewsDetailBiz newsDao;
	private List<String> userInfo;
	/**
	 * Offset of the next window to request; setNextListViewData moves it by end, giving 0, 6, 12
	 * and so on.
	 */
	private int start=0;
	/**
	 * Page size passed as the count to getNewsTitleList, not an end index.
	 */
	private int end=6;
	private int selectID=0;
	private ListOpert opert;
	/**
	 * Row i of recoder describes row i of listItem, so every add or remove must touch both lists
	 * at the same index.
	 */
	private List<Object> recoder=new ArrayList<Object>();
	private User user;
	private ListView list;
	public static final int REF_ID = Menu.FIRST;
	public static final int EXIT_ID = Menu.FIRST+2;
	private ArrayList<HashMap<String,Object>> listItem=new ArrayList<HashMap<String,Object>>();
	private MyAdapter listItemAdapter;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		userDao=new UserDAO();
		opert=new ListOpert();
		// The intent must carry the "User" string list; ListOpert turns it into the User object
		// used for every later request.
		userInfo=this.getIntent().getExtras().getStringArrayList("User");
		user=opert.listToObject(userInfo);
		list=(ListView)findViewById(R.id.title);
		TextView uName=(TextView)findViewById(R.id.tv_uname);
		TextView sing=(TextView)findViewById(R.id.lastLogin);
		TextView aihao=(TextView)findViewById(R.id.aihao);
		final ImageView img=(ImageView)findViewById(R.id.img_User);
		sing.setText(user.getUser_signature());
		aihao.setText(user.getUser_interest());
		img.setMaxHeight(60);
	    img.setMaxWidth(60);
	    if(user.getUser_avatar()!=null&&!user.getUser_avatar().equals(""))
	    	// The avatar is fetched off the main thread and set on it.
	    	new Thread(){
	    		final String path="http://www.news-reader.example/images/smallavatar/"+user.getUser_avatar();
	    		public void run(){
	    			final Bitmap avatar=getBitMap(path);
	    			runOnUiThread(new Runnable(){
	    				public void run(){
	    					img.setImageBitmap(avatar);
	    				}
	    			});
	    		}
	    	}.start();
	    else
	    	img.setImageResource(R.drawable.nopic);
		if(user.getUser_name()!=null)
		uName.setText(user.getUser_name());
		else
		uName.setText("易读用户");
		// Fills listItem and recoder with the first window and builds the adapter over listItem.
		listItemAdapter=setData();
		list.setAdapter(listItemAdapter);
		list.setSelection(start);
		/**设置新闻列表的点击事件*/
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toDetails(position);
			}
		});
		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override			
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle("选择");
				// Both items share item id 0 and differ only by order (0 delete, 1 sync), which
				// onContextItemSelected reads. Users other than the stored login user see only the
				// header.
				if(checkCurrentUser()){
				menu.add(0,0,0,"删除");
				menu.add(0,0,1,"同步本页(下载，更新等)");
				}		
			}
		});
		//长按点击的事件
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
			// The id is used later as an index into recoder, so it must equal the row position.
			// Returning false lets the list go on to show the context menu after this value is
			// stored.
			selectID=(int)id;
				return false;
			}
		});
	}

	/**选择菜单事件*/
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Order, not item id, tells the two menu entries apart.
		final int id=item.getOrder();
		final int titleID=selectID;
		TitlePage title=(TitlePage)recoder.get(titleID);
		final int tID=Integer.parseInt(title.getNewsTitleID());
		// The "-1" sentinel row is never deleted; delete is attempted only for real titles.
		if(id==0&&tID!=-1){
		boolean bl=deleteNewsDetail(tID,Integer.parseInt(user.getUser_id()));
		if(bl){
		  new AlertDialog.Builder(this).setTitle("删除").setMessage("删除成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Restarting reloads the list so the deleted title no longer shows.
				refresh();
			}

		}).show();
		}else
		   new AlertDialog.Builder(this).setTitle("删除").setMessage("删除文章失败！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
		
		
			}
		}).show();
	  }//end if
		
		// Sync also runs when the selected row is the sentinel, because downloadNews works on
		// every row of the page.
		if(id==1)
		downloadNews();
		
		return true;
	}
	/**加刷新和退出*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Orders 0 and 2 set the display order of refresh and exit.
		menu.add(0, REF_ID, 0,"刷新");
		menu.add(0, EXIT_ID, 2, "退出");
		return true;
	}

	/**菜单点击事件*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case REF_ID:
			refresh();
			break;
		case EXIT_ID:
			System.exit(0);
			break;
		}
		return false;
	}
	
	/**刷新函数*/
	public void refresh(){
		// A new instance starts again from start=0, so any windows loaded with "show more" are
		// dropped.
		Intent intent=new Intent(this,NewsTitleActivity.class);
		Bundle data=new Bundle();
		data.putStringArrayList("User", (ArrayList)userInfo);
		intent.putExtras(data);
		startActivity(intent);
		finish();
	}
	
	/**返回这个用户的新闻标题的列表*/
	public User getNewsTitleList(User user,int begin,int size){
		// Replaces the userDao field with a new UserDAO on every fetch.
		userDao=new UserDAO();
		User authUser=userDao.getNewsTitleList(user,begin,size);
		return authUser;
	}
	
	/**
	 * The parameter is a row position and hides the selectID field.
	 */
	public void toDetails(int selectID){
		TitlePage page=(TitlePage)recoder.get(selectID);
		int id=Integer.parseInt(page.getNewsTitleID());
		System.out.println(id);
		if(id==-1){
			System.out.println("get Next 5 News");
			// Replaces the sentinel with the next window and rebuilds the adapter over the grown
			// listItem.
			listItemAdapter= setNextListViewData(selectID);
			this.list.setAdapter(listItemAdapter);
			// Keeps the view at the old sentinel position, where the first new title now sits.
			list.setSelection(selectID);
		}else{
			// Both branches open the detail screen and differ only in the "Local" flag, taken from
			// whether a stored copy existed when the row was built.
			if(page.isNewsIslocal()){
			    Bundle data=new Bundle();
			    Intent intent=new Intent(this,ShowNewsDetailActivity.class);
			    data.putInt("TitleID", id);
			    data.putBoolean("Local", true);
			    data.putStringArrayList("User", (ArrayList)userInfo);
			    intent.putExtras(data);
			    this.startActivity(intent);
			}else{
			    Bundle data=new Bundle();
			    Intent intent=new Intent(this,ShowNewsDetailActivity.class);
			    data.putInt("TitleID", id);
			    data.putBoolean("Local", false);
			    data.putStringArrayList("User", (ArrayList)userInfo);
			    intent.putExtras(data);
			    this.startActivity(intent);
			}
		}
		
	}
	
	/**下载这个页面上的文章，如果已经下载下来的就不下载了*/
	public void downloadNews(){
		// Counts only titles that had no stored file, e.g. six rows plus a sentinel with two
		// already stored gives "4" in the toast.
		newsDao=new NewsDetailsDAO();
		int size=recoder.size();
		int temp=0;
		for(int i=0;i<(size);i++){
			TitlePage page=(TitlePage)recoder.get(i);
			int id=Integer.parseInt(page.getNewsTitleID());
			if(id!=-1){
			WriteNewsToFile write=new WriteNewsToFile(user);
			// The existence check takes the news id as a string.
			if(!write.fileIsExists(""+id)){
				 newsDao.downNewsDetails(id,page.getNewsTitle(),user);
				 temp++;
			}
			}
		}
		Toast.makeText(this, "已经下载:"+temp+"条新闻", Toast.LENGTH_SHORT).show();
		 new AlertDialog.Builder(this).setTitle("同步").setMessage("更新成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Restart so the row icons reflect the newly stored titles.
				refresh();
			}
		}).show();
	}
	
	public boolean deleteNewsDetail(int newsID,int userID){
		boolean temp=false;
		newsDao=new NewsDetailsDAO();
	    // The result of the DAO call decides which dialog onContextItemSelected shows.
	    temp=newsDao.deleteNewsDetails(this,newsID,userID,user);
		return temp;
	}
	
	
	
	  /**
	   * Called on a background thread from onCreate; an IOException while connecting or reading is
	   * printed and the method returns the bitmap still null. BitmapFactory also gives null when
	   * the stream can't be decoded.
	   */
	  public Bitmap getBitMap(String path) {	
		   
		 	   URL myFileUrl = null;
			   Bitmap bitmap = null;
		       try {
		            myFileUrl = new URL(path);
		           
		        } catch (MalformedURLException e) {
		            e.printStackTrace();
		        }
		    	try {   
				    HttpURLConnection  conn = (HttpURLConnection)myFileUrl.openConnection();
				    conn.setDoInput(true); 
				    conn.connect(); 
				    InputStream is = conn.getInputStream(); 
				    bitmap = BitmapFactory.decodeStream(is); 
				    is.close(); 
				    conn.disconnect();
				   
		    } catch (IOException e) {
		         e.printStackTrace();
		          }
		       return bitmap;	
		 }

	
	
	/**从服务器获取新闻标题，并设置它的样式*/
	public MyAdapter setData(){	
		// The returned User replaces the field and carries the fetched titles.
		user=getNewsTitleList(user, start, end);
		
		List serverList=user.getNewsTilte();	
	    int count=serverList.size();
		for(int i=0;i<count;i++){
			NewsTitle title=(NewsTitle)serverList.get(i);
			// A stored copy selects the "full" icon and marks the page local; otherwise the
			// "emput" icon is used.
			boolean isLocals=userDao.fileIsExists(user, title.getNews_id());
			page=new TitlePage();
			page.setNewsTitleID(title.getNews_id());
			page.setNewsTitle(title.getNews_title());
			
			HashMap<String,Object> map = new HashMap<String,Object>();
			if(isLocals){
				map.put("ItemTitle", title.getNews_title());
				map.put("ItemText", title.getNews_date());
				map.put("ItemImage", R.drawable.full);
				listItem.add(map);
				page.setNewsIslocal(true);				
				}else{
				map.put("ItemTitle", title.getNews_title());
				map.put("ItemText", title.getNews_date());
				map.put("ItemImage", R.drawable.emput);
				listItem.add(map);
				page.setNewsIslocal(false);
				}
			recoder.add(page);
		}
			
		// A "show more" row is added only when a full window came back: six titles with end=6 add
		// it, four do not. A window that ends exactly at the last title still adds it, and the
		// next fetch then appends nothing.
		if (serverList.size()==end){
			
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("ItemTitle", "显示更多......");
			map.put("ItemText", "");
			map.put("ItemImage", "");	
			listItem.add(map);			
			page=new TitlePage();
			page.setNewsTitleID("-1");
			page.setNewsIslocal(false);
			page.setNewsTitle(null);
			recoder.add(page);
			}
		
		// Keys and view ids are matched by position: image, title, then date or note.
		MyAdapter listItemAdapters = new MyAdapter(this,listItem,
                R.layout.title_chd,
                new String[] {"ItemImage","ItemTitle", "ItemText"},
                new int[] {R.id.ItemImage,R.id.ItemTitle,R.id.ItemText}
           );
		return listItemAdapters;
	}
	
	/**显示更多的函数*/
	public MyAdapter setNextListViewData(int selectID){
		// Removes the tapped sentinel from both lists before appending, keeping them aligned. E.g.
		// six rows with the sentinel at 6 become six rows, then titles 6 to 11 and a new sentinel
		// at 12.
		listItem.remove(selectID);
		recoder.remove(selectID);
		start+=end;
		user=getNewsTitleList(user, start, end);
		List server=user.getNewsTilte();
		int count=server.size();
		for(int i=0;i<count;i++){
			NewsTitle title=(NewsTitle)server.get(i);
			boolean isLocals=userDao.fileIsExists(user, title.getNews_id());
			page=new TitlePage();
			page.setNewsTitleID(title.getNews_id());
			page.setNewsTitle(title.getNews_title());
			HashMap<String,Object> map = new HashMap<String,Object>();
			if(isLocals){
				map.put("ItemTitle", title.getNews_title());
				// Unlike setData, stored titles here show a fixed note instead of their date.
				map.put("ItemText", "该文章存储在本地");
				map.put("ItemImage", R.drawable.full);		
				listItem.add(map);
				page.setNewsIslocal(true);
			}else{
				map.put("ItemTitle", title.getNews_title());
				map.put("ItemText", title.getNews_date());
				map.put("ItemImage", R.drawable.emput);		
				listItem.add(map);
				page.setNewsIslocal(false);
			}
			recoder.add(page);
		}
		
		if (server.size()==end){
	
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("ItemTitle", "显示更多>>>");
			map.put("ItemText", "");
			map.put("ItemImage", "");	
			listItem.add(map);
			page=new TitlePage();
			page.setNewsTitleID("-1");
			page.setNewsIslocal(false);
			page.setNewsTitle(null);
			recoder.add(page);
			}
		
		MyAdapter listItemAdapters = new MyAdapter(this,listItem,
                R.layout.title_chd,
                new String[] {"ItemImage","ItemTitle", "ItemText"},
                new int[] {R.id.ItemImage,R.id.ItemTitle,R.id.ItemText}
           );
		return listItemAdapters;
	}
	
	/**判断当前用户是否是登录用户*/
	public boolean isCurrentUser(){
		UserDAO userdaos=new UserDAO();
		opert=new ListOpert();
		User users=userdaos.getUserFormStorage(this);
		// Compares ids as strings, so "07" and "7" don't match here.
		return user.getUser_id().equals(users.getUser_id());
	}
	
	public boolean checkCurrentUser(){
		// Used only to decide whether the context menu offers delete and sync.
		userDao=new UserDAO();
	   User currentUser=userDao.getUserFormStorage(this);
	   // A missing stored user, or one stored without an id, gives false. The ids are compared as
	   // integers, so "07" and "7" match.
	   return currentUser!=null&&currentUser.getUser_id()!=null&&Integer.parseInt(currentUser.getUser_id())==Integer.parseInt(user.getUser_id());
	}
	
}
