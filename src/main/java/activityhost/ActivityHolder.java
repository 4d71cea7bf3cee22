/*
 * Keeps a reference to the Activity passed in at construction.
 */
package activityhost;

import android.app.Activity;

public class ActivityHolder
{   
    private Activity activity;

    public ActivityHolder(Activity act)
    {
        this.activity = act;
    }
}//end of class [ActivityHolder]
