/*
 * Uploads a list of images in one multipart POST on a background thread and reports the returned
 * URLs, or an error, to callbacks. The paths are first passed through
 * ImageUtils.compressImageList. The request carries "type", "id", file parts named file0, file1
 * and so on, a "keys" part listing those names as a JSON array, and user id and token headers. The
 * fileKeys list is filled while uploading and read again while parsing, to pull each URL out of
 * the reply's data items. A LoadingDialog, if given, is shown before the request and dismissed
 * after it.
 */
package com.melbetix.weima.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.dialog.LoadingDialog;
import com.melbetix.weima.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class MultipartUploadTask extends AsyncTask<List<String>, Void, String> {
    private String url;
    private LoadingDialog progressDialog;
    /**
     * Filled in uploadFiles with the file part names that were sent, then used in parseResponse as
     * the keys to look up in each data item.
     */
    private List<String> fileKeys = new ArrayList<String>();
    /**
     * Starts empty, so a non-200 reply yields an empty string, which parseResponse ignores without
     * calling either callback.
     */
    private String response = "";
    private ResultCallback resultCallback;
    private ErrorCallback errorCallback;
    private String type;

    private Context context;
    private String id;

    public interface ResultCallback {
        void onResult(List<String> urls);
    }
    public interface ErrorCallback {
        void onError();
    }
    public MultipartUploadTask(String type,String id,ResultCallback callback, ErrorCallback errorCallback,String url, Context context, LoadingDialog progressDialog) {
        this.type = type;
        this.id =id;
        this.resultCallback = callback;
        this.errorCallback = errorCallback;
        this.url = url;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(progressDialog!=null && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected String doInBackground(List<String>... params) {
        return uploadFiles(params);
    }


    @Override
    protected void onPostExecute(String response) {
        parseResponse(response);
    }
    /**
     * Runs on the UI thread. A success reply with a non-empty data array calls resultCallback with
     * the URLs. A failure reply calls errorCallback and toasts for 808, 400 or 500, but only when
     * a context was given. A null or empty response, an empty data array or a JSON error calls
     * neither callback.
     */
    protected void parseResponse(String response) {
        super.onPostExecute(response);
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        try{

            List<String> urls = new ArrayList<>();
            if(response != null && response.length()>0){
                JSONObject json = new JSONObject(response);
                if(json.getBoolean("success")){
                    JSONArray dataArray = json.getJSONArray("data");

                    if(dataArray!=null  &&dataArray.length()>0){
                        for(int i = 0;i<dataArray.length();i++){
                            JSONObject item =  dataArray.getJSONObject(i);
                            // Every file key is looked up in every item, so two keys and two items
                            // give four entries; a missing key adds an empty string through
                            // optString.
                            for(String fileKey : fileKeys){
                                urls.add(item.optString(fileKey));
                            }
                        }
                        if(resultCallback!=null)
                            resultCallback.onResult(urls);
                    }
                }else{
                    if(context!=null){
                        // getInt throws when errorCode is absent, which jumps to the catch and
                        // skips errorCallback.
                        int errorCode = json.getInt("errorCode");
                        if(errorCallback != null)
                            errorCallback.onError();
                        switch (errorCode){
                            case 808:
                                Toast.makeText(context,"图片超出大小限制..",Toast.LENGTH_SHORT).show();
                                break;
                            case 400:
                                Toast.makeText(context, "输入参数不合法..", Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(context, "服务器异常,请重试..", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Only the first list is used. The text parts and file parts are added before "keys", so
     * "keys" names exactly the file parts already attached.
     */
    protected String uploadFiles(List<String>... pathLists) {
        if (pathLists != null && pathLists.length > 0) {
            List<String> filePaths = pathLists[0];

            // The paths returned here, not filePaths, are the ones attached as file parts.
            List<String> compressedPaths = ImageUtils.compressImageList(filePaths);

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            MultipartEntity multipartEntity = new MultipartEntity();
            try{
                StringBody stringType = new StringBody(type);
                StringBody stringId = new StringBody(id);

                multipartEntity.addPart("type",stringType);

                multipartEntity.addPart("id",stringId);
                if(compressedPaths != null && compressedPaths.size()>0) {
                    for (int i = 0; i < compressedPaths.size() - 1; i++) {
                        fileKeys.add("file" + i);
                        FileBody fileBody = new FileBody(new File(compressedPaths.get(i)));

                        multipartEntity.addPart("file" + i, fileBody);
                    }
                }
                // Built after the loop, so two keys give the text ["file0","file1"].
                JSONArray keysJson = new JSONArray(fileKeys);
                StringBody keysBody = new StringBody(keysJson.toString());
                multipartEntity.addPart("keys",keysBody);

                httpPost.setEntity(multipartEntity);
                httpPost.addHeader("userId", MelbeTixApplication.getInstance().getUserInfo().getUserId());
                httpPost.addHeader("oauthToken", MelbeTixApplication.getInstance().getUserInfo().getOauthToken());
            }catch(Exception e){
                // Entity-building failures are only logged, and the request is still executed.
                e.printStackTrace();
            }
            try {
                HttpResponse response = httpClient.execute(httpPost);
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    this.response = body;
                    Log.e("get response:\n", body);

                }

                // Returned for every status code; null results only when execute throws or no path
                // list was passed.
                return this.response;
            }catch(ClientProtocolException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }finally {
                // A new client is created for each upload, so its connection manager is shut down
                // here in every case.
                if(httpClient != null){
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
        return null;
    }
}
