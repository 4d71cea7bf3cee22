/*
 * Central singleton of the ad SDK. Static helpers convert between dp and px and read the screen
 * size. The instance stores string settings in a private SharedPreferences file under keys of the
 * form category|key. It also turns a JSON config into a fresh AdConfig, swaps that into adConfig,
 * and opens URLs in a browser. openInBrowser uses getSetting and parseConfig to reload the saved
 * config for an app id when no common section has been parsed yet. release() clears the shared
 * cache and task manager and drops the instance, so the next getInstance() builds one with default
 * fields.
 */
package adsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import adcore.AdData;
import adcore.AdSettings;
import adrequest.AdRequest;
import cache.CacheManager;
import imageloader.ImageLoader;
import imagetarget.ImageTarget;
import network.Logger;
import tasks.TaskManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The entry point of the advertising SDK
 */
@SuppressLint("NewApi")
public final class AdLoader
{
	/**
	 * Scales dp by the display density and rounds to the nearest pixel by adding 0.5 before
	 * truncating. At density 2.625, 10 dp gives 26.25 + 0.5 = 26.75, which becomes 26 px.
	 */
	static public int dpToPx(Context context,int dp){
       float density = context.getResources().getDisplayMetrics().density;
       return (int)(dp * density + 0.5f);
    }
	
	/**
	 * Divides by density and truncates instead of rounding, so it does not exactly undo dpToPx. At
	 * density 2.625, 26 px gives 9.9, which becomes 9 dp.
	 */
	static public int pxToDp(Context context,int px){
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(px / density);
     }
	
	/**
	 * Casts the context to Activity, so any other context type throws ClassCastException and the
	 * catch returns 0 instead of an error.
	 */
	static public int getScreenWidth(Context context){
    	try{
    		return ((Activity)context).getResources().getDisplayMetrics().widthPixels;
    	}
    	catch(Exception e){
    		return 0;
    	}
    }
    
    /**
     * Uses the same Activity cast and the same 0 fallback as getScreenWidth.
     */
    static public int getScreenHeight(Context context){
    	try{
    		return ((Activity)context).getResources().getDisplayMetrics().heightPixels;
    	}
    	catch(Exception e){
    		return 0;
    	}
    }
	
	/**
	 * Wraps the view in an ImageTarget and passes it with the request to the shared ImageLoader.
	 * Any exception is swallowed without logging.
	 */
	static public void loadImage(String imageUrl,ImageView imgView,AdRequest adRequest){
		try{
			ImageLoader.getInstance().displayImage(imageUrl, new ImageTarget(imgView), adRequest);
	   	}
	   	catch(Exception e){
	   	}
	}
	
    static private AdLoader instance = null;
    /**
     * Creates the loader lazily on first call. After release() sets instance back to null, the
     * next call builds a new AdLoader with fresh fields, including a default AdConfig.
     */
    static public AdLoader getInstance()
    {
    	if(instance == null)
        	instance = new AdLoader();
        return instance;
    }
    
    /**
     * Marks the SDK released in AdSettings, empties the cache and nulls its static instance, shuts
     * down the task manager, then drops this singleton. Values already written to
     * SharedPreferences are left as they are.
     */
    static public void release(){
    	AdSettings.getInstance().released = true;
    	CacheManager.getInstance().clear();
    	CacheManager.instance = null;
    	TaskManager.getInstance().shutdown();
    	instance = null;
    }
    
    public String appId = null;
    public String deviceId = null;
    public String userId = null;
    private String mode = null;
    private String version = null;
    public boolean debug = false;
    
    /**
     * Handlers keyed by name, read only through getHandler.
     */
    private HashMap<String,Handler> handlers = new HashMap<String,Handler>();
    
    public boolean enabled = true;
    /**
     * parseConfig replaces this object as a whole rather than changing its fields.
     */
    public AdConfig adConfig = new AdConfig();
    public boolean adsEnabled = true;
    
    private boolean initialized = false;
    public String logTag = null;
    
    /**
     * Name of the private SharedPreferences file that holds both the string settings and the
     * config_initialized flags.
     */
    private String prefsName = "com.adlibr";
    
    private Hashtable<String,Object> cache = new Hashtable<String,Object>();
    
    /**
     * Stores val under cat|key with apply(), which writes asynchronously. A null cat becomes the
     * text null inside the key. A null context or key is ignored, and failures are only logged.
     */
    public void saveSetting(Context context,String cat,String key,String val){
    	if(context == null || key == null)
    		return;
        try
        {
             SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
             SharedPreferences.Editor editor = settings.edit();
             editor.putString(cat + "|" + key, val);
             editor.apply();
        }
        catch (Exception e)
        {
        	Logger.getInstance().logException(AdLoader.class,e);
        }
    }
    
