/*
 * Adapter that shows each User as a row with the user's name, signature and an avatar fetched in
 * the background by AsyncImageLoader. Each row is built once per position and kept in a map. For
 * any position it has already built, getView returns the cached row and ignores convertView.
 */
package com.fenmebex.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmebex.bean.User;
import com.fenmebex.ui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyImageAndTextListAdapter extends ArrayAdapter<User>{
    
    private AsyncImageLoader imageLoader = new AsyncImageLoader();
    /**
     * A cached row is returned unchanged, so edits made to the User at that position after the
     * first build are not shown.
     */
    private Map<Integer,View> viewMap = new HashMap<Integer,View>();
    
    public MyImageAndTextListAdapter(Activity activity,List<User> newsList) {
        super(activity, 0, newsList);
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = viewMap.get(position);
        
        if (rowView == null) {
            final Activity activity = (Activity)getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.news_row, null);
            final User user = getItem(position);
            
            final TextView title = (TextView)rowView.findViewById(R.id.title);
            TextView content = (TextView)rowView.findViewById(R.id.content);
            
            title.setText(user.getUser_name());
            content.setText(user.getUser_signature());
            // imageView and user are final so that the callback can still set the image after
            // getView has returned.
            final ImageView imageView = (ImageView)rowView.findViewById(R.id.image);
            
            //加载头像，没有头像时显示默认图片
			String path = "http://www.newsreader.example/images/smallavatar/";
            imageLoader.loadDrawable(path +  user.getUser_avatar(), new AsyncImageLoader.ImageCallback() {
				
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// The length test sends an empty avatar name to the default image d1; a
					// non-empty name shows the downloaded drawable.
					if( user.getUser_avatar()!= "" && user.getUser_avatar().length()>0){
						imageView.setImageDrawable(imageDrawable);
					}else{
						imageView.setImageResource(R.drawable.d1);
					}
				}
			});
            
            viewMap.put(position, rowView);
        }
        
        return rowView;
    }

}
