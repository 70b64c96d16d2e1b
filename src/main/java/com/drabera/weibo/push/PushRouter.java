/*
 * Opens the screen a push notification points to. routePushMsg sends the user to the login screen
 * with the message attached when the session has no account. Otherwise it picks a target activity
 * from pushType and starts it through StartActivityTask after a 500 ms delay on a Handler. Types
 * without a target open nothing.
 */
package com.drabera.weibo.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.activities.File_IndexListActivity;
import com.drabera.weibo.activities.HnaWeibo_MainTabActivity;
import com.drabera.weibo.activities._2_LoginActivity;

public final class PushRouter
{
    public static void routePushMsg(Activity activity, PushMsg pushMsg)
    {
        // This intent has no component, and it keeps none for unknown types; the getComponent
        // check below uses that to skip them.
        Intent i = new Intent();
        
        // In the logged-in branch pushType is dereferenced, so the message must carry a non-null
        // type.
        String pushType = pushMsg.getPushType();
        
        if (StringUtils.isEmpty(UserSession.getInstance().account))
        {   
        	i = new Intent(activity,_2_LoginActivity.class);
        	i.putExtra("OBJECT_PUSHBEAN", pushMsg);
            // The login screen gets the message as OBJECT_PUSHBEAN and starts at once, without the
            // delay used below.
            ActivityNavigator.startActivityWithAnim(activity, i, true);
        }
        else
        {
        	// Types match case-insensitively. An unknown type has no target screen, so nothing is
        	// opened and the user stays on the home grid.
        	if (pushType.equalsIgnoreCase("at")) {
        		i = new Intent(activity, HnaWeibo_MainTabActivity.class);
			} else if (pushType.equalsIgnoreCase("attent")) {
				i = new Intent(activity, HnaWeibo_MainTabActivity.class);
			} else if (pushType.equalsIgnoreCase("comment")) {
				i = new Intent(activity, HnaWeibo_MainTabActivity.class);
			} else if (pushType.equalsIgnoreCase("wj")) {
				i = new Intent(activity, File_IndexListActivity.class);
				// The file list is opened with moduleflag "0".
				i.putExtra("moduleflag", "0");
			}
        	
        	i.putExtra("OBJECT_PUSHBEAN", pushMsg);
        	if (i.getComponent() != null) {
        		// new Handler() uses the calling thread's Looper, so this must run on a thread
        		// that has one, such as the main thread; the start happens 500 ms later on that
        		// thread.
        		new Handler().postDelayed(new StartActivityTask(activity, i), 500);
        	}
        }
    }
   
}