    /**
     * Reads the value saveSetting stored for cat|key. A null context or key, a missing entry and
     * an exception all return an empty string, so callers cannot tell an absent value from a
     * stored empty one.
     */
    public String getSetting(Context context,String cat,String key){
    	synchronized(this){
	    	if(context == null || key == null)
	    		return "";
	        try
	        {
	             SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	             return settings.getString(cat + "|" + key, "");
	        }
	        catch (Exception e)
	        {
	        	Logger.getInstance().logException(AdLoader.class,e);
	        }
	        return "";
    	}
    }
    
    /**
     * Builds a new AdConfig from four optional sections: xcommon, xsmart, xpreload and xschedule.
     * The result replaces adConfig only if every read succeeds. A value of the wrong type, such as
     * a non-numeric interval, logs the exception and leaves the previous config in place. adData
     * is not read.
     */
    public void parseConfig(Context context,JSONObject config,String sId,AdData adData){
    	AdConfig builtConfig = new AdConfig();
        try
        {
    		builtConfig.timestamp = new Date().getTime();

        	// isNull is true both for a missing key and for JSON null, so either case keeps the
        	// constructor default.
        	if (!config.isNull("xcommon"))
        	{
        		builtConfig.commonConfig = config.getJSONObject("xcommon");
        		if (!builtConfig.commonConfig.isNull("config_url"))
                {
                    builtConfig.configUrl = builtConfig.commonConfig.getString("config_url");
                }
                if (!builtConfig.commonConfig.isNull("click_url"))
                {
                	builtConfig.clickUrl = builtConfig.commonConfig.getString("click_url");
                }
                if (!builtConfig.commonConfig.isNull("pkg_url"))
                {
                	builtConfig.pkgUrl = builtConfig.commonConfig.getString("pkg_url");
                }
                if (!builtConfig.commonConfig.isNull("xad_date"))
                {
                	builtConfig.xadDate = builtConfig.commonConfig.getString("xad_date");
                }
        	}
        	if (!config.isNull("xsmart"))
        	{
        		builtConfig.smartConfig = config.getJSONObject("xsmart");
        		if (!builtConfig.smartConfig.isNull("request_url"))
                {
                	builtConfig.requestUrl = builtConfig.smartConfig.getString("request_url");
                }
                if (!builtConfig.smartConfig.isNull("demo_url"))
                {
                	builtConfig.demoUrl = builtConfig.smartConfig.getString("demo_url");
                }
                if (!builtConfig.smartConfig.isNull("inters_order"))
                {
                	builtConfig.interstitialOrder = builtConfig.smartConfig.getInt("inters_order");
                }
                if (!builtConfig.smartConfig.isNull("banner_order"))
                {
                	builtConfig.bannerOrder = builtConfig.smartConfig.getInt("banner_order");
                }
                if (!builtConfig.smartConfig.isNull("banner_time"))
                {
                	builtConfig.bannerTime = builtConfig.smartConfig.getInt("banner_time");
                }
        	}
        	if (!config.isNull("xpreload"))
        	{
        		// The preload section is read through a local variable only; unlike the other
        		// three sections, its JSON object is not kept on the config.
        		JSONObject preconfig = config.getJSONObject("xpreload");
        		if (!preconfig.isNull("interval"))
                {
                	builtConfig.preloadInterval = preconfig.getInt("interval");
                }
        		if (!preconfig.isNull("check"))
                {
                	builtConfig.preloadCheck = preconfig.getInt("check");
                }
        		if (!preconfig.isNull("display"))
                {
                	builtConfig.preloadDisplay = preconfig.getInt("display");
                }
        	}
        	
        	if (!config.isNull("xschedule"))
        	{
        		builtConfig.scheduleConfig = config.getJSONObject("xschedule");
        		if (!builtConfig.scheduleConfig.isNull("inters_use"))
                {
                	builtConfig.interstitialUse = builtConfig.scheduleConfig.getInt("inters_use");
                }
                if (!builtConfig.scheduleConfig.isNull("banner_use"))
                {
                	builtConfig.bannerUse = builtConfig.scheduleConfig.getInt("banner_use");
                }
                if (!builtConfig.scheduleConfig.isNull("inters_daily_freq"))
                {
                	// Only the exact string Y turns the daily flag on. Values such as y, yes or
                	// true, or a missing key, leave it false.
                	builtConfig.interstitialDaily = builtConfig.scheduleConfig.getString("inters_daily_freq").equals("Y");
                }
        	}
        	
        	// Assigned last, so a partly built config never reaches adConfig.
        	adConfig = builtConfig;        	
        }
        catch(Exception e){
        	Logger.getInstance().logException(AdLoader.class,e);
        }
        // This point is reached whether or not parsing succeeded, so the config_initialized|sId
        // flag is set even for a config that failed to parse.
        if (context == null || sId == null)
    		return;
        try
        {
        	SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
             SharedPreferences.Editor editor = settings.edit();
             editor.putBoolean("config_initialized" + "|" + sId, true);
             editor.apply();
        }
        catch (Exception e)
        {
        	Logger.getInstance().logException(AdLoader.class,e);
        }
    }
    
