/*
 * Splash screen that fades out its two logos and then opens ListView. onCreate starts a
 * WelcomeAnimationRunnable thread and then replaces handler with a WelcomeHandler. Each
 * advanceFade call lowers alpha and posts a message to whichever handler is set.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class WelcomeView extends Activity {

	ImageView logoView;
	ImageView secondaryLogoView;
    private Handler handler = new Handler();
    int alpha=255;
    int phase=0;
    
	public final void advanceFade() {
    	// Steps of 5 from 255 reach 0 after 51 calls. On that call phase becomes 2, ListView
    	// starts and this screen finishes.
    	alpha = alpha-5;
    	if(alpha<=0){
    		phase = 2;
			Intent intent = new Intent(this,ListView.class);
			startActivity(intent);
			finish();
    	}
    	// A message is posted on every call, including the final one.
    	Message msg = handler.obtainMessage();	  
        handler.sendMessage(msg);      	
	}
	
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.welcome);
       logoView = (ImageView)findViewById(R.id.logo);
       logoView.setAlpha(alpha);
       secondaryLogoView = (ImageView)findViewById(R.id.logofrank);
       secondaryLogoView.setAlpha(alpha);       
	   new Thread(new WelcomeAnimationRunnable(this)).start();
       handler = new WelcomeHandler(this);
   }

   @Override
   protected void onDestroy() {
       // Ends the fade thread's loop, so a screen the user left opens no menu.
       phase = 2;
       super.onDestroy();
   }
    
    
}
