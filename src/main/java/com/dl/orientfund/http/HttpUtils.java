/*
 * Builds and sends the app's HTTP(S) requests and returns a map with the body under DATA ("data")
 * and a status under stateCode ("code"). The status is 0 for success, 505 for a general failure,
 * 506 for a refused connection (and in httpRequest also for a non-200 reply), and 507 for a
 * timeout. The interface id picks the behaviour through the static lists: which password fields
 * are AES-encrypted, which base URL is put in front, and whether the body is decoded as GBK. Most
 * requests sign the stored common parameters plus the request parameters, then append the sign and
 * the common parameters. The static data and statecode are shared across calls and threads by
 * httpRequest, httpsRequestToZhongtai and returnHttpResultByUtf8, while httpsRequest uses locals.
 */
package com.dl.orientfund.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.CryptoUtils;
import com.dl.orientfund.utils.DeviceSignUtils;
import com.dl.orientfund.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Http工具类
 */
public class HttpUtils {
    private static final String LOG = HttpUtils.class.getSimpleName();
    public static String DATA = "data";

    public static String stateCode = "code";
    public static String data = "";
    public static int statecode = -1;

    private static List<Integer> interfaceList = new ArrayList<Integer>();

    static {
        interfaceList.add(R.id.require_aSign);
    }

    // 中台接口
    public static List<Integer> zhongtaiInterface = new ArrayList<Integer>();
    // 中台测试接口
    public static List<Integer> zhongtaiInterfaceTest = new ArrayList<Integer>();
    // 后台测试接口
    public static List<Integer> houtaiInterfaceTest = new ArrayList<Integer>();
    // 后台不用gbk编码的接口
    public static List<Integer> houtaiInterfaceUrlNoGBK = new ArrayList<Integer>();
    static {
        houtaiInterfaceUrlNoGBK.add(R.id.submitriskinfo);
    }

    // 后台不用gbk编码，并且用utf-8编码的接口
    public static List<Integer> houtaiInterfaceUrlUrlencodeUTF8 = new ArrayList<Integer>();
    static {
        houtaiInterfaceUrlUrlencodeUTF8.add(R.id.validatesignature);
    }
    // 动态安全码接口
    public static List<Integer> getSyskeyInterface = new ArrayList<Integer>();
    static {
        // For these ids the caller's params map is changed in place before signing. The pw field
        // is encrypted, or tradepassword if pw is absent; newpwd and oldpwd are encrypted when
        // present. All use the stored ShareRF_getsyskey value as the key.
        getSyskeyInterface.add(R.id.modifypwd);
        getSyskeyInterface.add(R.id.opentradeacco);
        getSyskeyInterface.add(R.id.purchase);
        getSyskeyInterface.add(R.id.sale);
        getSyskeyInterface.add(R.id.tradetargetfunds);
        getSyskeyInterface.add(R.id.bonus);
        getSyskeyInterface.add(R.id.withdraw);
        getSyskeyInterface.add(R.id.trade);
        getSyskeyInterface.add(R.id.tradechange);
        getSyskeyInterface.add(R.id.conver);
        getSyskeyInterface.add(R.id.converchange);
        getSyskeyInterface.add(R.id.closeTradeacco);
    }

    public static int aSignFail = 2014;
    public static String aSignFailDes = "您安装的程序可能被修改，请去官网下载最新版本。";

