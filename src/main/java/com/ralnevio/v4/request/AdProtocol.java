/*
 * Builds the query strings sent to the ad server and parses its JSON replies into Ad, AdWall,
 * Assets or a plain score. The builders percent-encode string values and join fields with '&',
 * with no leading '?' because the caller adds it. The ad builders read device data through
 * DeviceInfo on every call. Parsers treat a top-level "code" of 200 as success: the ad parsers
 * return null or an empty wall otherwise, while the score parsers throw ChanceException carrying
 * the server's msg. Score requests carry a Unix-seconds timestamp, and the deduction request also
 * signs that same timestamp with an MD5 digest.
 */
package com.ralnevio.v4.request;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.v4.ad.AdConfig;
import com.ralnevio.v4.ad.ChanceException;
import com.ralnevio.v4.ad.DeviceInfo;
import com.ralnevio.v4.db.AppPrefs;
import com.ralnevio.v4.util.Md5Util;
import com.ralnevio.v4.model.Ad;
import com.ralnevio.v4.model.AdWall;
import com.ralnevio.v4.model.Assets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AdProtocol {
    /**
     * Field order is fixed and only the final sdkversion field has no trailing '&'. adPID and the
     * DeviceInfo strings must be non-null, because URLEncoder.encode rejects null with a
     * NullPointerException.
     */
    public static String buildAdRequestParams(Context c, String adPID, String gameID) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(adPID, "UTF-8")).append("&");
        sb.append("appid=").append(URLEncoder.encode(c.getPackageName(), "UTF-8")).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMacAddress(c), "UTF-8")).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getDeviceId(c), "UTF-8")).append("&");
        sb.append("sourcetype=").append(1).append("&");
        // An empty or null gameID drops the whole gameid field, not just its value, so the query
        // goes straight from sourcetype to netmode.
        if (!TextUtils.isEmpty(gameID)) {
            sb.append("gameid=").append(URLEncoder.encode(gameID, "UTF-8")).append("&");
        }
        sb.append("netmode=").append(DeviceInfo.getNetworkTypeCode(c)).append("&");
        sb.append("swidth=").append(DeviceInfo.getScreenWidth(c)).append("&");
        sb.append("sheight=").append(DeviceInfo.getScreenHeight(c)).append("&");
        sb.append("useragent=").append(encodedUserAgent()).append("&");
        sb.append("imsi=").append(URLEncoder.encode(DeviceInfo.getSubscriberId(c), "UTF-8")).append("&");
        sb.append("gmo=").append(encodedTimeZone()).append("&");
        sb.append("orientation=").append(DeviceInfo.getRotationAngle(c)).append("&");
        sb.append("sdkversion=").append("3.0.0");
        return sb.toString();
    }

    /**
     * Same fields in the same order as buildAdRequestParams, with page inserted just before
     * sdkversion. For example, page 2 ends the string with "page=2&sdkversion=3.0.0".
     */
    public static String buildAdRequestParamsPaged(Context c, String adPID, String gameID, int page) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(adPID, "UTF-8")).append("&");
        sb.append("appid=").append(URLEncoder.encode(c.getPackageName(), "UTF-8")).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMacAddress(c), "UTF-8")).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getDeviceId(c), "UTF-8")).append("&");
        sb.append("sourcetype=").append(1).append("&");
        if (!TextUtils.isEmpty(gameID)) {
            sb.append("gameid=").append(URLEncoder.encode(gameID, "UTF-8")).append("&");
        }
        sb.append("netmode=").append(DeviceInfo.getNetworkTypeCode(c)).append("&");
        sb.append("swidth=").append(DeviceInfo.getScreenWidth(c)).append("&");
        sb.append("sheight=").append(DeviceInfo.getScreenHeight(c)).append("&");
        sb.append("useragent=").append(encodedUserAgent()).append("&");
        sb.append("imsi=").append(URLEncoder.encode(DeviceInfo.getSubscriberId(c), "UTF-8")).append("&");
        sb.append("gmo=").append(encodedTimeZone()).append("&");
        sb.append("orientation=").append(DeviceInfo.getRotationAngle(c)).append("&");
        sb.append("page=").append(page).append("&");
        sb.append("sdkversion=").append("3.0.0");
        return sb.toString();
    }

    /**
     * key is sent as adpid and is also fed to sign. The signature covers the raw key, not its
     * URL-encoded form.
     */
    public static String buildReduceScoreParams(int score, int type, String key, Context c) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(key, "UTF-8")).append("&");
        sb.append("score=").append(score).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMacAddress(c), "UTF-8")).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getDeviceId(c), "UTF-8")).append("&");
        // Like the client methods, this fills the shared AdConfig.gameId once from AppPrefs;
        // gameid is still omitted if that value stays empty.
        if (TextUtils.isEmpty(AdConfig.gameId)) {
            AdConfig.gameId = AppPrefs.getAccountId(c);
        }
        if (!TextUtils.isEmpty(AdConfig.gameId)) {
            sb.append("gameid=").append(URLEncoder.encode(AdConfig.gameId, "UTF-8")).append("&");
        }
        // Reading the clock once keeps the ts field and the signature on the same second. Two
        // separate reads could straddle a boundary, for instance ts=1000 sent while 1001 was
        // signed.
        long ts = System.currentTimeMillis() / 1000;
        sb.append("ts=").append(ts).append("&");
        sb.append("sdkversion=").append("3.0.0").append("&");
        // The signature is the last field and has no trailing '&'.
        sb.append("sign=").append(sign(key, ts));
        return sb.toString();
    }

    /**
     * Carries adpid, mac, imei, an optional gameid, ts and sdkversion, and has no signature field.
     */
    public static String buildScoreSearchParams(int score, String key, Context c) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(key, "UTF-8")).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMacAddress(c))).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getDeviceId(c))).append("&");
        if (TextUtils.isEmpty(AdConfig.gameId)) {
            AdConfig.gameId = AppPrefs.getAccountId(c);
        }
        if (!TextUtils.isEmpty(AdConfig.gameId)) {
            sb.append("gameid=").append(URLEncoder.encode(AdConfig.gameId, "UTF-8")).append("&");
        }
        sb.append("ts=").append(System.currentTimeMillis() / 1000).append("&");
        sb.append("sdkversion=").append("3.0.0");
        return sb.toString();
    }


    /**
     * Builds brand/model/android/release from Build and encodes it, so the slashes come out as
     * %2F. If that throws, the fixed default string is encoded instead. If that also fails, the
     * unencoded default is returned.
     */
    private static String encodedUserAgent() {
        String temp = "samsung/GT-I9500/android/4.4.2";
        
        try {
            temp = URLEncoder.encode(android.os.Build.BRAND + "/" + android.os.Build.MODEL + "/" + "android/" + android.os.Build.VERSION.RELEASE, "UTF-8");
        } catch (Exception e) {
            try {
                temp = URLEncoder.encode(temp, "UTF-8");
            } catch (UnsupportedEncodingException ee) {
                ee.printStackTrace();
            }
        }
        
        return temp;
    }

    /**
     * Uses the short standard-time name of the default zone; a name such as GMT+08:00 is encoded
     * to GMT%2B08%3A00. On any exception the fixed GMT+08:00 is encoded instead, and if even that
     * fails the plain initial "GMT" remains.
     */
    private static String encodedTimeZone() {
        String temp = "GMT";
        try {
            temp = URLEncoder.encode(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT), "UTF-8");
        } catch (Exception e) {
            try {
                temp = URLEncoder.encode("GMT+08:00", "UTF-8");
            } catch (UnsupportedEncodingException ee) {
                ee.printStackTrace();
            }
        }
        return temp;
    }

    public static Ad parseAdItem(String json) throws JSONException {

        JSONTokener jsonTokener = new JSONTokener(json);
        // nextValue is cast to JSONObject, so a reply whose top level is an array or a bare string
        // raises ClassCastException rather than JSONException. A missing code reads as 0 and
        // yields null.
        JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
        int code = jsonObject.optInt("code");
        if (200 == code) {
        	
            // Here data must be a single object, whereas parseAdList reads the same key as an
            // array.
            JSONObject item = jsonObject.optJSONObject("data");

            if (item != null) {
                Ad ad = new Ad();
                ad.setIconUrl(item.optString("imageurl"));
                ad.setShowUrl(item.optString("impressedurl"));
                ad.setClickUrl(item.optString("clickurl"));
                
                ad.setWidth(item.optInt("swidth"));
                ad.setHeight(item.optInt("sheight"));
                ad.setImapmonitorurl(item.optString("imapmonitorurl"));
                ad.setClickmonitorurl(item.optString("clickmonitorurl"));              
                return ad;
            }
        }

        return null;
    }

    /**
     * The wall is created up front, so a parse that does not throw always returns non-null. Its
     * fields keep their defaults when code is not 200 or data is missing, and unit, msg and
     * hasNext are set only when data is an array.
     */
    public static AdWall parseAdList(String json) throws JSONException {
        AdWall adw = new AdWall();
        JSONTokener jsonTokener = new JSONTokener(json);
        JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
        int code = jsonObject.optInt("code");
        if (200 == code) {

            JSONArray items = jsonObject.optJSONArray("data");
            List<Ad> ads = new ArrayList<Ad>();
            if (items != null) {

                // Array entries that are not objects are skipped, so the list can be shorter than
                // the array. Missing fields become empty strings from optString and 0 from optInt.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        Ad ad = new Ad();
                        ad.setIconUrl(item.optString("logo"));
                        ad.setName(item.optString("title"));
                        ad.setPackageName(item.optString("packagename"));
                        ad.setPresent(item.optString("actiondesc"));
                        ad.setScore(item.optInt("score"));
                        ad.setShowUrl(item.optString("impressedurl"));
                        ad.setClickUrl(item.optString("clickurl"));
                        
                        ad.setCpapostkey(item.optString("cpapostkey"));
                        ad.setDesdetail(item.optString("desdetail"));
                        ad.setDetailimgs(item.optString("detailimgs"));
                        ad.setSize(item.optString("appsize"));
                        ads.add(ad);
                    }
                }

                adw.setAdList(ads);
                adw.setUnit(jsonObject.optString("unit"));
                adw.setMsg(jsonObject.optString("msg"));
                // Only the integer 1 means more pages follow; 0, a missing field or any other
                // value reads as false.
                boolean hasNext = (jsonObject.optInt("hasnext") == 1);
                adw.setHasNext(hasNext);
            }

        }
        return adw;
    }

    /**
     * Returns the score field for code 200, or 0 if that field is missing. Any other code throws
     * ChanceException with the server's msg, and a missing code counts as 0. The msg may be an
     * empty string.
     */
    public static int parseScore(String json) throws ChanceException, JSONException {
        JSONTokener jsonTokener = new JSONTokener(json);
        JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
        if (null == jsonObject) {
            throw new ChanceException("null");
        }

        int code = jsonObject.optInt("code");
        if (200 != code) {
            throw new ChanceException(jsonObject.optString("msg"));
        }

        return jsonObject.optInt("score");
    }

    // sign = md5(timestamp + adpid + secret)
    private static String sign(String key, long ts) {
        // The decimal timestamp is followed directly by the raw key and then the constant, with no
        // separators; for ts 1000 and key "ab" the hashed text begins "1000ab". Md5Util decides
        // the form of the digest string.
        StringBuilder sb = new StringBuilder();
        sb.append(ts).append(key).append("YOUR_SIGN_SECRET");
        return Md5Util.md5(sb.toString());
    }

    /**
     * Applies the same code check as parseScore and also copies msg into the returned Assets. The
     * Assets object is built before the checks and is dropped if they throw.
     */
    public static Assets parseScoreResult(String json) throws ChanceException, JSONException {
        JSONTokener jsonTokener = new JSONTokener(json);
        JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
        Assets assets = new Assets();
        if (null == jsonObject) {
            throw new ChanceException("null");
        }

        int code = jsonObject.optInt("code");
        if (200 != code) {
            throw new ChanceException(jsonObject.optString("msg"));
        }

        assets.setScore(jsonObject.optInt("score"));
        assets.setMsg(jsonObject.optString("msg"));
        return assets;
    }
}
