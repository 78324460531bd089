/*
 * Performs plain HTTP GETs for the request package and returns the reply as text, as a stream, or
 * as a reachability flag. Each call builds a fresh DefaultHttpClient with its own thread-safe
 * connection manager, a 20-second connect timeout, and http and https schemes. When the network
 * type is neither empty nor wifi, requests go through the system default proxy. Only status 200
 * counts as success, plus 206 for ranged reads; other replies have their body consumed and give
 * null or false. Timeouts and I/O errors are logged and rethrown, except in openStreamFrom, which
 * lets them propagate unlogged.
 */
package com.ralnevio.v4.request;

import android.content.Context;
import android.net.Proxy;

import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpTransport {
	private Context context;
	private static HttpTransport instance;
	
	private HttpTransport(Context c) {
		this.context = c;
	}
	
	/**
	 * Created lazily on the first call; the Context given then is kept for the proxy check, and
	 * later arguments are ignored.
	 */
	public static HttpTransport getInstance(Context c) {
		if (null == instance) {
			instance = new HttpTransport(c);
		}
		return instance;
	}
	
	/**
	 * Reads the charset parameter from the first element of Content-Type, so "text/plain;
	 * charset=ISO-8859-1" yields ISO-8859-1, and falls back to UTF-8 when that parameter is
	 * absent. With no Content-Type header at all it returns null, and EntityUtils.toString then
	 * applies its own default.
	 */
	private String getCharset(HttpEntity entity) {
        String charset = null;  
        Header contentType = entity.getContentType();
        if (contentType != null) {
            HeaderElement[] values = contentType.getElements();
            if (values.length > 0) {
                NameValuePair param = values[0].getParameterByName("charset");
                if (param != null) {
                    charset = param.getValue();
                }
            }
            
            if (charset == null) {
            	charset = "UTF-8";
            }
        }
               
        return charset;
    }
	
	private HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, true);
        // Only the connect phase is limited to 20000 ms; no read timeout is configured here.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
         
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        
        DefaultHttpClient client = new DefaultHttpClient(conMgr, params);

        String networkType = NetworkUtils.getNetworkType(context);
		String host = null;
		// An empty network type or wifi means a direct connection. Other types use the system
		// default proxy host and port, and a null host also leaves the connection direct.
		if (networkType.equals("") || networkType.equals("wifi")) {
			//do nothing
		} else {
			host = Proxy.getDefaultHost();
		    int port = Proxy.getDefaultPort();
		    if(host != null) {
		    	Logger.debug(host + ":" + port);
			    HttpHost proxy = new HttpHost(host, port);
			    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		    }
		}
		
		return client;
	}
	
	/**
	 * 获取数据（字节流）
	 * @param url
	 * @return
	 * @throws ConnectTimeoutException
	 * @throws IOException
	 */
	public InputStream openStream(String url) throws ConnectTimeoutException, IOException {
		InputStream in = null;
		try {
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = createHttpClient().execute(httpget);
			// Any status other than 200 consumes the entity, which releases the connection, and
			// returns null. The caller owns a returned stream and must close it.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (response.getEntity() != null) response.getEntity().consumeContent();
				return in;
			}
			in = response.getEntity().getContent();
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
			throw e;
		} catch (IOException e) {
			Logger.error(e.toString());
			throw e;
		}
		return in;
	}
	/**
	 * 获取数据（字节流）
	 * @param request
	 * @param offset
	 * @return
	 * @throws IOException
	 */
	public InputStream openStreamFrom(String request, long offset) throws IOException {
		InputStream in = null;
		HttpGet httpget = new HttpGet(request);
		HttpClient httpClient = createHttpClient();
		// An offset above 0 asks for bytes from offset to the end; offset 1024 sends
		// "bytes=1024-". A server that ignores Range answers 200 with the whole body, and both
		// codes are accepted here.
		if (offset > 0) {
			httpget.addHeader("Range", "bytes=" + offset + "-");
		}
		HttpResponse response = httpClient.execute(httpget);
		int code = response.getStatusLine().getStatusCode();
		if (code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT) {
			if (response.getEntity() != null) response.getEntity().consumeContent();
			return in;
		}
		in = response.getEntity().getContent();
		return in;
	}
	/**
	 * 获取数据（文本）
	 * @param url
	 * @return
	 * @throws ConnectTimeoutException
	 * @throws IOException
	 */
	public String fetchText(String url) throws ConnectTimeoutException, IOException {
		String result = null;
		try {
			Logger.info(url);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = createHttpClient().execute(httpget);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (response.getEntity() != null) response.getEntity().consumeContent();
				return result;
			}
			HttpEntity resEntity = response.getEntity();		
			// The body is decoded with the charset from the response header, so a server reply
			// labelled with another charset is still read correctly.
			result = EntityUtils.toString(resEntity, getCharset(resEntity));
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
			throw e;
		} catch (IOException e) {
			Logger.error(e.toString());
			throw e;
		}
		
		return result;
	}
	/**
	 * 获取url信息
	 * @param url
	 * @return
	 * @throws ConnectTimeoutException
	 * @throws IOException
	 */
	public boolean isUrlReachable(String url) throws ConnectTimeoutException, IOException {
		boolean success = false;
		try {
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = createHttpClient().execute(httpget);
			// On 200 the body is left unread and true is returned; any other code consumes the
			// body and returns false.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (response.getEntity() != null) response.getEntity().consumeContent();
				return success;
			}
			else{
				success = true;
			}		

		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
			throw e;
		} catch (IOException e) {
			Logger.error(e.toString());
			throw e;
		}
		
		return success;
	}
}
