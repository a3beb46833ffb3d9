package com.c.a.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.List;
import java.util.UUID;

import com.misator.logging.Logger;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Class used to perform HTTP(S) POST requests and some device and application checks.
 */
public class HttpUtils {

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constants.
	////////////////////////////////////////////////////////////////////////////////////////////////

	/** TAG. */
	static final String TAG = HttpUtils.class.getSimpleName();

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data.
	////////////////////////////////////////////////////////////////////////////////////////////////

	static String keyStoreAsset;

	static String keyStorePassword;

	static String trustStoreAsset;

	static String trustStorePassword;

	static List allowedHosts;

	static KeyStore keyStore;

	static KeyStore trustStore;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Format duration from seconds to MM:SS string.
	 * 
	 * @param duration
	 *            The duration in seconds.
	 * @return The duration formatted as MM:SS.
	 */
	public static String formatDuration(float duration) {

		// Minutes are truncated and not capped at 59: 3700 s gives 61 minutes and 40 seconds,
		// shown as "61:40".
		final int minutes = (int)(duration / 60);
		final int seconds = (int)(duration - minutes * 60);

		return new StringBuilder().append(minutes < 10 ? "0" : "").append(minutes).append(":")
				.append(seconds < 10 ? "0" : "").append(seconds).toString();
	}