    /**
     * post访问
     */
    public static HashMap<String, Object> httpRequest(HashMap<String, String> params, String url, int interfaceId, Context context) {
        // Resets the shared static body so that a failed call cannot return the previous call's
        // text. statecode is assigned on every path below.
        data = "";
        HashMap<String, Object> result = null;
        // An empty url returns null instead of a map, and a null url throws NullPointerException
        // here.
        if (url.length() <= 0) {
            return null;
        } else {
            // true decodes the reply as UTF-8 and false as GBK (see readStream).
            boolean encode = true;
            StringBuffer buffer = new StringBuffer();
            // params must be non-null for these ids because containsKey is called on it. The
            // caller sees the encrypted values afterwards.
            if (getSyskeyInterface.contains(interfaceId)) {
                String syskey = PreferenceCache.getSharedPreferencesValue(context, "ShareRF_getsyskey");
                if (params.containsKey("pw")) {
                    params.put("pw", CryptoUtils.encryptAESAndroid(params.get("pw"), syskey));
                } else if (params.containsKey("tradepassword")) {
                    params.put("tradepassword", CryptoUtils.encryptAESAndroid(params.get("tradepassword"), syskey));
                }

                if (params.containsKey("newpwd")) {
                    params.put("newpwd", CryptoUtils.encryptAESAndroid(params.get("newpwd"), syskey));
                }
                if (params.containsKey("oldpwd")) {
                    params.put("oldpwd", CryptoUtils.encryptAESAndroid(params.get("oldpwd"), syskey));
                }
            }
            // The first list that holds the id wins. Backend test ids get no prefix and GBK
            // decoding, middle-tier test ids get the test host, and middle-tier ids get no prefix,
            // so their url must be absolute. Every other id gets the production Middleware_df
            // prefix.
            if (houtaiInterfaceTest.contains(interfaceId)) {// 后台测试接口，返回GBK编码
                encode = false;
            } else if (zhongtaiInterfaceTest.contains(interfaceId)) {// 中台测试接口
                buffer.append("http://test.fundservice.example:20880/Middleware/");
            } else if (zhongtaiInterface.contains(interfaceId)) {// 中台接口，不加地址前缀
            } else {// 正常接口
                buffer.append("https://app.fundservice.example/Middleware_df/");
            }

            result = new HashMap<String, Object>();
            buffer.append(url);

            // i records whether a query parameter has been written yet, which decides between '?'
            // and '&' here and again for sign.
            int i = 0;
            StringBuffer endodeTwice = new StringBuffer();
            if (null != params) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // value becomes the once-encoded form used for signing, and valuetwice the
                    // twice-encoded form put in the URL. Only text for which isContainsChinese is
                    // true is encoded. For example, 中 signs as %E4%B8%AD and is sent as
                    // %25E4%25B8%25AD, because the second pass turns each % into %25. All other
                    // values are used as they are.
                    String valuetwice = entry.getValue();

                    try {
                        if (StringUtils.isContainsChinese(value)) {
                            value = URLEncoder.encode(value, "UTF-8");
                            valuetwice = URLEncoder.encode(value, "UTF-8");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (0 == i) {
                        buffer.append("?" + key + "=" + valuetwice);
                        i = 1;
                    } else {
                        buffer.append("&" + key + "=" + valuetwice);
                    }
                    // Each pair in the sign input starts with '&' and follows the common string
                    // directly. For example, common a=1 with one pair k=v signs a=1&k=v. HashMap
                    // iteration gives the same order for the URL and the sign input.
                    endodeTwice.append("&" + key + "=" + value);
                }
            }

            String common = PreferenceCache.getCommon(context, "commonParams");

            String sign = CommonUtils.getSign(common + endodeTwice);

            // With no parameters, sign opens the query with '?'.
            if (i == 1) {
                buffer.append("&sign=" + sign);
            } else {
                buffer.append("?sign=" + sign);
            }

            // The common parameters go last, after sign, in the same form that was signed.
            buffer.append("&" + PreferenceCache.getCommon(context, "commonParams"));
            CommonUtils.systemOutPrintln("url:=", buffer.toString());

            try {
                HttpURLConnection urlConn = (HttpURLConnection) new URL(buffer.toString()).openConnection();
                // Both timeouts are 100 seconds.
                urlConn.setConnectTimeout(100000);
                urlConn.setReadTimeout(100000);
                urlConn.setDoOutput(true);
                urlConn.setDoInput(true);
                urlConn.setUseCaches(false);
                // The request is a POST with no body, so every parameter travels in the URL.
                urlConn.setRequestMethod("POST");

                // getResponseCode itself connects and sends the request, so the connect() after it
                // has no further effect.
                if (urlConn.getResponseCode() == 200) {
                    urlConn.connect();
                    data = readStream(urlConn.getInputStream(), encode);
                    CommonUtils.systemOutPrintln("url:=http=:", data.toString());
                    urlConn.disconnect();
                    statecode = 0;
                } else {
                    // Any non-200 status is reported as 506, the same code as a refused
                    // connection.
                    statecode = 506;
                }
            } catch (ConnectException ce) {
                ce.printStackTrace();
                statecode = 506;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                statecode = 507;
            } catch (Exception e) {
                statecode = 505;
                e.printStackTrace();
            } finally {
                // The finally block fills both keys on every path, including exceptions, so
                // callers can always read DATA and stateCode.
                result.put(DATA, data);
                result.put(stateCode, statecode);
            }
        }
        return result;
    }

