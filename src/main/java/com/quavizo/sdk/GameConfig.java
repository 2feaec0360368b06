/*
 * Process-wide static settings for the SDK's network calls: candidate API hosts, relative endpoint
 * paths, one absolute check address, an unset base URL and a debug switch.
 */
package com.quavizo.sdk;

public class GameConfig
  {
    public static String sdkTag = "msdk";
  
     public static String[] apiServerUrls =
	 {"https://sdkapi-ns1.gameplatform.example/","https://sdkapi-ns2.gameplatform.example/",

	 "https://sdkapi-ns3.gameplatform.example/", "https://sdkapi-ns4.gameplatform.example/"
	 ,"https://sdkapi-ns5.gameplatform.example/" };
    
    public static String initPath = "index.php/mptsdk/init";
    public static String checkUrl = "https://sdkpt.gameplatform.example/index.php/Msdk/check";
    /**
     * Built from sdkTag once, when the class is initialized, so later changes to sdkTag do not
     * alter this path or buoyInfoPath.
     */
    public static String gameDataPath = "index.php/" + sdkTag + "/game_data";
	public static String buoyInfoPath = "index.php/" + sdkTag + "/get_buoy_info";
    public static String baseUrl;
    public static boolean debugEnabled = false;
}
