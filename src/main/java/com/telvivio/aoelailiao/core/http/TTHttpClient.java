/*
 * Sends HTTP requests for images: a plain GET that hands back the raw response, and two multipart
 * POST uploads that stream one PNG part to a server and turn the first line of its reply into an
 * UploadResult. Both uploads build the same multipart body and parse the same JSON reply. The
 * second upload needs a URL that opens an HTTPS connection. The static timeout covers both the
 * connect and the read phase of each upload. Errors caught in these methods are logged and end in
 * a null return.
 */
package com.telvivio.aoelailiao.core.http;

import android.content.Context;

import com.telvivio.swapshop.library.log.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class TTHttpClient
{
    /**
     * Thirty seconds, set separately for connecting and for reading in each upload; being static,
     * one value serves every instance.
     */
    private static int timeoutMillis = 30000;

    /**
     * Runs a blocking GET on a new DefaultHttpClient for each call and returns the response as it
     * is, so the caller must read its entity. On a protocol or I/O error the stack trace is
     * printed and null comes back.
     */
    public HttpResponse getImage(String strUrl)
    {
        String url = strUrl;
        HttpGet httpGet = new HttpGet(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse   = null;
        try
        {
            httpResponse = httpClient.execute(httpGet);
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return httpResponse;
    }

    /**
     * Posts bytearray as one multipart/form-data part over the connection that strUlr opens, and
     * returns the path and url fields of the JSON reply. utype, uid and ext_data travel as extra
     * parameters on the part's Content-Disposition line, not as separate form fields. Null comes
     * back when the reply is empty or any step throws, for example on a bad URL, a null bytearray,
     * a non-JSON reply or a missing key.
     */
    public UploadResult uploadImage2(Context context, String strUlr,
                                     byte[] bytearray, String fileName, int utype, int uid, String ext_data)
    {
        Log.d("pic#uploadImage3 strUlr:" + strUlr);

        // The same boundary must appear in the Content-Type header below, or the server cannot
        // split the body; the closing delimiter is that boundary with two extra hyphens.
        String boundary = "---------" + "acebdf13572468";
        String enterKey = "\r\n";
        String beginBoundary = "--" + boundary + enterKey;
        String endBoundary = "--" + boundary + "--" + enterKey;

        // The lists let the loop write several parts, but each holds one entry, so the loop runs
        // once and the part is named file0.
        final List<String> fileNameList = new ArrayList<String>();
        final List<byte[]> fileByteArrayList = new ArrayList<byte[]>();

        fileNameList.add(fileName);
        fileByteArrayList.add(bytearray);

        try
        {
            URL url = new URL(strUlr);

            // Open a connection to the resource pointed to by the url
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(timeoutMillis);
            urlConn.setReadTimeout(timeoutMillis);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);

            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");

            urlConn.setRequestProperty("Charsert", "UTF-8");
            urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream output = new DataOutputStream(urlConn.getOutputStream());

            // The leading CRLF ends the binary content of the last part; without it the closing
            // delimiter would run on from the image bytes.
            byte[] endBoundaryBytes = (enterKey + endBoundary).getBytes();

            int size = fileNameList.size();

            for (int i = 0; i < size; i++)
            {
                // Beginning of piece
                String disposition = "Content-Disposition: form-data;type=\""
                        + utype + "\";id=\"" + uid + "\";taskid=\"" + ext_data
                        + "\";name=\"file" + i + "\";filename=\""
                        + fileNameList.get(i) + "\"\r\n";

                String type = "Content-Type: image/png\r\n\r\n";

                // For utype 1, uid 42, ext_data t9 and fileName a.png, this writes the opening
                // delimiter, then Content-Disposition:
                // form-data;type="1";id="42";taskid="t9";name="file0";filename="a.png", then the
                // Content-Type line and a blank line, after which the raw bytes follow. getBytes
                // uses the platform default charset.
                output.write(beginBoundary
                        .concat(disposition).concat(type).getBytes());

                // Content of piece
                byte[] binaryContent;
                binaryContent = fileByteArrayList.get(i);

                output.write(binaryContent);

                Log.i("file size len:" + binaryContent.length);
                // End of piece
            }
            output.write(endBoundaryBytes);
            output.flush();
            output.close();

            String line = null;
            InputStreamReader in = null;
            BufferedReader br = null;

            in = new InputStreamReader(urlConn.getInputStream());
            br = new BufferedReader(in);
            try
            {
            // Only the first line of the reply is read, and it has to hold the whole JSON object.
            line = br.readLine();

            if (line != null)
            {
                Log.d("pic#line:" + line);
                JSONObject json = new JSONObject(line);
                UploadResult result = new UploadResult();
                // getString throws when path or url is missing; the outer catch handles that and
                // returns null.
                result.uploadPath = json.getString("path");
                result.uploadUrl = json.getString("url");
                return result;
            }

            }
            finally
            {
                // Also runs when the return above is taken, so the reader is closed and the
                // connection dropped before the result goes back.
                br.close();
                in.close();
                urlConn.disconnect();
            }
        }
        catch (Exception e)
        {
            Log.e("TTHttpClient#uploadImage#post File fail");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same body and reply handling as uploadImage2, but the connection is cast to
     * HttpsURLConnection. A URL that opens a plain HTTP connection throws ClassCastException,
     * which is caught and gives null.
     */
    public UploadResult uploadImage3(Context context, String strUlr,
                                     byte[] bytearray, String fileName, int utype, int uid, String ext_data)
    {
        Log.d("pic#uploadImage3 strUlr:" + strUlr);

        String boundary = "---------" + "acebdf13572468";
        String enterKey = "\r\n";
        String beginBoundary = "--" + boundary + enterKey;
        String endBoundary = "--" + boundary + "--" + enterKey;

        final List<String> fileNameList = new ArrayList<String>();
        final List<byte[]> fileByteArrayList = new ArrayList<byte[]>();

        fileNameList.add(fileName);
        fileByteArrayList.add(bytearray);

        try
        {
            URL url = new URL(strUlr);

            // Open a connection to the resource pointed to by the url
            HttpsURLConnection urlConn = (HttpsURLConnection) url.openConnection();
            urlConn.setConnectTimeout(timeoutMillis);
            urlConn.setReadTimeout(timeoutMillis);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);

            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");

            urlConn.setRequestProperty("Charsert", "UTF-8");
            urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream output = new DataOutputStream(urlConn.getOutputStream());

            byte[] endBoundaryBytes = (enterKey + endBoundary).getBytes();

            int size = fileNameList.size();

            for (int i = 0; i < size; i++)
            {
                // Beginning of piece
                String disposition = "Content-Disposition: form-data;type=\""
                        + utype + "\";id=\"" + uid + "\";taskid=\"" + ext_data
                        + "\";name=\"file" + i + "\";filename=\""
                        + fileNameList.get(i) + "\"\r\n";

                String type = "Content-Type: image/png\r\n\r\n";

                output.write(beginBoundary
                        .concat(disposition).concat(type).getBytes());

                // Content of piece
                byte[] binaryContent;
                binaryContent = fileByteArrayList.get(i);

                output.write(binaryContent);

                Log.i("file size len:" + binaryContent.length);
                // End of piece
            }
            output.write(endBoundaryBytes);
            output.flush();
            output.close();

            String line = null;
            InputStreamReader in = null;
            BufferedReader br = null;

            in = new InputStreamReader(urlConn.getInputStream());
            br = new BufferedReader(in);
            try
            {
            line = br.readLine();

            if (line != null)
            {
                Log.d("pic#line:" + line);
                JSONObject json = new JSONObject(line);
                UploadResult result = new UploadResult();
                result.uploadPath = json.getString("path");
                result.uploadUrl = json.getString("url");
                return result;
            }

            }
            finally
            {
                br.close();
                in.close();
                urlConn.disconnect();
            }
        }
        catch (Exception e)
        {
            Log.e("TTHttpClient#uploadImage#post File fail");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Holds the two strings taken from the upload reply: the stored path and the URL.
     */
    public static class UploadResult
    {
        public String uploadPath;
        public String uploadUrl;
    }
}
