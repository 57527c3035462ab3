/*
 * Uploads one image file as a multipart POST to the base URL's upload/uploadIcon endpoint on a
 * background thread, then hands the server's reply to a Handler. The file comes from the first
 * path argument, the constructor's upload type is sent in a "type" part, and the current user's id
 * and token are sent as headers. The reply reaches the handler as message 122, with the text
 * stored under the key "userimgjson"; that text is null when the request threw.
 */
package com.melbetix.weima.api;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.MelbeTixApplication;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class IconUploadTask extends AsyncTask<String , Integer, String> {
    String uploadType;
    private Handler handler = null;
    String chatAction = "ask?action=Chatbottom-toSay-";
    String responseText = "";
    public IconUploadTask(Handler handler,String uploadType) {
        this.handler = handler;
        this.uploadType = uploadType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... paths) {
        HttpClient httpClient = new DefaultHttpClient();
        String postUrl =  ApiEndpoints.getBaseUrl()+"upload/uploadIcon";
        HttpPost httpPost = new HttpPost(postUrl);
        // Only paths[0] is read; any extra paths are ignored.
        File iconFile = new File(paths[0]);
            MultipartEntity multipartEntity = new MultipartEntity();
            try {
                FileBody fileBody = new FileBody(iconFile);
                StringBody type = new StringBody(uploadType);

                multipartEntity.addPart("file",fileBody);
                multipartEntity.addPart("type",type);
                httpPost.setEntity(multipartEntity);
                httpPost.addHeader("userId", MelbeTixApplication.getInstance().getUserInfo().getUserId());
                httpPost.addHeader("oauthToken", MelbeTixApplication.getInstance().getUserInfo().getOauthToken());
            } catch (Exception e) {
                // Failures while building the entity or headers are only logged, and the request
                // is still executed with whatever was set before the failure.
                e.printStackTrace();
            }

        HttpResponse response = null;
        try {
            response = httpClient.execute(httpPost);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
               responseText = body;
                Log.e("get response:\n", body);

            }

                // Returned for every status code: the body on 200, otherwise the empty initial
                // value of responseText; null is reached only when execute throws.
                return responseText;
            }catch(ClientProtocolException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }finally {
                // A new DefaultHttpClient is built for each upload, so its connection manager is
                // shut down here on every path.
                if(httpClient != null){
                    httpClient.getConnectionManager().shutdown();

                }
            }
        return null;
        }


    @Override
    protected void onPostExecute(String result) {
        sendResult(result);
    }

    /**
     * Runs on the UI thread after doInBackground; the handler given to the constructor must be
     * non-null.
     */
    protected void sendResult(String result) {
        super.onPostExecute(result);
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("userimgjson", result);
        msg.setData(data);
        msg.what = 122;
        handler.sendMessage(msg);
    }
}
