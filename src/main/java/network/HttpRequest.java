/*
 * Queues HTTP GET or POST requests, runs each on its own thread and reports to an optional
 * Handler. The execute method stores the request and hands it to the shared TaskQueue. The run
 * method sends message 0 at start. It then sends 2 with the response text on HTTP 200, or 1 with a
 * response-code string or the caught Throwable otherwise. Afterwards it leaves the running list
 * and starts the next pending task.
 */
package network;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *	Runs an HTTP request through HttpURLConnection on the task queue.
 */
public class HttpRequest implements Runnable {
	public enum HttpMethod {
		POST, GET
	}
	private HttpMethod method;
	private String url;
	private Uri.Builder params;
	private Handler handler;
	
	/**
	 * Timeouts in milliseconds; a value of zero or less makes run use 1000 ms for both connect and
	 * read.
	 */
	private int connectTimeout = 0;
	private int readTimeout = 0;
	// Constructor
	public HttpRequest() {}
	public HttpRequest(Handler handler) {
		this.handler = handler;
	}
	/**
	 * @param method	GET or POST
	 * @param params	query parameters
	 */
	public final void execute(String url, Uri.Builder params, HttpMethod method) {
		
		this.url = url;
		this.params = params;
		this.method = method;
		
		// Pending requests start in order; the size check caps running threads at five, and the
		// rest wait for a finishing request to call startNextTask.
		TaskQueue queue = TaskQueue.getInstance();
		queue.pendingTasks.add(this);
		if (queue.runningTasks.size() < 5)
		{
			queue.startNextTask();
		}
	}
	@Override
	public void run() {
		String requestURL = "";
		
		if (handler != null) {	// notify that the request has started
			Message msg = Message.obtain(handler, 0);
			handler.sendMessage(msg);
		}
		
		try {
			HttpURLConnection conn = null;
			int responseCode = 0;
			String params = null;
			
			if (this.params != null && this.params.build() != null ) {
				params = this.params.build().getEncodedQuery();
			}

			if (params == null || params.equals(""))
				requestURL = url;
			else {
				// Joins with & when the URL already holds a query, so /p?a=1 plus b=2 gives
				// /p?a=1&b=2; a ? at index 0 counts as no query.
				if (url.indexOf("?") > 0)
					requestURL = url + "&" + params;
				else
					requestURL = url + "?" + params;
			}
			
        	if ( method == HttpMethod.GET ) {
        		URL serverAddress = new URL(requestURL);

        		conn = (HttpURLConnection) serverAddress.openConnection();

        		//최대 읽기 대기 시간 설정
        		if (readTimeout > 0)
        			conn.setReadTimeout(readTimeout);
        		else
        			conn.setReadTimeout(1000);
                
                //Time Out 시간 설정
        		if (connectTimeout > 0)
        			conn.setConnectTimeout(connectTimeout);
        		else
        			conn.setConnectTimeout(1000);
        		
        		conn.setRequestMethod("GET");
        	}
        	
        	else if ( method == HttpMethod.POST ) {

        		// POST connects to the bare url and sends the query in the body instead, so
        		// requestURL here serves only for logging.
        		URL serverAddress = new URL(url);
        		conn = (HttpURLConnection) serverAddress.openConnection();

        		//최대 읽기 대기 시간 설정
        		if (readTimeout > 0)
        			conn.setReadTimeout(readTimeout);
        		else
            		conn.setReadTimeout(1000);
        		
        		//Time Out 시간 설정
        		if (connectTimeout > 0)
        			conn.setConnectTimeout(connectTimeout);
        		else
        			conn.setConnectTimeout(1000);

                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true); // to send data
                // The encoded query is written as a UTF-8 body and the stream closed before
                // getResponseCode reads the reply.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
            	if (params != null)
            		writer.write(params);
            	writer.flush();
            	writer.close();
            	os.close();
        	}
        	else {
    			// A method other than GET or POST, including null, ends the run here after the
    			// start message, with no request and no result message.
    			return;
    		}
        	// http response value
			responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Lines are joined without their line breaks, so a multi-line body arrives as one
                // string.
                String line, response="";
                while ((line = in.readLine()) != null) {
                    response += line;
                }
                in.close();
                conn.disconnect();
    			Logger.getInstance().logDebug(HttpRequest.class, "[" +method+ "]requestURL : " +requestURL+ "\nresponse : " +response);
    			if (handler != null) {
            		Message msg = Message.obtain(handler, 2, response);
    				handler.sendMessage(msg);
    			}
			}
			else {
				conn.disconnect();
				Logger.getInstance().logDebug(HttpRequest.class, "[" +method+ "]requestURL : " +requestURL+ "\nresponseCode : " +responseCode);
				if (handler != null) {
	        		Message msg = Message.obtain(handler, 1, "responseCode:" +responseCode);
					handler.sendMessage(msg);
				}
			}
			
			
		}
		catch (Exception e) {
			// Any failure, such as a malformed URL or a connect or read timeout, is logged and
			// sent to the handler as message 1 with the Throwable.
			Logger.getInstance().logError(HttpRequest.class, "[" +method+ "]requestURL : " +requestURL+ "\nasyncExecute exception : " +e.toString());
			if (handler != null) {
        		Message msg = Message.obtain(handler, 1, e);
				handler.sendMessage(msg);
			}
		} catch (OutOfMemoryError e) {
			// Errors are not Exceptions, so they need their own catch blocks to reach the same
			// handling.
			Logger.getInstance().logError(HttpRequest.class, "[" +method+ "]requestURL : " +requestURL+ "\nasyncExecute OutOfMemoryError : " +e.toString());
			if (handler != null) {
        		Message msg = Message.obtain(handler, 1, e);
				handler.sendMessage(msg);
			}
		} catch (InternalError e) {
			Logger.getInstance().logError(HttpRequest.class, "[" +method+ "]requestURL : " +requestURL+ "\nasyncExecute InternalError : " +e.toString());
			if (handler != null) {
        		Message msg = Message.obtain(handler, 1, e);
				handler.sendMessage(msg);
			}
		}
		
		// Freeing this slot and starting the next pending task keeps the queue moving; without it
		// later requests would keep waiting.
		TaskQueue queue = TaskQueue.getInstance();
		queue.runningTasks.remove(this);
		queue.startNextTask();
	}
	
	
}