	public static String formatMessage(String message, Object... arguments) {

		// Single quotes are doubled so MessageFormat keeps them as literal apostrophes instead of
		// opening a quoted section. For example, "it's {0}" becomes "it''s {0}", and {0} still
		// expands.
		return MessageFormat.format(message.replaceAll("'", "''"), arguments);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////////////////////

	@SuppressWarnings("unchecked")
	public static Enum nextEnum(Enum value) {

		// Returns the next constant and wraps from the last back to the first. With 3 constants,
		// ordinal 2 gives ordinal 0. A null argument throws NullPointerException.
		return value.getClass().getEnumConstants()[(value.ordinal() + 1)
				% value.getClass().getEnumConstants().length];
	}

	/**
	 * Runs the specified {@link Runnable} on the current thread's looper after a delay of 500 ms.
	 * 
	 * @param runnable
	 *            The {@link Runnable} to execute.
	 */
	public static final void runDelayed(Runnable runnable) {

		final long uiRefresh = 500L;
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		if (uiRefresh < 0L)
			runnable.run();
		else
			new Handler().postDelayed(runnable, uiRefresh);
	}

	/**
	 * Check if the encoded UUID of this device is present in the given list.
	 * 
	 * @param context
	 *            The {@link Context}.
	 * @param blockedDevices
	 *            The list of encoded device UUIDs.
	 * @return True if the encoded UUID of this device is present in the list.
	 */
	public static boolean isDeviceListed(Context context, List blockedDevices) {

		// The list is compared against the encoded UUID, so it must hold encoded values. A null
		// list throws NullPointerException.
		String deviceUuid = getDeviceUuid(context);

		String uuid = StringEncoder.encode(deviceUuid);
		return blockedDevices.contains(uuid);
	}

	/**
	 * Generate a unique ID (UUID) for the device. <br>
	 * Based on Android ID, device ID and SIM serial number.
	 * 
	 * @param context
	 *            The {@link Context} to use.
	 * @return The unique ID for the device.
	 */
	public static String getDeviceUuid(Context context) {

		// Reading the device ID and SIM serial needs the phone-state permission, or these calls
		// fail.
		TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null identifier into the text "null" instead of throwing,
		// so a missing value still hashes to a fixed number.
		String imei = "" + manager.getDeviceId();

		String imsi = "" + manager.getSimSerialNumber();

		String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// High 64 bits are the Android ID hash. Low 64 bits hold the device ID hash in the top 32,
		// ORed with the SIM hash. The SIM hash is sign-extended first, so a negative one sets all
		// top 32 bits. Changing this layout changes every device's UUID, and already encoded
		// values stop matching.
		long uuidHi = androidId.hashCode();
		long uuidLo = (((long)imei.hashCode()) << 32);
		uuidLo |= imsi.hashCode();

		UUID deviceUuid = new UUID(uuidHi, uuidLo);
		return deviceUuid.toString();
	}

	/**
	 * Return the hash code of main signature of the application.
	 * 
	 * @param context
	 *            The {@link Context} to use.
	 * @return The hash code of main signature of the application, or -1 on error.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static int getSignatureHash(Context context) {

		// -1 is the error result for any failure below.
		int signatureHash = -1;
		try {
			// Method names are looked up by reflection from encoded strings.
			String contextMethodName = StringEncoder.decode("Z2V0UGFja2FnZU1hbmFnZXI=");
			String resultMethodName = StringEncoder.decode("Z2V0UGFja2FnZUluZm8=");

			Method method = context.getClass().getMethod(contextMethodName);
			Object target = method.invoke(context);

			method = target.getClass().getMethod(resultMethodName, String.class,
					Integer.TYPE);
			Object packageInfo = method.invoke(target, context.getPackageName(),
					PackageManager.GET_SIGNATURES);

			Signature[] signatures = ((PackageInfo)packageInfo).signatures;

			// Only the first signature counts. An empty array throws here, and the method then
			// returns -1.
			signatureHash = signatures[0].hashCode();

		} catch (Exception ex) {
			if (Logger.isWarningEnabled()) {
				Logger.warnWithThrowable(TAG, "getApplicationSignatureHash(...) KO: " + ex, ex);
			}
			// Return -1: see below.
		}

		return signatureHash;
	}

	/**
	 * Check signature of the application with given hash code, computed from
	 * PackageInfo.signatures.
	 * 
	 * @param context
	 *            The {@link Context} to use.
	 * @return True if the signature of the application is the one waited.
	 */
	public static boolean checkSignatureHash(Context context) {

		// Expected signature hash.
		boolean valid = (getSignatureHash(context) == -2018632994);
		// An error yields -1, which never equals the expected value, so any failure counts as
		// invalid.
		if (!valid) {
			if (Logger.isDebugEnabled()) {
				Logger.debug(TAG, "checkApplicationSignatureHash(...) KO !");
			}
		}
		return valid;
	}

	/**
	 * Compute the flag FLAG_DEBUGGABLE of the currently running application. <br>
	 * This is useful to detect if the current application is a release version or a debug version.
	 * 
	 * @param context
	 *            The {@link Context} to use.
	 * @return The flag FLAG_DEBUGGABLE to determine if the the currently running application is a
	 *         release version or a debug version.
	 */
	public static boolean isDebuggable(Context context) {

		boolean debuggable = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		if (Logger.isDebugEnabled()) {
			Logger.debug(TAG, "isApplicationDebuggable(...) -> " + debuggable);
		}
		return debuggable;
	}

	/**
	 * Tell if network is available. <br>
	 * <br>
	 * Need the following permission:
	 * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
	 * 
	 * @param context
	 *            The {@link Context} to use.
	 * @return True if network is available. False otherwise.
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// This only checks that an active network exists, not that it is connected or can reach a
		// server.
		return (network != null);
	}

	public static HttpResponse postForm(Context context, String url, List paramsForm) {

		return executePost(context, url, paramsForm);
	}

	/**
	 * Every failure is logged and rethrown as an undeclared IOException with the original cause.
	 * Callers can catch it even though the signature does not show it.
	 */
	private static HttpResponse executePost(Context context, String url, List params) {

		try {
			long requestStart = System.currentTimeMillis();

			// The connection manager registers https as well as http, so even plain http requests
			// fail when configure was not called first.
			HttpClient httpClient = new TrustedHttpClient(context);

			HttpPost httpPost = new HttpPost(url);
			if (params != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(params));
			}
			if (!StringUtils.isBlank(null) && !StringUtils.isBlank(null)) {
				httpPost.setHeader("Authorization", "Basic "
						+ StringEncoder.encode(StringEncoder.decode(null)
								+ ":" + StringEncoder.decode(null)));
			}

			HttpParams httpParams = httpClient.getParams();
			// 20000 ms applies both to connecting and to each wait for data, so a stalled server
			// fails the call after 20 s of silence.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000); // Default: 0.
			HttpConnectionParams.setSoTimeout(httpParams, 20000); // Default: 0.
			httpParams.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.RFC_2109);

			HttpContext httpContext = new BasicHttpContext();

			// Taken before execute, so the first logged figure covers only setup, and the second
			// covers connecting, sending and receiving.
			long requestEnd = System.currentTimeMillis();

			// The response body is left unread, and the caller must consume it before this client
			// can make another request.
			HttpResponse httpResponse = httpClient.execute(httpPost, httpContext);

			long responseEnd = System.currentTimeMillis();

			if (Logger.isDebugEnabled()) {
				Logger.debug(TAG, new StringBuilder("getHttpResponse(...) OK with request of ")
						.append(httpPost.getEntity() == null ? 0 : httpPost.getEntity().getContentLength())
						.append(" bytes and response of ")
						.append(httpResponse.getEntity() == null ? 0 : httpResponse.getEntity().getContentLength())
						.append(" bytes in ")
						.append(requestEnd - requestStart).append("+").append(responseEnd - requestEnd)
						.append(" ms.").toString());
			}
			return httpResponse;

		} catch (Exception ex) {
			Logger.errorWithThrowable(TAG, "getHttpResponseEntity() KO: " + ex, ex);
			IOException exception = new IOException("getHttpResponseEntity() KO: " + ex);
			exception.initCause(ex);
			throw sneakyThrow(exception);
		}
	}

	public static HttpResponse uploadFile(String url, File file) {

		return executeUpload(url, file);
	}

	private static HttpResponse executeUpload(String url, File file) {

		try {
			long requestStart = System.currentTimeMillis();

			// A plain client is used here, so HTTPS uploads use platform defaults, not the stores
			// and host list given to configure.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			FileEntity entity = new FileEntity(file, "application/octet-stream");
			httpPost.setEntity(entity);
			if (!StringUtils.isBlank(null) && !StringUtils.isBlank(null)) {
				httpPost.setHeader("Authorization", "Basic "
						+ StringEncoder.encode(StringEncoder.decode(null)
								+ ":" + StringEncoder.decode(null)));
			}
			// The entity set below replaces the FileEntity above, so only the multipart body with
			// part name "file" is sent.
			MultipartEntity mpEntity = new MultipartEntity();

			FileBody cbFile = new FileBody(file, "application/octet-stream");
			mpEntity.addPart("file", cbFile);
			httpPost.setEntity(mpEntity);
			// md5Hex needs a byte array; the header value is 32 lowercase hex characters.
			httpPost.addHeader("X-MD5", md5Hex(FileUtils.readFileToByteArray(file)));

			HttpParams httpParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000); // Default: 0.
			HttpConnectionParams.setSoTimeout(httpParams, 20000); // Default: 0.
			httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			long requestEnd = System.currentTimeMillis();

			HttpResponse httpResponse = httpClient.execute(httpPost);

			long responseEnd = System.currentTimeMillis();

			if (Logger.isDebugEnabled()) {
				Logger.debug(TAG, new StringBuilder("uploadFile(...) OK with request of ")
						.append(httpPost.getEntity() == null ? 0 : httpPost.getEntity().getContentLength())
						.append(" bytes and response of ")
						.append(httpResponse.getEntity() == null ? 0 : httpResponse.getEntity().getContentLength())
						.append(" bytes in ")
						.append(requestEnd - requestStart).append("+").append(responseEnd - requestEnd)
						.append(" ms.").toString());
			}
			return httpResponse;

		} catch (Exception ex) {
			Logger.errorWithThrowable(TAG, "uploadFile() KO: " + ex, ex);
			IOException exception = new IOException("uploadFile() KO: " + ex);
			exception.initCause(ex);
			throw sneakyThrow(exception);
		}
	}

	/**
	 * Get MD5 message digest of the data hex-encoded.
	 * 
	 * @param inData
	 *            The data used to compute the MD5.
	 * @return The MD5 of the data (hex-encoded).
	 * @throws RuntimeException
	 *             if the MD5 of such data cannot be computed.
	 */
	public static String md5Hex(byte[] inData) {

		try {
			// Use following standard algorithms: MD2, MD5, SHA (SHA-1).
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null array makes digest throw, and the error is rethrown as RuntimeException.
			byte[] digestBytes = digest.digest(inData);

			StringBuilder outBuffer = new StringBuilder(digestBytes.length * 2);
			for (byte digestByte : digestBytes) {
				// The mask maps negative bytes to 128..255, so -1 gives "ff" rather than a
				// sign-extended "ffffffff". Values below 0x10 get a leading zero, which keeps the
				// MD5 at 32 characters.
				int hex = digestByte & 0xFF;
				if (hex < 0x10) {
					outBuffer.append('0');
				}
				outBuffer.append(Integer.toHexString(hex));
			}

			return outBuffer.toString();

		} catch (Exception ex) {
			Logger.errorWithThrowable(TAG, "md5(...) KO: " + ex, ex);
			throw new RuntimeException("md5(...) KO: " + ex, ex);
		}
	}

	/**
	 * Must be called once before first HTTP request or you should get an error: trustStore is
	 * undefined!
	 */
	public static void configure(String keyStoreAsset, String keyStorePassword, String trustStoreAsset,
			String trustStorePassword, List allowedHosts) {

		// Values are only stored here. The stores are loaded on first HTTPS use and cached, so
		// calling configure again later does not replace stores already loaded.
		HttpUtils.trustStoreAsset = trustStoreAsset;
		HttpUtils.trustStorePassword = trustStorePassword;
		HttpUtils.allowedHosts = allowedHosts;

		HttpUtils.keyStoreAsset = keyStoreAsset;
		HttpUtils.keyStorePassword = keyStorePassword;
		HttpUtils.allowedHosts = allowedHosts;
	}

	/**
	 * Throws the given exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {

		// The cast is erased at run time, so a checked exception escapes without being declared.
		// The return type only lets callers write "throw sneakyThrow(...)" so the compiler sees
		// the branch end.
		throw (T)throwable;
	}
}
