/*
 * Blocking HTTP helpers. fetchStream sends a GET and returns the body stream only on status 200.
 * postForm sends URL-encoded form fields as UTF-8 and returns the response text.
 */
package app.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络连接工具类
 *
 */
public final class HttpUtil 
{
	
	 /**
	  * 以 GET 方式获取给定地址的数据流，响应码不是 200 时返回 null
	  */
	public static InputStream fetchStream(String urlString) throws IOException
    {
		// Stays null unless the status is 200; connection failures surface as IOException rather
		// than as null.
		InputStream stream = null;
		URL url = new URL(urlString);
		
		 System.out.println("GetInternetData-->"+urlString); 
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
       
		connection.setRequestMethod("GET");
        connection.setDefaultUseCaches(true); 
        // Connecting and reading each time out after 3000 ms, which throws an IOException to the
        // caller.
        connection.setConnectTimeout(3000);//设置超时时间为3秒
        connection.setReadTimeout(3000);   
        connection.setDoInput(true); 
	
		connection.connect();
		
		Log.d("GetInternetData", "true");
		 
		int responseCode = connection.getResponseCode();// 取得状态编码 ，200 OK 是成功
		if(responseCode == HttpURLConnection.HTTP_OK) {
			Log.d("GetInternetData", "true");  
			// The connection stays open on success, and the caller owns the stream and must close
			// it.
			stream = connection.getInputStream();// 以流方式获取数据
		} else {
			connection.disconnect();
		}
		return stream;
    }
	
	/**
	 * 根据 post 方式提交数据到服务器
	 */
	public static String postForm(String urlPath, List<? extends NameValuePair> params) {
		// Left empty when any exception is caught, so a failed post returns an empty string and
		// not an error.
		String returnString = "";
		HttpPost request = new HttpPost(urlPath); // 建立HttpPost对象
		try {
			// 设置要提交的表单参数
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				returnString = EntityUtils.toString(response.getEntity());
			} else {
				// On any status other than 200, the status line text is returned in place of a
				// body, so callers see it as ordinary text.
				returnString = response.getStatusLine().toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnString;
	}
}
