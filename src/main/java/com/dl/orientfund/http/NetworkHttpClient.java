/*
 * Wraps one static Apache Commons HttpClient shared by every instance. The first constructor
 * creates it, and clear drops it so the next construction builds a fresh one. post sends a
 * form-encoded POST and postFile a multipart POST, both to a fixed base address. Both turn
 * connect, read and protocol failures into an Exception carrying one network-error message, and
 * release the connection in finally. httpsPost instead uses HttpsURLConnection with the parameters
 * URL-encoded into the query string, and returns null on failure. packageGetMethod is a static
 * helper that joins preformatted parameter strings onto a URI.
 */
package com.dl.orientfund.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class NetworkHttpClient {
	/**
	 * Both timeouts are in milliseconds; this one applies to opening connections through the
	 * connection manager.
	 */
	private static final int CONNECTION_TIMEOUT = 5000;
	/**
	 * Socket read timeout, set on each PostMethod in createPostMethod rather than on the client.
	 */
	private static final int SO_TIMEOUT = 5000;

	/**
	 * Static, so all instances share one client and its multithreaded connection pool.
	 */
	private static HttpClient httpClient = null;

    /**
     * Used for the client's content charset, for StringPart values and for URL encoding; the
     * client-level setting comes from whichever instance created the client.
     */
    private String charset = "UTF-8";

	public NetworkHttpClient() {
        initHttpClient();
	}

    private void initHttpClient() {
        // The null check means the client is built once and then reused, until clear resets it.
        if (httpClient == null) {
            MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
            httpClient = new HttpClient(connectionManager);
            httpClient.getHttpConnectionManager().getParams()
                    .setConnectionTimeout(CONNECTION_TIMEOUT);
            httpClient.getParams().setParameter(
                    HttpMethodParams.HTTP_CONTENT_CHARSET, charset);
        }
    }

	public static void clear(){
		httpClient = null;
	}

    public String post(String path, Map<String, String> params) throws Exception{

        // Relative paths get the base address prefixed, for example
        // deploy/servicephone!getServicePhone; any path starting with the letters http is used as
        // is.
        String uri = !path.startsWith("http")? "https://app.service.example/middleware/" + path:path;
        System.nanoTime();
        PostMethod postMethod = createPostMethod(uri);
        // A null map becomes empty, giving zero pairs and an empty body.
        if(params == null){
            params = new HashMap<String,String>();
        }

        // j advances once per entry, so every slot is filled; a null value is sent as an empty
        // string, so {a: null} becomes a=.
        NameValuePair[] pairs = new NameValuePair[params.size()];
        int j = 0;
        for(Map.Entry<String,String> entry : params.entrySet()){
            if(entry.getValue() == null){
                pairs[j] = new NameValuePair(entry.getKey(),"");
                j++;
            }else{
                pairs[j] =  new NameValuePair(entry.getKey(),entry.getValue());
                j++;
            }
        }
        // PostMethod sends these pairs URL-encoded as an application/x-www-form-urlencoded body.
        postMethod.setRequestBody(pairs);

        StringBuilder sb = new StringBuilder("?");
        for(NameValuePair pair:pairs){
            sb.append(pair.getName()+"="+pair.getValue()+"&");
        }
        String result = "";
        try {
            // Only status 200 counts as success, and the body is read before finally releases the
            // connection.
            int getCod = httpClient.executeMethod(postMethod);
            if (getCod == 200)
                result = postMethod.getResponseBodyAsString();
            else
                throw new RequestException("网络错误或服务器维护中");

        } catch(ConnectTimeoutException ex) {
            throw new Exception("网络错误或服务器维护中");
        } catch(SocketTimeoutException ex){
            throw new Exception("网络错误或服务器维护中");
        }catch(HttpException ex){
            throw new Exception("网络错误或服务器维护中");
        }catch (IOException e) {
            e.printStackTrace();
            throw new Exception("网络错误或服务器维护中");
        }finally {
            // Returning the connection to the pool on every path keeps the multithreaded manager
            // from running out of connections.
            postMethod.releaseConnection();
        }
        return result;
    }

    public String postFile(String path, Map<String, String> params, Map<String, File> fileParams) throws Exception {
        // Unlike post, this always prefixes the base address, even to full URLs.
        String uri = "https://app.service.example/middleware/" + path;
        System.nanoTime();
        PostMethod postMethod = createPostMethod(uri);
        int paLen = params == null ? 0 : params.size();// 上传的表单参数部分 ，将表单中的每个参数组成一个Part对象
        // 上传文件部分，将表单中的每个文件组成一个FilePart对象
        int fiLen = fileParams == null ? 0 : fileParams.size();
        // A null map counts as zero, so with no parameters and no files the array is empty.
        Part[] xparts = new Part[paLen + fiLen];

        int i = 0;
        if (params != null) {
            for (String name : params.keySet()) {
                // String.valueOf turns a null value into the text null, so {a: null} sends a=null.
                Part part = new StringPart(name, String.valueOf(params
                        .get(name)), charset);
                xparts[i++] = part;
            }
        }
        if (fileParams != null) {
            for (String name : fileParams.keySet()) {

                try {
                    // If a file is missing the upload stops and the error goes to the caller.
                    Part part = new FilePart(name, fileParams.get(name));
                    xparts[i] = part;
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    // The rethrow happens before executeMethod, so no connection has been taken
                    // yet.
                    throw e1;
                }
                i++;
            }

        }

        // The entity takes its boundary and content settings from the method's params.
        MultipartRequestEntity multipartRequestEntity = new MultipartRequestEntity(
                xparts, postMethod.getParams());
        postMethod.setRequestEntity(multipartRequestEntity);

        String result = "";
        try {
            int getCod = httpClient.executeMethod(postMethod);
            if (getCod == 200)
                result = postMethod
                        .getResponseBodyAsString();
            else
                throw new Exception("网络错误或服务器维护中");

        } catch(ConnectTimeoutException ex) {
            throw new Exception("网络错误或服务器维护中");
        } catch(SocketTimeoutException ex){
            throw new Exception("网络错误或服务器维护中");
        }catch(HttpException ex){
            throw new Exception("网络错误或服务器维护中");
        }catch (IOException e) {
            e.printStackTrace();
            throw new Exception("网络错误或服务器维护中");
        }
        finally {
        	postMethod.releaseConnection();
        }

        return result;
    }

    private static PostMethod createPostMethod(String uri) {
        PostMethod postMethod = new PostMethod(uri);
        // Each request gets the read timeout and asks for a persistent connection, so pooled
        // connections can be reused.
        postMethod.getParams().setSoTimeout(SO_TIMEOUT);
        postMethod.setRequestHeader("Connection", "Keep-Alive");
        return postMethod;
    }

    /**
     * Values are appended unencoded: packageGetMethod("u", "a=1", "b=2") gives u?a=1&b=2&, and
     * with no params it gives u?.
     */
    public static String packageGetMethod(String uri,String... params){
        StringBuffer sb = new StringBuffer(uri);
        sb.append("?");

        for (String s:params){
            sb.append(s);
            sb.append("&");
        }

        return sb.toString();
    }

    /**
     * Parameters go in the URL, not the body, URL-encoded; returns null on any failure
     * instead of throwing.
     */
    public  String httpsPost(String urlString,Map<String, String> params) {

        String result = null;
        // The assignment also rewrites urlString; with null params the suffix is empty and the URL
        // is unchanged, while {q: "a b"} appends ?q=a+b&.
        String getUrlString = urlString += buildQueryString(params);

        try{
            URL url = new URL( getUrlString );
            // The cast needs an https URL; an http URL throws ClassCastException, which the catch
            // turns into a null result.
            HttpsURLConnection conn= (HttpsURLConnection)url.openConnection();

        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();

        //获取返回的数据
        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        StringBuffer responsReader = new StringBuffer();
        String tempString;
        // readLine strips line breaks, so a multi-line response comes back joined into one line.
        while((tempString=br.readLine())!=null){
            responsReader.append(tempString);
        }
        result = responsReader.toString();
        }catch (Exception e){
            Log.e("",e.getMessage());
        }
        return result;
    }

    /**
     * Keys and values are encoded in the instance charset, and each pair ends with &; a null value
     * becomes the text null before encoding.
     */
    private String buildQueryString(Map<String, String> params){
        StringBuffer sb = new StringBuffer("?");
        if( params != null ){
            for ( Map.Entry<String,String> entry:params.entrySet()){
                try {
                    sb.append(URLEncoder.encode(entry.getKey(), charset) + "="
                            + URLEncoder.encode(String.valueOf(entry.getValue()), charset) + "&");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this wrapping only matters if charset is
                    // changed to an unknown name.
                    throw new RuntimeException(e);
                }
            }
        }else{
            return "";    //如果没有参数，则返回基础URL
        }
        return sb.toString();
    }

}