    /**
     * If no common config has been parsed yet, first reloads and parses the JSON saved under
     * category config_data for appId. It then lists the activities that handle the url as
     * text/html and launches the first whose class name contains one of three hard-coded
     * fragments. If none matches, it sends a plain VIEW intent in a new task. Returns true once a
     * start call returns, and false on any exception, including a null appId.
     */
    public boolean openInBrowser(Context context,String url,String appId){
    	try
        {
    		if(adConfig.commonConfig == null)
    		{		
	    		String config = "";
	    		if(!appId.equals(""))
	    		{
	    		    config = getSetting(context, "config_data", appId);
	    		}
	    		if(!config.equals(""))
	    		{
    				try {
	    				JSONObject parsed = new JSONObject(config);
	    				// Goes through getInstance() and passes appId as sId, so the parsed config
	    				// lands on the singleton and the config_initialized flag is set for that
	    				// app id.
	    				AdLoader.getInstance().parseConfig(context, parsed, appId,null);
	    			} catch (JSONException e) {}
	    		}
    		}
    		Intent intent = new Intent(Intent.ACTION_VIEW);
            PackageManager pm = context.getPackageManager();
            Uri uri=Uri.parse(url);
            intent.setDataAndType(uri, "text/html");
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            ResolveInfo selectedAppInfo = null;
            // Takes the first match in query order and ignores any later matches.
            for(ResolveInfo appInfo: activities)
            {
                String className = appInfo.activityInfo.name;
                if(className.contains("com.sec.android.app.sbrowser") || className.contains("com.android.browser.Browser") || className.contains("chrome")){
                    selectedAppInfo = appInfo;
                    break;
                }
            }
            if(selectedAppInfo != null)
            {                
                // Builds an explicit VIEW intent for the matched activity from its package's
                // launch intent. Unlike the fallback below, this intent gets no
                // FLAG_ACTIVITY_NEW_TASK.
                Intent explicitIntent = pm.getLaunchIntentForPackage(selectedAppInfo.activityInfo.packageName);
                ComponentName cp = new ComponentName(selectedAppInfo.activityInfo.packageName,selectedAppInfo.activityInfo.name);
                explicitIntent.setAction(Intent.ACTION_VIEW);
                explicitIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                explicitIntent.setComponent(cp);          
                explicitIntent.setData(uri);
                context.startActivity(explicitIntent);
                return true;
            }
            else
            {
                // If this fallback start throws, the exception is swallowed and the method falls
                // through to return false.
                try
                {
                	 Intent browserIntent = new Intent();
                     // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                     // Activity.
                     browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     browserIntent.setAction(Intent.ACTION_VIEW);
                     browserIntent.setData(uri);
                     context.startActivity(browserIntent);
                    return true;
                }
                catch (Exception r)
                {
                }
            }    
        }
        catch (Exception e)
        {
            return false;
        }
    	return false;
    }
    
    /**
     * Hides the view, detaches it from its parent, then calls a public no-argument destroy() if
     * the view's class has one. A view without that method throws NoSuchMethodException, which is
     * swallowed after the first two steps have already run.
     */
    public void destroyView(View view)
    {
    	Logger.getInstance().logInfo(AdLoader.class,"destroyView:" + view);
    	if (view == null)
            return;
        try
        {
            view.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null)
                parent.removeView(view);
            // call destroy() reflectively if the view has one
            view.getClass().getMethod("destroy").invoke(view);
        }
        catch (Exception e)
        {
        }
	}
    
    /**
     * Cancels any pending ImageLoader display for this view by wrapping it in a new ImageTarget.
     * Errors are logged.
     */
    public void releaseImage(ImageView imgView)
    {
    	try{
			ImageLoader.getInstance().cancelDisplayTask(new ImageTarget(imgView));
    	}
    	catch(Exception e){
    		Logger.getInstance().logException(AdLoader.class,e);
     	}
    }
    
    /**
     * Returns the handler stored under hName, or null when the name is absent or the lookup
     * throws.
     */
    public Handler getHandler(String hName){
    	try{
    		if(handlers.containsKey(hName))
    		{
    			return handlers.get(hName);
    		}
    	}
    	catch(Exception e){
    	}
    	return null;
    }
}//end of class [AdLoader]