    /**
     * 访问中台
     */
    public static HashMap<String, Object> httpRequestToZhongtai(HashMap<String, String> params, String url, int interfaceId, Context context) {
        // No prefix is added, so url must be a complete address. returnHttpResultByUtf8
        // GBK-encodes the parameters and reads the reply as UTF-8, with no sign or common
        // parameters.
        data = "";
        if (url.length() <= 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        return returnHttpResultByUtf8(buffer, params, url, interfaceId, context);
    }

    /**
     * 以https访问中台，参数和返回数据均经过Base64编码
     */
    public static HashMap<String, Object> httpsRequestToZhongtai(HashMap<String, String> params, String url, int interfaceId, Context context) {
        // Always targets the production Middleware_df prefix and sends the parameters in the body
        // through httpsPost2.
        data = "";
        HashMap<String, Object> result = null;
        if (url.length() <= 0) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("https://app.fundservice.example/Middleware_df/");

            result = new HashMap<String, Object>();
            buffer.append(url);

            StringBuffer endodeTwice = new StringBuffer();
            try {
                CommonUtils.systemOutPrintln("signurl:=", buffer.toString());
                // httpsPost2 returns null on any failure. Base64.decode then throws, as it also
                // does on text that is not Base64, so the catch reports 505 and data stays "".
                String json = httpsPost2(buffer.toString(), params, false, context);
                data = new String(Base64.decode(json, Base64.NO_WRAP), "utf-8");
                statecode = 0;
                CommonUtils.systemOutPrintln("url:=3", data);
            } catch (Exception e) {
                statecode = 505;
                e.printStackTrace();
            } finally {
                result.put(DATA, data);
                result.put(stateCode, statecode);
            }
        }
        return result;
    }

