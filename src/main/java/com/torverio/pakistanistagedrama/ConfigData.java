/*
 * Process-wide static store for eight configuration strings, each with a getter and setter.
 * ConfigureMod fills it from the server or from its cache file, and activities such as Categories
 * read it when building URLs and starting the ad SDK.
 */
package com.torverio.pakistanistagedrama;

public class ConfigData {
    /**
     * Every field starts as an empty string. ConfigureMod can later set null if it never obtained
     * a value. There is no synchronization, so writers and readers on different threads see plain
     * field access.
     */
    static  String package_name = "";
    static String api_url ="";
    static String add_url ="";
    static String addmob_id ="";
    static String startapp_dev_id ="";
    static String startapp_app_id ="";
    static String  goolg_analytic_id ="";
    static String sto_id ="";

    public static String getPackageName(){
        return package_name;
    }
    public static String getApi_url(){
        return api_url;
    }
    public static String getAddUrl(){
        return add_url;
    }
    public static String getAddmobId(){
        return addmob_id;
    }
    public static String getStartappDevId(){
        return startapp_dev_id;
    }
    public static String getStartappAppId(){
        return startapp_app_id;
    }
    public static String getGoolgAnalyticId(){
        return goolg_analytic_id;
    }
    public static String getStoId(){
        return sto_id;
    }
    public static void setPackageName(String pkg){
        package_name = pkg;
    }
    public static void setApi_url(String api_ul){
        api_url = api_ul;
    }
    public static void setAddUrl(String url){
        add_url=url;
    }
    public static void setAddmobId(String url){
        addmob_id = url;
    }
    public static void setStartappDevId(String url){
        startapp_dev_id = url;
    }
    public static void setStartappAppId(String url){
        startapp_app_id = url;
    }
    public static void setGoolgAnalyticId(String url){
        goolg_analytic_id = url;
    }
    public static void setStoId(String url){
        sto_id = url;
    }
}
