/*
 * Holds the ad settings that AdLoader.parseConfig reads from a JSON config. The constructor sets
 * defaults for any fields the config leaves out.
 */
package adsdk;

import org.json.JSONObject;

public final class AdConfig
{
	protected String configUrl;
	protected String clickUrl;
	protected String pkgUrl;
	protected String xadDate;
	
	protected String requestUrl;
	protected String demoUrl;
	protected int interstitialOrder;
	protected int bannerOrder;
	protected int bannerTime;
	
	protected int preloadInterval;
	protected int preloadCheck;
	protected int preloadDisplay;
	
	protected int interstitialUse;
	protected int bannerUse;
	protected boolean interstitialDaily;
	
	protected long timestamp;
	
	protected JSONObject commonConfig;	
	protected JSONObject smartConfig;
	protected JSONObject scheduleConfig;
		
	public AdConfig()
	{
		// The value -1 stays until parseConfig builds a config, which stores the current time in
		// epoch milliseconds.
		timestamp = -1;
		interstitialUse = 100;
		bannerUse = 100;
		preloadInterval = 600;
		preloadCheck = 7200;
		preloadDisplay = 604800;
	}//end of ctor [AdConfig]
}//end of class [AdConfig]
