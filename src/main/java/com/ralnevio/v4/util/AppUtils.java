/*
 * Helpers and process-wide mutable state for the app: string cleaning and validation, bitmap
 * sampling and decoding, asset reading, device and network queries, time formatting and QR bitmap
 * generation. The public static fields hold update, profile and payment values that other code
 * reads and writes directly. Image loading runs decodeSampledBitmap, which uses
 * calculateInSampleSize, which rounds the raw factor from computeSampleSize. isEmpty builds on
 * cleanString, and Md5Util depends on isEmpty.
 */
package com.ralnevio.v4.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class AppUtils {
	
	/**
	 * Holds the default until setVersionSuffix replaces it; for example, "2.3.1" becomes "_2_3_1".
	 */
	public static String versionSuffix="_1_0";
	
	public static String latestVersion="";
	public static String updateUrl="";
	public static int forceUpdate=0;
	public static String updateInfo="";
	public static String nickname = "";
	public static String startPage = "WelcomePage";
	public static boolean userSyncIdle = true;
	public static boolean youmiSdkLoaded = false;
	public static String email = "";
	public static String phoneNumber = "";
	public static String password = "";
	public static String macAddress="";
	public static String address = "";
	public static String city = "";
	public static String realName = "";
	public static String bankCard = "";
	public static String orderNo = "";
	public static String imageUrl="";
	public static String title="";
	public static String content = "";
	public static String shareUrl = "";
	public static String avatarUrl="";
	public static int selectedIndex = 0;
	public static String prefsName="zff";
	
	/**
	 * Index 0 is empty, so a one-based type code can index this array directly; rechargeTypes has
	 * no such slot and starts at 0.
	 */
	public static String[] exchangeTypes={"","Q币兑换","话费兑换","支付宝兑换","财付通兑换"};
	public static String[] rechargeTypes={"Q币","话费充值","支付宝充值","财富通充值"};

	/**
	 * Suffixes are lowercase and keep the leading dot, because isImageFile lowercases the path's
	 * suffix and needs an exact match.
	 */
	private static ArrayList<String> imageSuffixes=new ArrayList<String>();
	
	static{
		imageSuffixes.add(".jpg");
		imageSuffixes.add(".jpeg");
		imageSuffixes.add(".png");
		imageSuffixes.add(".gif");
	}
	
	/**
	 * Both null and the literal text "null" map to ""; otherwise the string is trimmed and every
	 * "anyType{}" is removed, so " anyType{} " becomes "". Because the "null" check runs before
	 * trimming, " null " is returned as "null".
	 */
	public static String cleanString(String source){
		if(source==null||source.equals("null")){
			return "";
		}else{
			return source.trim().replace("anyType{}", "");
		}
	}

	/**
	 * Rounds the raw factor up to a power of two while it is at most 8, and up to a multiple of 8
	 * above that. For example, 3 becomes 4 and 11 becomes (11+7)/8*8 = 16. A raw factor of 0 or 1
	 * gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,maxNumOfPixels);
		int roundedSize;  
		if (initialSize <= 8) {  
		    roundedSize = 1;  
		    while (roundedSize < initialSize) {  
		        roundedSize <<= 1;  
		    }  
		 } else {  
		     roundedSize = (initialSize + 7) / 8 * 8;  
		  }  
		return roundedSize;  
	}
	
	/**
	 * Decodes in two passes: a bounds-only pass reads the dimensions, and the full decode then
	 * uses a sample factor that keeps the pixel count at or below reqWidth squared. For example,
	 * 4000x3000 with reqWidth 1000 gives ceil(sqrt(12)) = 4, which stays 4, so the result is
	 * 1000x750. It returns null when decoding throws.
	 */
	public static Bitmap decodeSampledBitmap(String filePath,int reqWidth) {
		Bitmap bitMap = null;  
		final BitmapFactory.Options options = new BitmapFactory.Options();  
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated; the flag has to be cleared before the second decode, or that decode returns
		// no bitmap either.
		options.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(filePath, options);  
		// A minSideLength of -1 turns off the side limit, so only the pixel-count bound decides
		// the factor.
		int size = calculateInSampleSize(options, -1, reqWidth*reqWidth);  
		options.inSampleSize = size;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		options.inPurgeable = true;
	    options.inTempStorage = new byte[12 * 1024];
	    FileInputStream inputStream=null;
	    try{
		    inputStream = new FileInputStream(filePath);
		    bitMap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }finally{
	    	try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    return bitMap;
	}
	
	/**
	 * Keeps the first ten digits of the millisecond clock; this equals whole seconds for as long
	 * as the millisecond count has thirteen digits.
	 */
	public static String getTimestamp(){
		long current=System.currentTimeMillis();
		return String.valueOf(current).substring(0, 10);
	}
		
	/**
	 * lowerBound is the smallest factor that brings w*h/f² under maxNumOfPixels. upperBound is the
	 * largest factor that keeps both sides at least minSideLength, or 128 when there is no side
	 * limit. Passing -1 turns a limit off. When the two bounds conflict, lowerBound wins so the
	 * pixel cap holds.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,  
			int minSideLength, int maxNumOfPixels) {  
		double w = options.outWidth;  		
		double h = options.outHeight;  
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));  
		if (upperBound < lowerBound) {  
			return lowerBound;  
		}  
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {  
			return 1;  
		} else if (minSideLength == -1) {  
			return lowerBound;  
		} else {  
			return upperBound;  
		}  
	}
	
	/**
	 * Reads the MediaStore DATA column for the uri. Any exception leaves the sentinel "error",
	 * including a null cursor or a row that is missing, so callers must test for that string
	 * rather than for null.
	 */
	public static String getImagePath(ContentResolver resolver,Uri uri){
		String path="error";
		try {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = MediaStore.Images.Media.query(resolver,uri, proj,null, null, null);
				int index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(index);
				cursor.close();
			} catch (Exception e) {
			}
			return path;
	}

	/**
	 * Re-encodes the asset logo.jpg as PNG bytes at filePath without changing the file name. It
	 * returns filePath on success and "" on any failure.
	 */
	public static String saveLogoToFile(AssetManager manager,String filePath){
			try {
				InputStream in=manager.open("logo.jpg");
				Bitmap bitmap=BitmapFactory.decodeStream(in);
				in.close();
				ByteArrayOutputStream bs=new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
				File file=new File(filePath);
				FileOutputStream outputStream=new FileOutputStream(file);
				outputStream.write(bs.toByteArray());
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				return "";
			}
		return filePath;
	}

	/**
	 * Takes an id from the file names in the referer asset folder, then appends the lines of
	 * referer/<id>.txt to buffer without line breaks. The id 0000000 returns "" and leaves buffer
	 * untouched. On any failure it returns the id found so far, and buffer may already be partly
	 * filled.
	 */
	public static String readRefererText(AssetManager assetManager,StringBuffer buffer){
		String refererId="";
		try {
			String assetFiles[] = assetManager.list("referer");
			for (int i=0;i<assetFiles.length;i++) {
				String file = assetFiles[i];
				// Names without a dot are skipped, and each later dotted name overwrites the id,
				// so the last one in list order wins.
				if(file.contains("."))
					refererId = file.substring(0,file.lastIndexOf("."));
			}
			if (refererId.equals("0000000")) {
				refererId = "";
				buffer.append("");
				return "";
			}else{
				BufferedReader reader=new BufferedReader(new InputStreamReader(assetManager.open("referer/"+refererId+".txt")));
				String line=null;
				while((line=reader.readLine())!=null){
					buffer.append(line);
				}
				reader.close();
			}
		} catch (Exception e) {
		}
		return refererId;
	}

	public static void attachFile(AssetManager assetManager, String filePath, Intent intent){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)&&!isEmpty(filePath)){
			try {
				Uri uri=Uri.fromFile(new File(filePath));
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns false for a null context and when there is no active network.
	 */
	public static boolean isNetworkAvailable(Context context){
		if(context!=null){
			ConnectivityManager cm=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo=cm.getActiveNetworkInfo();
			if(networkInfo!=null)
			return networkInfo.isAvailable();
		}
		return false;
	}
	
	/**
	 * Stores the result in the static macAddress as well as returning it; a missing WifiInfo or
	 * any exception sets it to "".
	 */
	public static String getMacAddress(Context context){
		try {
			WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo=wifiManager.getConnectionInfo();
			if(wifiInfo!=null){
				macAddress=wifiInfo.getMacAddress();
			}else
				macAddress="";
		} catch (Exception e) {
			macAddress="";
		}
		return macAddress;
	}
	
	/**
	 * Detects common emulator build properties.
	 */
	public static boolean isEmulator() {
		// One exact match on any of these properties is enough, and only DEVICE is compared
		// ignoring case.
		return "sdk".equals( android.os.Build.MODEL )
				|| "google_sdk".equals( android.os.Build.MODEL )
				|| "generic".equals( android.os.Build.BRAND )
				|| "virtual".equalsIgnoreCase( android.os.Build.DEVICE );
	}
	
	/**
	 * Returns true for null, whitespace-only text, the exact text "null", and text that is only
	 * "anyType{}" plus whitespace, because cleanString strips that marker.
	 */
	public static boolean isEmpty(String text){
		if(text==null||"".equals(AppUtils.cleanString(text))||"".equals(text.trim()))
			return true;
		else
			return false;
	}
	
	public static String getEncodedDeviceInfo(){
		String url="";
		try {
			// The brand:model text is URL-encoded, so the colon becomes %3A and spaces become '+'.
			// The raw text is used only if UTF-8 is reported as unsupported.
			url=URLEncoder.encode(new StringBuilder().append(Build.BRAND).append(":").append(Build.MODEL).toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			url=new StringBuilder().append(Build.BRAND).append(":").append(Build.MODEL).toString();
		}
		return url;
	}
	
	/**
	 * A null path makes the File constructor throw, and that exception is caught, so the result is
	 * false.
	 */
	public static boolean fileExists(String path){
		try {
			File file=new File(path);
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}
	
	public static String getDeviceInfo(){
		String deviceInfo=new StringBuilder().append(Build.BRAND).append(":").append(Build.MODEL).toString();
		return deviceInfo;
	}
	
	public static boolean isImageFile(String filePath){
		// The suffix runs from the last dot, so "a/B.JPG" yields ".jpg" and matches. A path with
		// no dot makes substring(-1) throw, and that exception is not caught here.
		String fileSuffix=filePath.substring(filePath.lastIndexOf(".")).trim().toLowerCase();
		if(imageSuffixes.contains(fileSuffix))
			return true;
		else
			return false;
	}
	
	public static boolean isEmail(String email){
		try {
			// Matches the whole string only; null input throws inside matches and ends as false.
			return Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*.\\w+([-.]\\w+)*", email);
		} catch (Exception e) {
		}
		return false;
	}
	
	public static boolean isMobileNumber(String number){
		boolean result=false;
		try {
			// Accepts exactly 11 digits: a 13x prefix, 15x except 154, or 180 or 185 to 189. For
			// example, "15912345678" passes and "15412345678" fails.
			String reg="((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}";
			result= Pattern.matches(reg, number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean isQqNumber(String number){
		boolean result=false;
		try {
			// Requires at least five digits with no leading zero: "10000" passes and "01234"
			// fails.
			String reg="[1-9][0-9]{4,}";
			result=Pattern.matches(reg, number);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Tests each character on its own against a class of ASCII and full-width punctuation and
	 * returns true at the first hit. Blank input returns false.
	 */
	public static boolean containsSpecialChar(String text){
		if(!isEmpty(text)){
			for(int i=0;i<text.length();i++){
				char ch=text.charAt(i);
				try {
					String reg="[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]*";
					boolean result= Pattern.matches(reg, String.valueOf(ch));
					if(result){
						return result;
					}
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	public static String formatTime(String time){
		// The input is in seconds and is scaled to milliseconds; non-numeric text throws
		// NumberFormatException to the caller.
		long timestamp=Long.parseLong(time)*1000;
		Date date=new Date(timestamp);
		return dateFormat.format(date);
	}
	
	public static void setVersionSuffix(String version){
		versionSuffix=new StringBuffer().append("_").append(version.replace(".", "_")).toString();
	}

	/**
	 * Static initialization sets this up during class loading, so formatTime can use it even
	 * though it is declared later. The pattern has no year and uses the default time zone.
	 */
	public static final SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
	
	//===========================================================
	//				QR Code generator					//
	//===========================================================
	private static int qrWidth = 320;
	/**
	 * The QR bitmap is a fixed 320x320 square.
	 */
	private static int qrHeight = 320;
	/**
	 * Null or empty input returns null. Otherwise ZXing encodes the text as UTF-8 into a bit
	 * matrix of the fixed size, and a WriterException also gives null.
	 */
	public static Bitmap createQrCode(String code){
		Bitmap bitmap=null;
		try {
			if (code == null || "".equals(code) || code.length() < 1)
				return null;
			Hashtable<com.google.zxing.EncodeHintType, String> hints = new Hashtable<com.google.zxing.EncodeHintType, String>();
			hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
			// 图像数据转换，使用了矩阵转换
			com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE,qrWidth, qrHeight, hints);
			// Holds 320*320 = 102,400 ARGB ints in row-major order, so pixel (x, y) sits at
			// y*qrWidth+x. Set modules become opaque black and all others opaque white.
			int[] pixels = new int[qrWidth * qrHeight];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < qrHeight; y++) {
				for (int x = 0; x < qrWidth; x++) {
					if (bitMatrix.get(x, y))
						pixels[y * qrWidth + x] = 0xff000000;
					else
						pixels[y * qrWidth + x] = 0xffffffff;
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
					Bitmap.Config.ARGB_8888);
			// The stride is qrWidth because the rows are packed back to back in the array.
			bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
		} catch (com.google.zxing.WriterException e) {
			bitmap=null;
		}
		return bitmap;
	}
	
	public static String formatTenThousand(String point){
		try {
			// Divides as float and appends 万, so "25000" becomes "2.5万" and "10000" becomes
			// "1.0万". Text that does not parse as an int comes back unchanged.
			int score=Integer.parseInt(point);
			point=String.valueOf((float)score/(float)10000)+"万";
		} catch (Exception e) {
		}
		return point;
	}
}
