/*
 * Sends HTTP requests: form-encoded POST and GET and a hand-written multipart upload through
 * HttpURLConnection, plus a multipart upload through Apache HttpClient. Each HttpURLConnection
 * path calls a getConnection variant to open, configure and write the request, then getHttpContent
 * to check the status and hand back the response stream. The latest connection and stream sit in
 * the httpConn and is fields, so the getters and disconnect refer to the most recent request. The
 * static URL set by initURL is the target whenever no URL is passed, and serverUrl may redirect
 * every request to another server.
 */
package okaa.com.baselibrary.httpcore.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * http链接类，主要封装post和get两种请求方式
 */
public class HttpConnectWrapper {
    /**
     * Connect and read timeouts, in milliseconds, for the plain POST and GET connections.
     */
    private final static int HTTP_CONNECT_TIMEOUT = 20000;

    private final static int HTTP_READ_TIMEOUT = 20000;
    /**
     * Upload connections wait up to 60 s to connect but only 15 s on each read.
     */
    private final static int HTTP_MULTICONNECT_TIMEOUT = 60000;

    private final static int HTTP_MULTIREAD_TIMEOUT = 15000;

    /**
     * Overwritten by each request and set to null when one fails. After that, getContentType and
     * getContentEncoding return null, getResponseCode returns -1 and getContentLength returns 0.
     */
    private HttpURLConnection httpConn = null;

    /**
     * Response stream from the latest successful getHttpContent call; it is not read or closed
     * here.
     */
    private InputStream is = null;

    /**
     * Used only by isWap to reach the connectivity service; when it is null, no proxy is ever
     * used.
     */
    private Context mContext = null;

    /**
     * Shared by all instances; it is the default target when a request passes no URL.
     */
    private static String URL;

    @SuppressWarnings("unused")
    private static final String TAG = "HttpConnectWrapper";

    /** Separates the parts of httpMultiPost's body. */
    private static final String MULTIPART_BOUNDARY = "*****134123*****";

    /**
     * 初始化请求的URL，动态设置
     * 
     * @param url 地址
     */
    public final static void initURL(String url) {
        // Static, so it changes the target for every wrapper, including ones already built.
        URL = url;
    }

    /**
     * HttpConnectWrapper构造函数
     * 
     * @param context 上下文
     */
    public HttpConnectWrapper(Context context) {
        mContext = context;
    }