    /**
     * Appends url and the GBK-encoded parameters to the buffer the caller passes, so that buffer
     * should start empty. This method sets the shared static data and statecode but does not reset
     * data; it relies on the caller having cleared it.
     */
    public static HashMap<String, Object> returnHttpResultByUtf8(StringBuffer buffer, HashMap<String, String> params, String url, int interfaceId, Context context) {
        HashMap<String, Object> result;
        result = new HashMap<String, Object>();
        buffer.append(url);

        int i = 0;
        if (null != params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                try {
                    // Every value is GBK-encoded, unlike httpRequest, which encodes only Chinese
                    // text as UTF-8. A null value throws inside encode, the exception is caught,
                    // and the value is sent as the text null.
                    value = URLEncoder.encode(value, "GBK");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (0 == i) {
                    buffer.append("?" + key + "=" + value);
                    i = 1;
                } else {
                    buffer.append("&" + key + "=" + value);
                }
            }
        }

        try {
            HttpURLConnection urlConn = (HttpURLConnection) new URL(buffer.toString()).openConnection();
            // Only a 30-second connect timeout is set, with no read timeout and no method, so
            // HttpURLConnection's default GET is used.
            urlConn.setConnectTimeout(30000);

            if (urlConn.getResponseCode() == 200) {
                urlConn.connect();
                data = readStreamUtf8(urlConn.getInputStream());
                urlConn.disconnect();
                statecode = 0;
            } else {
                // Here a non-200 reply gives 505, and 506 means only a refused connection.
                statecode = 505;
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            statecode = 506;
        } catch (Exception e) {
            statecode = 505;
            e.printStackTrace();
        } finally {
            result.put(DATA, data);
            result.put(stateCode, statecode);
        }
        return result;
    }

    /**
     * post访问
     */
    public static HashMap<String, Object> httpsRequest(HashMap<String, String> params, String url, int interfaceId, Context context) {
        // These locals hide the static fields, so concurrent calls of this method do not overwrite
        // each other's body or status.
        String data = "";
        int statecode = -1;
        HashMap<String, Object> result = null;
        if (url.length() <= 0) {
            return null;
        } else {
            boolean encode = true;
            StringBuffer buffer = new StringBuffer();

            if (getSyskeyInterface.contains(interfaceId)) {
                String syskey = PreferenceCache.getSharedPreferencesValue(context, "ShareRF_getsyskey");
                if (params.containsKey("pw")) {
                    params.put("pw", CryptoUtils.encryptAESAndroid(params.get("pw"), syskey));
                } else if (params.containsKey("tradepassword")) {
                    params.put("tradepassword", CryptoUtils.encryptAESAndroid(params.get("tradepassword"), syskey));
                }

                if (params.containsKey("newpwd")) {
                    params.put("newpwd", CryptoUtils.encryptAESAndroid(params.get("newpwd"), syskey));
                }
                if (params.containsKey("oldpwd")) {
                    params.put("oldpwd", CryptoUtils.encryptAESAndroid(params.get("oldpwd"), syskey));
                }
            }
            if (houtaiInterfaceTest.contains(interfaceId)) {// 后台测试接口，返回GBK编码
                encode = false;
            } else if (zhongtaiInterfaceTest.contains(interfaceId)) {// 中台测试接口
                buffer.append("http://test.fundservice.example:20880/Middleware/");
            } else if (zhongtaiInterface.contains(interfaceId)) {// 中台接口，不加地址前缀
            } else {// 正常接口
                buffer.append("https://app.fundservice.example/Middleware_df/");
            }

            result = new HashMap<String, Object>();

            // 签名校验通过后重新获取签名
            if (PreferenceCache.getASignResult(context) == 1) {
                // While the stored aSign result is 1, every request first makes a blocking HTTPS
                // call to deploy/androidsign!getAndroidSign on this worker thread. Before that
                // call, the device's own sign is saved if none is stored yet. paramstest stays
                // empty, so only the common parameters and sign are sent.
                HashMap<String, String> paramstest = new HashMap<String, String>();
                if (TextUtils.isEmpty(PreferenceCache.getSelfaSign(context)))
                    PreferenceCache.saveSelfaSign(DeviceSignUtils.getSelfSign(context), context);
                HashMap<String, Object> httpsResult = HttpUtils.httpsRequestToZhongtai(paramstest,
                        "deploy/androidsign!getAndroidSign", R.id.require_aSign, context);
                // The Integer cast holds because httpsRequestToZhongtai always stores an Integer
                // under stateCode. When parseASign returns 1, the result is saved as 1 again and
                // aSignHandler, if set, is sent message 1.
                if (ResponseParser.parseASign(httpsResult.get(HttpUtils.DATA),
                        ((Integer) httpsResult.get(HttpUtils.stateCode)).intValue(), context) == 1) {
                    PreferenceCache.saveASignResult(1, context);

                    if (BaseFragmentActivity.aSignHandler != null)
                        BaseFragmentActivity.aSignHandler.sendEmptyMessage(1);
                }
            }

            buffer.append(url);

            int i = 0;
            StringBuffer endodeTwice = new StringBuffer();
            if (null != params) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Same two-stage encoding as httpRequest: once-encoded values are signed and
                    // twice-encoded values are sent.
                    String valuetwice = entry.getValue();

                    try {
                        if (StringUtils.isContainsChinese(value)) {
                            value = URLEncoder.encode(value, "UTF-8");

                            valuetwice = URLEncoder.encode(value, "UTF-8");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (0 == i) {
                        buffer.append("?" + key + "=" + valuetwice);
                        i = 1;
                    } else {
                        buffer.append("&" + key + "=" + valuetwice);
                    }
                    endodeTwice.append("&" + key + "=" + value);
                }
            }

            String common = PreferenceCache.getCommon(context, "commonParams");

            String sign = CommonUtils.getSign(common + endodeTwice);

            if (i == 1) {
                buffer.append("&sign=" + sign);
            } else {
                buffer.append("?sign=" + sign);
            }

            buffer.append("&" + PreferenceCache.getCommon(context, "commonParams"));

            try {
                CommonUtils.systemOutPrintln("url:=", buffer.toString());
                // The full URL is posted with an empty body, and the reply is decoded as UTF-8 or
                // GBK according to encode.
                data = httpsPost(buffer.toString(), encode, context);
                CommonUtils.systemOutPrintln("url:=data", "服务器返回的数据Url=" + url + "--->" + data);
                // httpsPost returns null on any failure, which maps to 505. Any reply, even an
                // empty one, counts as 0.
                statecode = data != null ? 0 : 505;
            } catch (Exception e) {
                statecode = 505;
                e.printStackTrace();
            } finally {
                result.put(DATA, data);
                result.put(stateCode, statecode);
            }
        }
        return result;
    }

    /**
     * Collects the whole stream in memory, closes both streams, then decodes all the bytes at
     * once, so a multi-byte character split across 1024-byte reads stays intact.
     */
    private static String readStream(InputStream inStream, boolean encode) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        inStream.close();
        outStream.close();
        return encode ? new String(data, "utf-8") : new String(data, "GBK");
    }

    /**
     * Same as readStream, but always decodes as UTF-8.
     */
    private static String readStreamUtf8(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        inStream.close();
        outStream.close();
        return new String(data, "utf-8");
    }

