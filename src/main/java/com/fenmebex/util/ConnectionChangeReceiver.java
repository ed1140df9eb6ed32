/*
 * Listens for connectivity broadcasts and shows a short toast naming the active network type, and
 * the mobile network type, whenever the system reports them. It keeps two flags that netWork()
 * combines into one yes/no answer. The flags live in this receiver instance, so netWork() reflects
 * only broadcasts that this same instance has received.
 */
package com.fenmebex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	private boolean wifi = true;
    private  boolean mobile = false;

    @Override
    public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = 
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo mobNetInfo = 
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取状态.
            if (activeNetInfo != null) {
                    Toast.makeText(context, 
                                    "Active Network Type : " + activeNetInfo.getTypeName(), 
                                    Toast.LENGTH_SHORT).show();
            }else{
            	wifi = false;
            }
            if( mobNetInfo != null ) {
                    Toast.makeText(context, 
                                    "Mobile Network Type : " + mobNetInfo.getTypeName(), 
                                    Toast.LENGTH_SHORT).show();
            }else{
            	mobile = false;
            	
            }
    }

    /**
     * Returns true when either flag is set. With the starting values (wifi true, mobile false) it
     * returns true until a broadcast with no active network clears wifi.
     */
    public boolean netWork(){
    	if(wifi == true || mobile == true){
    		return true;
    	}else{
    		return false;
    	}
    }
}