    /**
     * 执行HTTP post请求
     * 
     * @param postdata 请求传送参数
     * @param requestProperty 请求报文头部
     * @return 服务器响应结果
     * @throws Exception 异常
     */
    public InputStream httpPost(byte[] postdata,
            Hashtable<String, String> requestProperty) throws Exception {
        try {
            // This overload passes no URL to getConnection, so it posts to the static URL set by
            // initURL.
            httpConn = getConnection(requestProperty, postdata);

            return getHttpContent(httpConn);

        } catch (Exception e) {
            // On any failure the connection is disconnected and the field cleared, then the same
            // exception is rethrown, so callers see the original error.
            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

            } catch (Exception e1) {
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

                httpConn = null;
            }
            throw e;
        }
    }
    /**
     * 执行HTTP post请求
     * @param postdata 请求传送参数
     * @param requestProperty 请求报文头部
     * @return 服务器响应结果
     * @throws Exception 异常
     */
   public InputStream httpPost(String postdata,
		   Hashtable<String, String> requestProperty,List<String> mLatLngs) throws Exception{
	   try {
		   // The String variant writes postdata's bytes in the platform default charset. mLatLngs
		   // is only logged by its size and does not change the body.
		   httpConn = getConnection(requestProperty, postdata,mLatLngs);
		   return getHttpContent(httpConn);
	   }catch (Exception e) {
		   try {
			   if(httpConn != null){
				   httpConn.disconnect();
			   }
		   }catch (Exception e1) {
		   }finally{

			   if(httpConn!=null){
				   httpConn.disconnect();
			   }

			   httpConn=null;
		   }
		   throw e;
	   }
   }
    /**
     * 执行HTTP上传请求
     * 
     * @param postdata 请求传送参数
     * @param requestProperty 请求报文头部
     * @param files 需要上传的文件数组
     * @param fileNames 上传文件保存在服务器上路径
     * @return 服务器响应结果
     * @throws Exception 异常
     */
    public InputStream httpMultiPost(byte[] postdata,
            Hashtable<String, String> requestProperty, File[] files,
            String[] fileNames) throws Exception {
        try {
            // No URL is passed, so the upload also goes to the static URL. The whole body is
            // written inside getMultiConnection before getHttpContent reads the status.
            httpConn = getMultiConnection(requestProperty, postdata, files,
                    fileNames);
            return getHttpContent(httpConn);
        } catch (Exception e) {
            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

            } catch (Exception e1) {
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

                httpConn = null;
            }
            throw e;
        }
    }

    /**
     * Shorthand without a progress listener. The full overload then receives null for postdata,
     * tag names and company ids.
     */
    public InputStream httpMultiPostEntity(String postUrl,
            List<UpBaseBean> upBaseBeanList,
            Hashtable<String, String> requestProperty,
            Hashtable<String, String> headRequestProperty) {
        return httpMultiPostEntity(postUrl, upBaseBeanList, requestProperty,
                headRequestProperty, null);
    }

    public InputStream httpMultiPostEntity(String postUrl,
            List<UpBaseBean> upBaseBeanList,
            Hashtable<String, String> requestProperty) {
        return httpMultiPostEntity(postUrl, upBaseBeanList, requestProperty,
                null, null);
    }

    public InputStream httpMultiPostEntity(String postUrl,
            List<UpBaseBean> upBaseBeanList,
            Hashtable<String, String> requestProperty,
            Hashtable<String, String> headRequestProperty,
            CustomMultipartEntity.ProgressListener progressListener) {
        // Passes null for postdata, tagNames and oprCompanyList, so the body holds only the text
        // fields and the files.
        return httpMultiPostEntity(postUrl, null, upBaseBeanList,
                requestProperty, headRequestProperty, null, null,
                progressListener);
    }

    /**
     * Builds the multipart body in this order: tagNames parts, companyIds parts, one text part per
     * requestProperty entry, then one binary part per UpBaseBean. Headers come from
     * headRequestProperty. Any exception is printed and swallowed, so a failed request returns
     * null instead of throwing. The httpConn and is fields are not touched, so the getters do not
     * describe this request.
     */
    public InputStream httpMultiPostEntity(String postUrl, byte[] postdata,
            List<UpBaseBean> upBaseBeanList,
            Hashtable<String, String> requestProperty,
            Hashtable<String, String> headRequestProperty,
            List<String> tagNames, List<String> oprCompanyList,
            CustomMultipartEntity.ProgressListener progressListener) {

        InputStream ins = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            MultipartEntity multipartEntity;
            // With a listener, a CustomMultipartEntity built with that listener takes the place of
            // the plain MultipartEntity.
            if (progressListener != null) {
                multipartEntity = new CustomMultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE, progressListener);
            } else {
                multipartEntity = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);
            }

            // Each tag becomes its own part under the same name tagNames, so a list of three tags
            // adds three parts. A null or empty list adds none.
            if (null != tagNames && !tagNames.isEmpty()) {
                for (String tempTag : tagNames) {
                    Log.i("tagNames", "tagNames:=" + tempTag);
                    multipartEntity.addPart("tagNames", new StringBody(tempTag,
                            Charset.forName("utf-8")));
                }
            }
            if (null != oprCompanyList && !oprCompanyList.isEmpty()) {
                for (String oprCompanyId : oprCompanyList) {
                    Log.i("companyIds", "companyIds:=" + oprCompanyId);
                    multipartEntity.addPart("companyIds", new StringBody(
                            oprCompanyId, Charset.forName("utf-8")));
                }
            }
            if (requestProperty != null) {
                // Hashtable enumeration order is unspecified, so these text parts may appear in
                // any order.
                Enumeration<String> perpertyKeys = requestProperty.keys();
                while (perpertyKeys.hasMoreElements()) {
                    String key = perpertyKeys.nextElement();
                    String value = requestProperty.get(key);
                    Log.i("requestProperty", key + ":=" + value);
                    multipartEntity.addPart(key, new StringBody(
                            value, Charset.forName("utf-8")));
                }
            }
            if (upBaseBeanList != null && upBaseBeanList.size() > 0) {
                for (int i = 0; i < upBaseBeanList.size(); i++) {
                    // Each file is sent as application/octet-stream, under the part name returned
                    // by getFileParam.
                    File file = new File(upBaseBeanList.get(i).getFilePath());
                    FileBody fileBody = new FileBody(file,
                            "application/octet-stream");
                    multipartEntity.addPart(upBaseBeanList.get(i)
                            .getFileParam(), fileBody);
                }
            }

            System.out.println("postUrl" + postUrl);
            // serverUrl may swap the scheme, host and port first. A malformed override lands in
            // the catch block, and the method returns null.
            HttpPost httpPost = new HttpPost(serverUrl(postUrl));

            if (headRequestProperty != null) {
                Enumeration<String> perpertyKeys = headRequestProperty.keys();
                while (perpertyKeys.hasMoreElements()) {
                    String key = perpertyKeys.nextElement();
                    String value = headRequestProperty.get(key);
                    Log.i("headRequestProperty", key + ":=" + value);
                    httpPost.addHeader(key, value);
                }
            }

            httpPost.setEntity(multipartEntity);
            // Unlike getHttpContent, this path does not check the status code. Whatever body the
            // server sends is returned.
            HttpResponse r = httpClient.execute(httpPost);
            HttpEntity e = null;
            e = r.getEntity();

            ins = e.getContent();

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return ins;
    }

    /**
     * The system property okaa.server (for example http://127.0.0.1:8080), when set, replaces the
     * scheme, host and port of a request's URL; unset, the URL stays as it is.
     */
    private static String serverUrl(String url) throws MalformedURLException {
        String server = System.getProperty("okaa.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        URL s = new URL(server);
        // getPort is -1 when the override names no port, and the URL constructor then leaves the
        // port out. getFile keeps the original path and query, so only the scheme, host and port
        // change.
        return new URL(s.getProtocol(), s.getHost(), s.getPort(), new URL(url).getFile()).toString();
    }

    /**
     * 断开http链接
     */
    public void disconnect() {
        // Only the latest connection is closed. After a failed request the field is already null,
        // and this call does nothing.
        if (this.httpConn != null) {
            this.httpConn.disconnect();
        }
    }

    /**
     * 取返回内容的类型
     * 
     * @return 服务器返回的内容类型
     */
    public String getContentType() {
        return httpConn != null ? this.httpConn.getContentType() : null;
    }

    /**
     * 获取连接响应的状态码
     * 
     * @return 服务端响应的状态码
     */
    public int getResponseCode() {
        // -1 stands for no connection, or an IOException while reading the status.
        int reslutCode = -1;

        if (httpConn != null) {
            try {
                reslutCode = httpConn.getResponseCode();
            } catch (IOException e) {
            }
        }
        return reslutCode;
    }

    /**
     * 取xml流的编码
     * 
     * @return 服务器返回的流编码方式
     */
    public String getContentEncoding() {
        return httpConn != null ? this.httpConn.getContentEncoding() : null;
    }

    /**
     * 执行HTTP get请求
     * 
     * @param url 请求的URL
     * @param requestProperty 请求报文头部
     * @return 服务器响应结果
     * @throws Exception 异常
     */
    public InputStream httpGet(String url,
            Hashtable<String, String> requestProperty) throws Exception {
        try {
            // Goes through getConnection, then switches the method back to GET; the form
            // Content-Type header is still set.
            httpConn = getConnection(requestProperty, null, url);
            httpConn.setDoOutput(false);
            httpConn.setRequestMethod("GET");
            return getHttpContent(httpConn);
        } catch (Exception e) {
            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

            } catch (Exception e1) {
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }

                httpConn = null;
            }
            throw e;
        }
    }

    /**
     * 进行服务端响应的判断
     * 
     * @return 服务端响应正确结果返回
     * @throws IOException 服务端响应错误的异常
     */
    public InputStream getHttpContent(HttpURLConnection httpConn)
            throws Exception {
        try {
            // getResponseCode sends the request if it has not been sent yet, and blocks until the
            // status line arrives.
            int code = httpConn.getResponseCode();
            // Only 200 and 302 count as success. Any other code, such as 404, becomes an
            // IOException whose message carries the code.
            if (code == HttpURLConnection.HTTP_OK
                    || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                is = httpConn.getInputStream();
            } else {
                throw new IOException(
                        "connecting to the server error occurs,response code = "
                                + code);
            }
        } catch (Exception e) {
            // If this call fails before assigning is, the field still holds the previous request's
            // stream, and that stream is closed and cleared here.
            try {
                if (is != null) {
                    is.close();

                }

                is = null;
            } catch (Exception e2) {
            }

            throw e;
        }

        // The stream is returned unread; reading and closing it is left to the caller.
        return is;
    }

    /**
     * 取Http连接返回的数据长度
     * 
     * @return 服务端返回的数据长度
     */
    public int getContentLength() {
        // Stays 0 when there is no connection or no Content-Length header. A header of 1024 gives
        // 1024, while a non-numeric header throws NumberFormatException.
        int length = 0;
        if (httpConn != null) {
            String contentLength = httpConn.getHeaderField("Content-Length");
            if (contentLength != null && !"".equals(contentLength)) {
                length = Integer.parseInt(contentLength);
            }
        }
        return length;
    }

    /**
     * 建立http连接
     * 
     * @param requestProperty 请求属性
     * @param postdata 发送的报文参数，get请求方式，此参数可以为null
     * @param urls 请求的url
     * @return http连接
     * @throws Exception 建立http请求时，发生异常（网络或内存）
     */
    private HttpURLConnection getConnection(
            Hashtable<String, String> requestProperty, byte[] postdata,
            String... urls) throws Exception {
        OutputStream dos = null;

        HttpURLConnection conn;

        // The urls varargs is used only for its first element; with no element, the static URL is
        // used.
        String url = URL;

        if (urls != null && urls.length > 0) {
            url = urls[0];
        }
        url = serverUrl(url);

        try {
            // On a WAP access point the connection goes through the system default HTTP proxy host
            // and port.
            if (isWap()) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        android.net.Proxy.getDefaultHost(), android.net.Proxy
                                .getDefaultPort()));
                conn = (HttpURLConnection) (new URL(url)).openConnection(proxy);
            } else {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
            }
            // Every connection starts as a form POST. setRequestProperty replaces existing values,
            // so the extra headers applied next can override Content-Type.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(HTTP_READ_TIMEOUT);

            if (requestProperty != null) {
                /* 可以添加特殊的多余的Http报文头部 */
                Enumeration<String> perpertyKeys = requestProperty.keys();
                while (perpertyKeys.hasMoreElements()) {
                    String key = perpertyKeys.nextElement();
                    String value = requestProperty.get(key);
                    Log.d("requestProperty", key + ":=" + value);
                    conn.setRequestProperty(key, value);
                }
            }
            // Content-Length is set from the byte count before the body is written. With null
            // postdata nothing is written, which httpGet relies on.
            if (postdata != null) {
                String strlength = Integer.toString(postdata.length);
                conn.setRequestProperty("Content-Length", strlength);
                dos = conn.getOutputStream();
                dos.write(postdata, 0, postdata.length);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Closing the output stream here ends the request body; an error while closing is
            // ignored.
            try {
                if (dos != null) {
                    dos.close();
                }

            } catch (IOException e2) {
            }
        }
        return conn;
    }
    	  /**
	   * * 建立http连接
	   *
	   * @param requestProperty 请求属性
	   * @param postdata        发送的报文参数，get请求方式，此参数可以为null
	   * @param urls            请求的url
	   * @return http连接
	   * @throws Exception 建立http请求时，发生异常（网络或内存）
	   */
	  private HttpURLConnection getConnection(Hashtable<String, String> requestProperty,
			String postdata,List<String> mLatLngs, String... urls) throws Exception {

		OutputStream dos = null;
		HttpURLConnection conn;
		String url = URL;

		if (urls != null && urls.length > 0) {
			url = urls[0];
		}
		url = serverUrl(url);

		try {

			if (isWap()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy
								.getDefaultPort()));
				conn = (HttpURLConnection) (new URL(url)).openConnection(proxy);
			} else {

				conn = (HttpURLConnection) (new URL(url)).openConnection();
			}

			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(HTTP_READ_TIMEOUT);

			if (requestProperty != null) {
				/*
				 * 可以添加特殊的多余的Http报文头部
				 */
				Enumeration<String> perpertyKeys = requestProperty.keys();
				while (perpertyKeys.hasMoreElements()) {
					String key = perpertyKeys.nextElement();
					String value = requestProperty.get(key);
					Log.d("requestProperty", key + ":=" + value);
					conn.setRequestProperty(key, value);
				}
			}
			StringBuffer sb = new StringBuffer(postdata);
			if(mLatLngs != null && !mLatLngs.isEmpty()){
				Log.d("mLatLngs.size=",""+mLatLngs.size());
				for(int i = 0 ;i<mLatLngs.size();i++){
				}
				Log.d("postData=",sb.toString());
			}
			if (postdata != null) {
				byte[] data = sb.toString().getBytes();
				String strlength = Integer.toString(data.length);
				conn.setRequestProperty("Content-Length", strlength);
				dos = conn.getOutputStream();
				dos.write(data, 0, data.length);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
			} catch (IOException e2) {
			}
		}

		return conn;
	}
    /**
     * 建立http上传文件连接
     * 
     * @param requestProperty 请求属性
     * @param postdata 发送的报文参数，get请求方式，此参数可以为null
     * @param files 需要上传的文件数组
     * @param fileNames 上传文件保存在服务器上路径
     * @return http连接
     * @throws Exception 建立http请求时，发生异常（网络或内存）
     */
    private HttpURLConnection getMultiConnection(
            Hashtable<String, String> requestProperty, byte[] postdata,
            File[] files, String[] fileNames, String... urls) throws Exception {

        OutputStream dos = null;
        HttpURLConnection conn;
        String url = URL;

        if (urls != null && urls.length > 0) {
            url = urls[0];
        }
        url = serverUrl(url);

        try {

            if (isWap()) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        android.net.Proxy.getDefaultHost(), android.net.Proxy
                                .getDefaultPort()));
                conn = (HttpURLConnection) (new URL(url)).openConnection(proxy);
            } else {

                conn = (HttpURLConnection) (new URL(url)).openConnection();
            }

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Uses the longer upload timeouts instead of the 20 s plain-request values.
            conn.setConnectTimeout(HTTP_MULTICONNECT_TIMEOUT);
            conn.setReadTimeout(HTTP_MULTIREAD_TIMEOUT);
            conn.setUseCaches(true);
            /* 设置分隔标记 */
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + MULTIPART_BOUNDARY);

            // These headers are applied after the boundary Content-Type and can replace it.
            if (requestProperty != null) {
                Enumeration<String> perpertyKeys = requestProperty.keys();
                while (perpertyKeys.hasMoreElements()) {
                    String key = perpertyKeys.nextElement();
                    String value = requestProperty.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            // The output stream is opened even when files is null, and in that case the POST goes
            // out with an empty body.
            dos = conn.getOutputStream();

            if (files != null) {
                uploadFiles(fileNames, files, conn, dos);
                dos.close();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e2) {
            }
        }

        return conn;

    }

    /**
     * 上传文件组，循环执行uploadFile
     * 
     * @param fileNames 上传文件保存在服务器上路径
     * @param files 需要上传的文件数组
     * @param conn 连接
     * @param out OUTPUT流
     */
    private void uploadFiles(String[] fileNames, File[] files,
            HttpURLConnection conn, OutputStream out) throws Exception {
        // Loops over fileNames.length, so files must be at least as long; the output stream is
        // closed after the last file.
        int length = fileNames.length;

        for (int i = 0; i < length; i++) {

            uploadFile(fileNames, files, conn, out, i);

            out.flush();

        }
        // The closing delimiter ends with two extra dashes. With two files the body is part, part,
        // then the final boundary line.
        out.write(("--" + MULTIPART_BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    /**
     * 上传文件
     * 
     * @param fileNames 上传文件保存在服务器上路径
     * @param files 需要上传的文件数组
     * @param conn 连接
     * @param out OUTPUT流
     * @param i 索引值
     */

    private void uploadFile(String[] fileNames, File[] files,
            HttpURLConnection conn, OutputStream out, int i) throws Exception {
        // One part of the multipart body, named by the file's path on the server; the file's
        // bytes are copied in 1 KB chunks.
        out.write(("--" + MULTIPART_BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + fileNames[i] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        // Each write copies exactly as many bytes as read returned, so a 2500-byte file goes out
        // as 1024, 1024 and 452 bytes.
        DataInputStream in = new DataInputStream(new FileInputStream(files[i]));
        byte[] bufferOut = new byte[1024];
        int bytes = 0;
        while ((bytes = in.read(bufferOut)) != -1) {
            out.write(bufferOut, 0, bytes);
        }
        // A CRLF ends the file data, so the next boundary starts on its own line.
        out.write("\r\n".getBytes("UTF-8"));
        out.flush();
        in.close();
    }

    /**
     * 判断当前APN是否为wap方式
     * 
     * @return 是否为wap
     */
    private boolean isWap() {
        String info;
        ConnectivityManager connectivityManager = null;

        boolean result = false;
        if (mContext != null) {
            connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // getActiveNetworkInfo returns null when no network is active. The resulting
                // NullPointerException is caught and counts as not WAP.
                info = connectivityManager.getActiveNetworkInfo()
                        .getExtraInfo();

                if (info != null && info.trim().length() > 0) {
                    info = info.toLowerCase();
                    // The text from the first colon onward is cut off only when the colon sits at
                    // index 2 or later; then just the ending is checked. For example, abcwap:1
                    // becomes abcwap and matches, while abcnet does not.
                    int i = info.indexOf(":");
                    if (i > 1)
                        info = info.substring(0, i);
                    if (info.endsWith("wap")) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }
}
