/*
 * Fetches JSON over an HTTP GET on a background thread and parses it into parallel string lists
 * that callers read through the getters. Each fetch method sets parsingComplete to true, starts a
 * thread that requests urlString, and on a 200 response with a non-empty body hands the text to
 * its matching parse method. Every outcome (parsed, parse error, other status, empty body,
 * exception) ends with parsingComplete set to false, so callers poll that flag before reading the
 * lists. The lists are only ever appended to, so fetching twice on one instance adds to them.
 * count_limit is static and is shared by all instances.
 */
package com.torverio.pakistanistagedrama;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class HandleJSON {  
  /* #ArrylistFor Categories and subcategories List */ 
   

	static boolean limited_internet=false;
   
    /**
     * Set once in the constructor and used as the request URL by all four fetch methods.
     */
    private  String urlString = null;  
    String data;
    String Video_data;
    /**
     * Filled with each "title" by readAndParseJSON; allnames on the next line is a separate list
     * filled by the category parser.
     */
    ArrayList<String> allNames=new ArrayList<String>();
    ArrayList<String> allnames=new ArrayList<String>();
	ArrayList<String> allnames_for_subcat=new ArrayList<String>();
	ArrayList<String> allids=new ArrayList<String>();
	ArrayList<String> allids_for_subcat=new ArrayList<String>();
	/**
	 * Shared by readAndParseJSON ("image") and readAndParseJSON_for_categories ("app_img"), so
	 * calling both on one instance mixes the two kinds of entry in this list.
	 */
	ArrayList<String> allimages=new ArrayList<String>();
	ArrayList<String> allurls=new ArrayList<String>();
	ArrayList<String> allurls_for_subcat=new ArrayList<String>();
	/**
	 * Stays null until readAndParseVideo finds an mp4 "medium" format, and is not cleared before a
	 * later video parse.
	 */
	String final_url;
	/* ###############For Similer videos List and FInal url List ########*/
	ArrayList<String> similertitle=new ArrayList<String>();
	ArrayList<String> similerimages=new ArrayList<String>();
	ArrayList<String> similerurls=new ArrayList<String>();
	String similer_data;
	String video_url;
	String video_type;
	String video_quality;
	String similer_final_url;
	/**
	 * Static, so it holds the size of the list from the most recent successful parse in any
	 * instance.
	 */
	public static int count_limit;
	  
    
    /**
     * Starts true, is set true again when a fetch begins, and is set false when that fetch ends.
     * It is volatile so a caller on another thread sees the change.
     */
    public volatile boolean parsingComplete = true;  
    public HandleJSON(String url){  
        this.urlString = url;  
        System.out.println("In Json Class"+urlString);
    }  
      
    
    /**
     * Returns the live list rather than a copy, so later parses on this instance change what the
     * caller holds.
     */
    public ArrayList<String> Listitems(){
    	System.out.println("Arrylist size "+allNames.size());
    	return allNames;
    }  
    public ArrayList<String> Listimages(){
    	return allimages;
    }  
    public int getCountValue(){
    	return count_limit;
    }
    public ArrayList<String> ListIds(){
    	return allids;
    }  
    public ArrayList<String> ListIds_for_subcat(){
    	return allids_for_subcat;
    }  
    public ArrayList<String> ListNames(){
    	return allnames;
    } 
    public ArrayList<String> ListNames_for_subcat(){
    	return allnames_for_subcat;
    } 
    public ArrayList<String> Listurls(){
    	return allurls;
    } 
    public ArrayList<String> Listurls_for_subcat(){
    	return allurls_for_subcat;
    } 
    public ArrayList<String> Similertitles(){
    	return similertitle;
    } 
    public ArrayList<String> Simlerimages(){
    	return similerimages;
    } 
    public ArrayList<String> Similerurls(){
    	return similerurls;
    } 
    
    public String getFinalurl(){ 
    	System.out.println("Final Url in Json Class"+final_url);
    	
    	return final_url;
    } 
    public String getSimilerFinalurl(){ 
    	return similer_final_url;
    } 
    
    
  
  @SuppressLint("NewApi")
	public void readAndParseJSON(String in) {  
  try {  
  JSONArray jsonArray = new JSONArray(in);  
  
 for (int i = 0; i < jsonArray.length(); i++) {  
  JSONObject video =  jsonArray.getJSONObject(i);
  allNames.add(video.getString("title"));
  allimages.add(video.getString("image"));
  allurls.add(video.getString("vid"));
  

 }  
 // Uses the size of allurls, which includes entries added by any earlier parse on this instance.
 count_limit=allurls.size();
 
 this.parsingComplete = false;  
    } catch (Exception e) {  
  e.printStackTrace(); 
  this.parsingComplete = false;
 }  

 }
	/*
	 * This Function will Parse the receive JSOn String For Sub Category
	 */
  @SuppressLint("NewApi")
	public void readAndParseJSON_for_sub_cat(String in) {  
	  try {  
	  JSONArray jsonArray = new JSONArray(in);  
	  
	 for (int i = 0; i < jsonArray.length(); i++) {  
	  JSONObject drama =  jsonArray.getJSONObject(i);
	  allnames_for_subcat.add(drama.getString("name"));
	  allids_for_subcat.add(drama.getString("id"));
	  allurls_for_subcat.add(drama.getString("url"));  

	 }  
	 count_limit=allids_for_subcat.size();
	 this.parsingComplete = false;  
	    } catch (Exception e) {  
	  e.printStackTrace(); 
	  this.parsingComplete = false;
	 }  
  }

  /*
   * This Function will Parse the receive JSOn String For Main Category
   */
	@SuppressLint("NewApi")
	public void readAndParseJSON_for_categories(String in) {  
	  try {
		  
	  JSONArray jsonArray = new JSONArray(in);  
	  
	 for (int i = 0; i < jsonArray.length(); i++) {  
	  JSONObject category =  jsonArray.getJSONObject(i);
	  allnames.add(category.getString("name"));
	  allimages.add(category.getString("app_img"));
	  allids.add(category.getString("id"));  

	 }  
	 count_limit=allids.size();
	 this.parsingComplete = false;  
	    } catch (Exception e) {  
	  e.printStackTrace(); 
	  this.parsingComplete = false;
	 }  

	 }
	/**
	 * Expects an object whose "avail_formats" value is read as text and then parsed as a JSON
	 * array of format objects. Each format's quality and type are collected, and the URL of the
	 * last format whose type is "video/mp4" and quality is "medium" becomes final_url; later
	 * matches overwrite earlier ones.
	 */
	public void readAndParseVideo(String in) {  
	  try { 
		  JSONObject response = new JSONObject(in);
		  System.out.println("Data in Video Json"+response);
		  String formats = response.getString("avail_formats");
		  JSONArray jsonArray = new JSONArray(formats);  
		  System.out.println("Available formats"+jsonArray);
		  JSONObject format = null;
	  
	 ArrayList<String> quality=new ArrayList<String>();
	 ArrayList<String> type=new ArrayList<String>();
	 
	 for (int i = 0; i < jsonArray.length(); i++) {  
		 
	  format =  jsonArray.getJSONObject(i);
	  
	  quality.add(format.getString("quality"));
	  type.add(format.getString("type"));
	  // Index i is valid in both lists because each loop pass appends exactly one entry to each
	  // before this check.
	  if(type.get(i).equals("video/mp4")&&quality.get(i).equals("medium")) final_url=format.getString("url");
	  

	 } 
	 
	 System.out.println("Quality"+quality+"Types"+type);
	 if(final_url!=null){
		 
        // String.replace rewrites every occurrence of the host suffix in the URL, not only the
        // first.
        final_url = final_url.replace(".googlevideo.com", ".c.docs.google.com");
       
        System.out.println("Final url"+final_url);
        
        // The return value is discarded, so this call only prints the URL.
        getFinalurl();
	}
	 
	 

	 this.parsingComplete = false;  
	    } catch (Exception e) {  
	  e.printStackTrace(); 
	  this.parsingComplete = false;
	 }  

	 }
	
	/************ For Categories **********/
	public void fetchJSON_for_categories(){  
		// Set before the thread starts, so a caller that polls right after this method returns
		// sees the fetch as still running.
		this.parsingComplete = true;  
	    Thread thread = new Thread(new Runnable(){  
	        @Override  
	        public void run() {
	        	
	            try {  
	            	
	            data = null;
	            System.out.println("Code Area");
	            
				HttpClient httpclient = new DefaultHttpClient();
				  HttpGet httppost = new HttpGet(urlString);
				  HttpResponse response = httpclient.execute(httppost);
				  StatusLine statusLine = response.getStatusLine();
				  int statusCode = statusLine.getStatusCode();
				  System.out.println("Code "+statusCode );
				  // Only status 200 leads to parsing; any other status ends the fetch without
				  // changing limited_internet.
				  if(statusCode == 200){ // success
				    
				    HttpEntity httpEntity = response.getEntity();
				    InputStream inputStream = httpEntity.getContent();
				    data = convertStreamToString(inputStream);
				    // convertStreamToString returns "" rather than null for an empty body, so the
				    // isEmpty test is the one that catches that case.
				    if(data!=null&& !data.isEmpty()){
				    readAndParseJSON_for_categories(data);
				    // The stream is closed only after a parse attempt; the empty-body branch
				    // leaves it open.
				    inputStream.close();
				    }else{ 
				    	parsingComplete = false;
				    }
				  }else {
				   parsingComplete = false;
				  }
				 } catch (Exception e) {
				   System.out.println("Exception");
				   parsingComplete = false ;
				   // Any exception, including a failed connection or an error while closing the
				   // stream, marks the connection as limited.
				   limited_internet =true;
					e.printStackTrace();
					
				 }
	         }  
	    });  
	    thread.start();   
	  }
	/************ For Categories **********/
	/************ For All Videos **********/
	public void fetchJSON(){  
		this.parsingComplete = true;  
	    Thread thread = new Thread(new Runnable(){  
	        @Override  
	        public void run() {
	        	
	            try {  
	            	
	            data = null;
	            
				HttpClient httpclient = new DefaultHttpClient();
				  HttpGet httppost = new HttpGet(urlString);
				  HttpResponse response = httpclient.execute(httppost);
				  StatusLine statusLine = response.getStatusLine();
				  int statusCode = statusLine.getStatusCode();
				  System.out.println("Code "+statusCode );
				  if(statusCode == 200){ // success
				    
				    HttpEntity httpEntity = response.getEntity();
				    InputStream inputStream = httpEntity.getContent();
				    data = convertStreamToString(inputStream);
				    if(data!=null&& !data.isEmpty()){
				    readAndParseJSON(data);
				    inputStream.close();
				    }else{ 
				    	parsingComplete = false;
				    }
				  }else {
				   parsingComplete = false;
				  }
				 } catch (Exception e) {
				   System.out.println("Exception");
				   parsingComplete = false ;
				   limited_internet =true;
					e.printStackTrace();
					
				 }
	         }  
	    });  
	    thread.start();   
	  }
	/************ For All Videos **********/

	/************ For Sub Cat Videos **********/
	public void fetchJSON_for_sub_cat(){  
		
		this.parsingComplete = true;  
	    Thread thread = new Thread(new Runnable(){  
	        @Override  
	        public void run() {
	        	
	            try {  
	            	
	            data = null;
	            
				HttpClient httpclient = new DefaultHttpClient();
				  HttpGet httppost = new HttpGet(urlString);
				  HttpResponse response = httpclient.execute(httppost);
				  StatusLine statusLine = response.getStatusLine();
				  int statusCode = statusLine.getStatusCode();
				  System.out.println("Code "+statusCode );
				  if(statusCode == 200){ // success
				    
				    HttpEntity httpEntity = response.getEntity();
				    InputStream inputStream = httpEntity.getContent();
				    data = convertStreamToString(inputStream);
				    if(data!=null&& !data.isEmpty()){
				    readAndParseJSON_for_sub_cat(data);
				    inputStream.close();
				    }else{ 
				    	parsingComplete = false;
				    }
				  }else {
				   parsingComplete = false;
				  }
				 } catch (Exception e) {
				   System.out.println("Exception");
				   parsingComplete = false ;
				   limited_internet=true;
					e.printStackTrace();
					
				 }
	         }  
	    });  
	    thread.start();   
	  } 
		/************ For Sub Cat Videos **********/
	
	
		/******** For All videos and Similer videos final url  *******/
	public void fetchVideo(){  
		
		this.parsingComplete = true;  
	    Thread thread = new Thread(new Runnable(){  
	        @Override  
	        public void run() {
	        	
	            try {  
	            
				HttpClient httpclient = new DefaultHttpClient();
				  HttpGet httppost = new HttpGet(urlString);
				  Log.i("CALL_FOR_Video",urlString);
				  HttpResponse response = httpclient.execute(httppost);
				  StatusLine statusLine = response.getStatusLine();
				  int statusCode = statusLine.getStatusCode();
				  System.out.println("Code "+statusCode );
				  if(statusCode == 200){ // success
				    
				    HttpEntity httpEntity = response.getEntity();
				    InputStream inputStream = httpEntity.getContent();
				    Video_data = convertStreamToString(inputStream);
				    if(Video_data!=null&& !Video_data.isEmpty()){
				    System.out.println("All Video Data with similar :"+Video_data);
				    readAndParseVideo(Video_data);
				    inputStream.close();
				    }else{ 
				    	parsingComplete = false;
				    }
				  }else {
				   parsingComplete = false;
				  }
				 } catch (Exception e) {
				   System.out.println("Exception");
				   parsingComplete = false ;
				   limited_internet=true;
					e.printStackTrace();
					
				 }
	         }  
	    });  
	    thread.start();   
	  }
	/******** For All videos and Similer videos final url  *******/
	

 static String convertStreamToString(InputStream is) {
	  
    // The "\\A" delimiter matches only at the start of input, so next() returns the whole stream
    // as one token. On an empty stream hasNext() is false and "" is returned.
    Scanner s = new Scanner(is).useDelimiter("\\A");
    return s.hasNext() ? s.next() : "";
}

}
