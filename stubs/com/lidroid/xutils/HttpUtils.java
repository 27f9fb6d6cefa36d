// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no package registry serves.
// Runs transfers over HttpURLConnection on background threads: a file download (resumed with a
// Range request when asked) with progress, and a multipart/form-data POST whose body is returned
// as text. The callbacks arrive on the main thread through the returned HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			// 后台传输不阻止进程退出
			Thread thread = new Thread(runnable, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** 下载进度回调的最小间隔（毫秒） */
	private static final long LOADING_INTERVAL = 300;

	/**
	 * 把 url 下载到 target。autoResume 为 true 且 target 已有内容时从其末尾续传（服务器不支持时重新下载）；
	 * 文件总是保存在 target（调用方都传 autoRename = false）
	 */
	public HttpHandler<File> download(final String url, final String target, final boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		// This stub ignores autoRename. xUtils, given true, renames the downloaded file after the
		// name in the response's Content-Disposition header.
		final HttpHandler<File> handler = new HttpHandler<File>(callBack);
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (handler.isCancelled()) {
					handler.notifyCancelled();
					return;
				}
				handler.notifyStart();
				File file = new File(target);
				HttpURLConnection connection = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					long existing = autoResume && file.exists() ? file.length() : 0;
					connection = (HttpURLConnection) new URL(url).openConnection();
					if (existing > 0) {
						connection.setRequestProperty("Range", "bytes=" + existing + "-");
					}
					int code = connection.getResponseCode();
					if (code == 416 && existing > 0) {
						// 请求的范围已超出文件末尾：本地文件已完整
						handler.notifySuccess(file);
						return;
					}
					if (code >= 300) {
						throw new HttpException("HTTP " + code + " " + connection.getResponseMessage());
					}
					boolean append = code == HttpURLConnection.HTTP_PARTIAL;
					long current = append ? existing : 0;
					long length = connection.getContentLength();
					long total = length < 0 ? -1 : current + length;
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					in = connection.getInputStream();
					out = new FileOutputStream(file, append);
					byte[] buffer = new byte[8192];
					long lastNotify = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						if (handler.isCancelled()) {
							handler.notifyCancelled();
							return;
						}
						out.write(buffer, 0, read);
						current += read;
						long now = System.currentTimeMillis();
						if (now - lastNotify >= LOADING_INTERVAL) {
							lastNotify = now;
							handler.notifyLoading(total, current, false);
						}
					}
					out.flush();
					handler.notifyLoading(total, current, false);
					handler.notifySuccess(file);
				} catch (HttpException e) {
					handler.notifyFailure(e, e.getMessage());
				} catch (IOException e) {
					handler.notifyFailure(new HttpException(e), e.getMessage());
				} finally {
					closeQuietly(in);
					closeQuietly(out);
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		});
		return handler;
	}

	/**
	 * 以 multipart/form-data 发送 params 中的字段和文件，成功（2xx）时回调响应正文
	 */
	public HttpHandler<String> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			RequestCallBack<String> callBack) {
		final HttpHandler<String> handler = new HttpHandler<String>(callBack);
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (handler.isCancelled()) {
					handler.notifyCancelled();
					return;
				}
				handler.notifyStart();
				String boundary = "----CpxFormBoundary" + System.currentTimeMillis();
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method.name());
					connection.setDoOutput(true);
					// xUtils sends a multipart body only when the params hold a file, and
					// otherwise sends a URL-encoded form. This stub always writes
					// multipart/form-data, whatever the params contain.
					connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = connection.getOutputStream();
					try {
						writeMultipart(out, boundary, params);
					} finally {
						out.close();
					}
					int code = connection.getResponseCode();
					if (code < 200 || code >= 300) {
						throw new HttpException("HTTP " + code + " " + connection.getResponseMessage());
					}
					InputStream in = connection.getInputStream();
					try {
						handler.notifySuccess(readText(in));
					} finally {
						in.close();
					}
				} catch (HttpException e) {
					handler.notifyFailure(e, e.getMessage());
				} catch (IOException e) {
					handler.notifyFailure(new HttpException(e), e.getMessage());
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		});
		return handler;
	}

	private static void writeMultipart(OutputStream out, String boundary, RequestParams params) throws IOException {
		for (Object[] param : params.getBodyParams()) {
			String name = (String) param[0];
			Object value = param[1];
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(name).append('"');
			if (value instanceof File) {
				head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream((File) value);
				try {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					in.close();
				}
			} else {
				head.append("\r\n\r\n").append(value == null ? "" : value);
				out.write(head.toString().getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toString("UTF-8");
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