    /**
     * Returns the decoded reply, or null when anything fails. A plain http URL fails the
     * HttpsURLConnection cast, so a middle-tier test id reaching httpsRequest ends as null and
     * then 505. An error status also fails, because getInputStream throws IOException for 400 and
     * above.
     */
    public static String httpsPost(String httpUrl, boolean isencord, Context context) {
        String result = null;
        try {
            URL target = new URL(httpUrl);
            HttpsURLConnection urlConn = (HttpsURLConnection) target.openConnection();
            // Only hosts containing app.fundservice are checked against the bundled certificate;
            // other hosts keep the connection's default trust setup.
            if (target.getHost().contains("app.fundservice")) {
                urlConn.setSSLSocketFactory(createAssetCertSocketFactory(context));
            }
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            // No body is written even though output is enabled, so the parameters must already be
            // in httpUrl.
            urlConn.connect();
            result = readStream(urlConn.getInputStream(), isencord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a TLS factory whose only trusted certificate is the X.509 certificate in the asset
     * base64.cer. The certificate is stored under alias ca in an empty in-memory key store, and a
     * new factory is built on each call.
     */
    private static SSLSocketFactory createAssetCertSocketFactory(Context context) throws Exception {
        // 使用assets中的证书校验服务器
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream certStream = context.getAssets().open("base64.cer");
        Certificate ca;
        try {
            ca = cf.generateCertificate(certStream);
        } finally {
            certStream.close();
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initialises an empty store; setCertificateEntry would throw
        // KeyStoreException without it.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext sslcontext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered.
        sslcontext.init(null, tmf.getTrustManagers(), new SecureRandom());
        return sslcontext.getSocketFactory();
    }

    /**
     * Sends the string from BASE64EncoderParams as the request body and returns the reply text, or
     * null on any failure.
     */
    public static String httpsPost2(String httpUrl, HashMap<String, String> params, boolean isencord, Context context) {
        String result = null;
        try {
            URL target = new URL(httpUrl);
            HttpsURLConnection urlConn = (HttpsURLConnection) target.openConnection();
            if (target.getHost().contains("app.fundservice")) {
                urlConn.setSSLSocketFactory(createAssetCertSocketFactory(context));
            }

            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");
            urlConn.connect();
            String paramBase64 = BASE64EncoderParams(params, context);
            PrintWriter out = new PrintWriter(urlConn.getOutputStream());
            out.print(paramBase64);
            // PrintWriter buffers its output, so without this flush the body might not reach the
            // connection before getInputStream completes the request.
            out.flush();
            result = readStream(urlConn.getInputStream(), isencord);
            CommonUtils.systemOutPrintln("url:=2", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns common&k1=v1…&sign=s. Each value's default-charset bytes are Base64-encoded, then
     * URL-encoded once for signing and twice for sending. For example, ab becomes YWI=, signed as
     * YWI%3D and sent as YWI%253D. A null value throws, and "" is returned, so the request then
     * has an empty body.
     */
    public static String BASE64EncoderParams(HashMap<String, String> params, Context context) {
        StringBuffer paramsbuffer = new StringBuffer();
        StringBuffer endodeTwice = new StringBuffer();
        String result = "";
        try {
            String param1 = "", param2 = "";
            if (null != params) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    param1 = URLEncoder.encode(Base64.encodeToString(value.getBytes(), Base64.NO_WRAP));

                    paramsbuffer.append("&" + key + "=" + param1);
                    param2 = URLEncoder.encode(param1);
                    endodeTwice.append("&" + key + "=" + param2);
                }
            }
            // 签名用编码一次的参数，发送的是编码两次的参数
            String common1 = PreferenceCache.getCommon(context, "commonParams");
            // The sign covers the once-encoded pairs appended directly after the common string.
            String sign = CommonUtils.getSign(common1 + paramsbuffer);
            String url = common1 + endodeTwice.toString() + "&sign=" + sign;
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64-encodes each value of a k=v&k=v string except appversion. Pairs that do not split
     * into exactly two parts are dropped, such as a= (split drops the trailing empty string) or
     * a=b=c. Because '&' is added before every index except 0, dropping the first pair makes the
     * result start with '&'. For example, appversion=1&u=ab becomes appversion=1&u=YWI=.
     */
    public static String BASE64EncoderCommonParam(String commomparam) {
        StringBuffer commbuffer = new StringBuffer();
        try {
            String value = "";
            String temp[] = commomparam.split("&");
            for (int i = 0; temp != null && i < temp.length; i++) {
                String ts[] = temp[i].split("=");
                if (ts != null && ts.length == 2) {
                    if (i != 0)
                        commbuffer.append("&");
                    // appversion不做Base64编码
                    if (!ts[0].equals("appversion")) {
                        value = Base64.encodeToString(ts[1].getBytes(), Base64.NO_WRAP);
                        commbuffer.append(ts[0] + "=" + value);
                    } else
                        commbuffer.append(ts[0] + "=" + ts[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commbuffer.toString();
    }
}
