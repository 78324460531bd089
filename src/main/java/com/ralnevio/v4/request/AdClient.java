/*
 * Gives app code one entry point to the ad server. Each method builds query parameters with
 * AdProtocol, fetches the reply text through HttpTransport, and hands that text back to AdProtocol
 * for parsing. Both this class and HttpTransport are reached through getInstance with the Context
 * stored here, so the first Context passed in serves every later call. The ad methods and the
 * score parameter builders fill the shared static AdConfig.gameId from AppPrefs when it is empty,
 * and later calls reuse that value. Failures are logged and become null returns, except where a
 * ChanceException is thrown.
 */
package com.ralnevio.v4.request;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.ChanceException;
import com.ralnevio.v4.db.AppPrefs;
import com.ralnevio.v4.util.Logger;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.AdWall;
import com.ralnevio.v4.model.Assets;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class AdClient {
	private Context context;
	private static AdClient instance;
	
	private AdClient(Context c) {
		context = c;
	}
	
	/**
	 * Creates the client lazily on the first call and keeps the Context given then; once an
	 * instance exists, the argument of every later call is ignored.
	 */
	public static AdClient getInstance(Context c) {
		if (null == instance) {
			instance = new AdClient(c);
		}
		return instance;
	}
	/**
	 * 扣除虚拟币
	 * @param score
	 * @param type
	 * @param adId
	 * @return
	 * @throws ChanceException
	 */
	public int reduceScore(int score, int type, String adId) throws ChanceException {
		// Returns the balance parsed from the reply. A null body, a literal "fail" reply, or any
		// timeout, JSON or I/O error falls through to the ChanceException at the end. A
		// ChanceException raised by parseScore for a non-200 code is not caught here, so it
		// reaches the caller with the server's msg.
		try {
			String params = AdProtocol.buildReduceScoreParams(score, type, adId, context);
			String result = HttpTransport.getInstance(context).fetchText("http://score.adserver.example/score/reducescore?" + params);
			if (result != null && !result.equalsIgnoreCase("fail")) {
				Logger.info("subScore: " + result);
				return AdProtocol.parseScore(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		}
		throw new ChanceException("null");
	}
	/**
	 * 获取广告内容
	 * @param adId
	 * @return
	 */
	public Ad requestAd(String adId) {
		try {
			// Filling the shared gameId here lets later requests skip the preference read; if
			// AppPrefs also gives an empty value, the builder leaves the gameid parameter out.
			if (TextUtils.isEmpty(AdConfig.gameId)) {
				AdConfig.gameId = AppPrefs.getAccountId(context);
			}
			String params = AdProtocol.buildAdRequestParams(context, adId, AdConfig.gameId);
			String url = "http://request.adserver.example/rad?" + params;
			Logger.debug(url);
			String result = HttpTransport.getInstance(context).fetchText(url);
			
			// fetchText returns null for any non-200 status, and the exception that then arises
			// here is caught by the last handler, so that case also ends in a null return.
			if (!result.equalsIgnoreCase("fail")) {
				Logger.debug(result);
				// parseAdItem itself returns null when the code is not 200 or data is absent, so
				// callers cannot tell that case from a transport failure.
				return AdProtocol.parseAdItem(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		}
		catch (JSONException e) {
			Logger.error(e.toString());
		}
		catch (IOException e) {
			Logger.error(e.toString());
		} 
		catch (Exception e) {
			Logger.error(e.toString());
		}
		
		return null;
	}
	/**
	 * 获取广告列表
	 * @param adId
	 * @param page
	 * @return
	 */
	public AdWall requestAdList(String adId, int page) {
		try {
			if (TextUtils.isEmpty(AdConfig.gameId)) {
				AdConfig.gameId = AppPrefs.getAccountId(context);
			}
			// The page number is passed through unchanged; no range is checked on this side.
			String params = AdProtocol.buildAdRequestParamsPaged(context, adId, AdConfig.gameId, page);
			String url = "http://request.adserver.example/rad?" + params;
			Logger.debug(url);
			String result = HttpTransport.getInstance(context).fetchText(url);
			
			if (!result.equalsIgnoreCase("fail")) {
				Logger.debug(result);
				// parseAdList returns an empty AdWall rather than null when the server code is not
				// 200, so null from this method means the request or the parse failed.
				return AdProtocol.parseAdList(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		}
		catch (JSONException e) {
			Logger.error(e.toString());
		}
		catch (IOException e) {
			Logger.error(e.toString());
		} 
		catch (Exception e) {
			Logger.error(e.toString());
		}
		
		return null;
	}
	/**
	 * 获取虚拟币
	 * @param score
	 * @param adId
	 * @return
	 * @throws ChanceException
	 */
	public Assets searchScore(int score, String adId) throws ChanceException {
		try {
			String params = AdProtocol.buildScoreSearchParams(score, adId, context);
			String result = HttpTransport.getInstance(context).fetchText("http://score.adserver.example/score/searchscore?" + params);
			// A non-200 code makes parseScoreResult throw ChanceException, which propagates to the
			// caller. Timeouts, JSON errors and I/O errors return null instead, as does a null or
			// "fail" body.
			if (result != null && !result.equalsIgnoreCase("fail")) {
				Logger.info("getAssets: " + result);
				return AdProtocol.parseScoreResult(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		}
		return null;
	}
	/**
	 * 上报CPA
	 * @param key
	 * @return
	 */
	public boolean postCpaAction(String key) {
		boolean success = false;
		try {
			String url = "http://call.adserver.example/cpapost?cpapostkey=" + key;
			// True means only that the server answered with HTTP 200; the body is not read. Any
			// exception, including a timeout, leaves the result false.
			success = HttpTransport.getInstance(context).isUrlReachable(url);
		}
		catch (Exception e) {
			Logger.error("" + e.toString());
		}
		return success;
	}
	/**
	 * 预取文件
	 * @param url
	 */
	public void prefetchUrl(String url) {
		if (null == url || "".equals(url))
			return;
		try {
			// The returned stream is discarded, so this only issues the GET. A non-200 reply
			// yields null from openStream, and errors are logged rather than thrown.
			HttpTransport.getInstance(context).openStream(url);
		}
		catch (Exception e) {
			Logger.error("" + e.toString());
		}
	}
}
