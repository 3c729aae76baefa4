/*
 * Loads the app's remote configuration into ConfigData. fetchDataFromConfig calls doTask to GET
 * base_url. On success it parses the JSON into eight private fields, copies them to ConfigData and
 * writes them to myAppData.txt in the cache directory, one value per line. On failure it reads
 * that file back in the same line order. The HTTP request blocks, so callers must run it off the
 * main thread.
 */
package com.torverio.pakistanistagedrama;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigureMod {
    private String base_url;
    /**
     * Set true when a request starts and cleared on every failure path of doTask and after a
     * successful parse.
     */
    private boolean  parsingComplete = false;
    private boolean limited_internet = true;
    private ProgressDialog pDialog;
    private String _package_name;
    private String _api_url;
    private String _add_url;
    private String _addmob_id;
    private String _startapp_dev_id;
    private String _startapp_app_id;
    private String _goolg_analytic_id;
    private String _sto_id;
    private Context context;
    private String data;
    private File f;
    private File ff;
    private  FileInputStream is;
    private BufferedReader reader;
    /**
     * Line index for getFromCache. It starts at 0 for each new instance and selects which field
     * each cache line fills.
     */
    private int i = 0;
    private StringBuilder stringBuilder;
    private String line;


    public ConfigureMod(Context cont,String url){
        context = cont;
        this.base_url = url;
    }
    /**
     * Copying to ConfigData has to happen before storeToCache, because storeToCache writes
     * ConfigData's values, not the private fields.
     */
    public void fetchDataFromConfig(){
        if(doTask()) {


            readAndParseJSON(data);

            updateStatClasses();

            storeToCache();



        }else{

            System.out.println("trying to call getFromCachemehtod");
            // If the cache file is missing, the private fields stay null, and updateStatClasses
            // then puts null into ConfigData instead of the empty defaults.
            getFromCache();

            System.out.println("trying to call updateStateClasses");
            updateStatClasses();

        }
    }

    private void getFromCache() {

        // Same file name and directory that storeToCache writes.
        ff = new File(context.getCacheDir(), "myAppData.txt");
        Log.i( "ACCESS_FILE_OR_NOT",""+ff.canRead());
        Log.i( "ACCESS_FILE_OR_NOT",""+ff.getAbsolutePath());

        // A missing file reads nothing, and the fields keep whatever values they already had.
        if(ff.exists()){
            try {
                is = new FileInputStream(ff);
                reader = new BufferedReader(new InputStreamReader(is));

                line= reader.readLine();


                // one config value per line, in the order written by storeToCache()
                while(line != null) {

                    Log.i("Lines",line);

                    switch(i) {
                        case 0:
                            _package_name = line ;
                            ConfigData.setPackageName(line);

                            i++;
                            break;
                        case 1:
                           _api_url = line ;
                            ConfigData.setApi_url(line);
                            i++;
                            break;
                        case 2:
                           _add_url = line ;
                            ConfigData.setAddUrl(line);
                            i++;
                            break;
                        case 3:
                           _addmob_id = line ;
                            ConfigData.setAddmobId(line);
                            i++;
                            break;
                        case 4:
                            _startapp_dev_id = line ;
                            ConfigData.setStartappDevId(line);

                            i++;
                            break;
                        case 5:
                            _startapp_app_id = line ;
                            ConfigData.setStartappAppId(line);

                            i++;
                            break;
                        case 6:
                           _goolg_analytic_id = line ;
                            ConfigData.setGoolgAnalyticId(line);
                            i++;
                            break;
                        case 7:
                           _sto_id = line ;
                            ConfigData.setStoId(line);
                            i++;
                            break;
                        default:

                            break;
                    }


                    line = reader.readLine();
                }


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }



            // getFromCache copies the fields to ConfigData itself. fetchDataFromConfig then copies
            // the same values a second time.
            updateStatClasses();
        }

    }

    /**
     * Copies all eight fields, nulls included, and always returns true.
     */
    public boolean updateStatClasses(){
        ConfigData.setPackageName(_package_name);
        ConfigData.setAddmobId(_addmob_id);
        ConfigData.setAddUrl(_add_url);
        ConfigData.setApi_url(_api_url);
        ConfigData.setGoolgAnalyticId(_goolg_analytic_id);
        ConfigData.setStartappAppId(_startapp_app_id);
        ConfigData.setStartappDevId(_startapp_dev_id);
        ConfigData.setStoId(_sto_id);
        return true;
    }
    /**
     * Each value is written with println, so a value that contains a line break would shift every
     * later line. A null value is written as the text null and read back as that string.
     */
    public boolean storeToCache() {

        f = new File(context.getCacheDir(), "myAppData.txt");
        PrintWriter p;
        try {
            // PrintWriter(File) creates or truncates the file. FileNotFoundException is an
            // IOException, so it is caught below. The method returns true even if writing failed.
            p = new PrintWriter(f);
            p.println(ConfigData.getPackageName());
            p.println(ConfigData.getApi_url());
            p.println(ConfigData.getAddUrl());
            p.println(ConfigData.getAddmobId());
            p.println(ConfigData.getStartappDevId());
            p.println(ConfigData.getStartappAppId());
            p.println(ConfigData.getGoolgAnalyticId());
            p.println(ConfigData.getStoId());
            p.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }
    public void readAndParseJSON(String in) {
        try {
            // Expects an object with a boolean named sucess and an array named data. The first
            // element of the array must hold all eight keys, because getString throws on a missing
            // key and the catch falls back to the cache.
            JSONObject response = new JSONObject(in);

            // The sucess value is only logged and never checked.
            boolean success=response.getBoolean("sucess");
            JSONArray jsons=response.getJSONArray("data");
            JSONObject jsonsub=jsons.getJSONObject(0);





            Log.i("sucesssssssssssssssssss","value of sucess is :"+success);
            Log.i("JSON LENGTH IS: ",""+jsonsub.getString("api_url"));


            _package_name = jsonsub.getString("package_name");
            _add_url=jsonsub.getString("add_url");
            _api_url = jsonsub.getString("api_url");
            _addmob_id=jsonsub.getString("addmob_id");
            _startapp_app_id=jsonsub.getString("startapp_app_id");
            _startapp_dev_id=jsonsub.getString("startapp_dev_id");
            _goolg_analytic_id=jsonsub.getString("goolg_analytic_id");
            _sto_id=jsonsub.getString("sto_id");

            Log.i(" sucesssss","packagename is :"+_package_name);
            Log.i(" sucesssss","add_url is :"+_add_url);
            Log.i(" sucesssss","addmob_id is :"+ _addmob_id);
            Log.i(" sucesssss","startapp_app_id is :"+ _startapp_app_id);
            Log.i(" sucesssss","startapp_dev_id is :"+ _startapp_dev_id);
            Log.i(" sucesssss","goolg_analytic_id is :"+_goolg_analytic_id);
            Log.i(" sucesssss","sto_id is :"+_sto_id);



            // storeToCache always returns true, so these logs always run. f is set inside
            // storeToCache, so it is never null here.
            if(storeToCache()) {

                Log.i("FILEpATH: ", "" + f.getAbsolutePath());
                Log.i("FILEpATH: ", "" + f.getPath());
                Log.i("STORED TO CACHE", "ok data stored to cache");
            }




            parsingComplete=false;





        }catch(Exception e){e.printStackTrace(); getFromCache();}

    }
    /**
     * Returns true only for status 200 with a non-empty body, which it leaves in data. Any
     * exception, such as having no network, sets limited_internet and returns false.
     */
    public boolean doTask(){


        try {
            Log.i("sucess","before calling getFromServer ");
            parsingComplete = true;
            data = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(base_url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            StatusLine statusLine = httpResponse.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            System.out.println("Code "+statusCode);
            if(statusCode == 200){
                HttpEntity entity = httpResponse.getEntity();
                InputStream content = entity.getContent();
                data = convertStreamToString(content);
                // convertStreamToString returns an empty string rather than null for an empty
                // body, so the isEmpty check is what rejects it.
                if(data==null || data.isEmpty()){
                    parsingComplete=false;
                    return false;

                }

                content.close();
            }else{
                parsingComplete=false;
                return false;
            }
        } catch (Exception e) {
            System.out.println("Exception");
            parsingComplete = false;
            limited_internet = true;
            e.printStackTrace();
            return false;

        }

        return true;
    }

    static String convertStreamToString(InputStream is) {
        // The \A delimiter only matches the start of input, so next() returns the whole stream as
        // one token. An empty stream has no token and gives an empty string.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
