/*
 * Downloads the resource at a URL and writes its bytes to a local file, streaming them through a
 * one-megabyte buffer. Failures are logged and rethrown to the caller, and the finally block
 * closes both streams and disconnects in every case.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader
{
    private static final int  MEGABYTE = 1024 * 1024;

    /**
     * The File argument named directory is opened directly as the output file, so it must name a
     * file path rather than a folder; an existing file at that path is overwritten.
     */
    public static void downloadFile(String fileUrl, File directory) throws IOException
    {

        HttpURLConnection urlConnection = null;
        InputStream inputStream= null;

        FileOutputStream outPutStream = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            outPutStream = new FileOutputStream(directory);

            urlConnection.getContentLength();
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, which ends the loop; each chunk writes
            // only the bytes actually read.
            while ((bufferLength = inputStream.read(buffer)) > 0)
            {

                outPutStream.write(buffer, 0, bufferLength);
            }

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if (outPutStream != null)
            {
                outPutStream.close();
            }
            if (inputStream != null)
            {
                inputStream.close();
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }


    }

}
