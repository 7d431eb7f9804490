/*
 * Adds a site to stored lists by fetching its icon. The constructor shows a progress dialog and
 * reloads three parallel lists from PreferenceStore into static fields: site addresses, Base64 PNG
 * icons and titles. FaviconTask then tries the site's favicon.ico and falls back to an icon or
 * image named in the page head. On success it appends to all three lists, saves them and posts
 * AddSiteRunnable to the main thread; a site with no icon found is not stored.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FaviconFetcher {

    public Context context;
    public ProgressDialog progressDialog;

   /**
    * The three static lists are shared by every instance and replaced by each new FaviconFetcher;
    * entry i of each belongs to the same site as long as every stored site appends to all three.
    */
   public static ArrayList<String> bitmapList;
    public PreferenceStore store;
    public String url;
    public String title;
  public static ArrayList<String> titleList;
   public static ArrayList<String> urlList;
    public FaviconFetcher(Context context, String url, String title) {

        this.context = context;
        progressDialog = new ProgressDialog(context);
        store = new PreferenceStore(context);


            urlList = store.loadList("getArray");

            bitmapList =store.loadList("getBitmap");
            progressDialog.setMessage("Please Wait");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            titleList =store.loadList("getTitle");


        this.url = url;

        this.title = title;
    }



    public class FaviconTask extends AsyncTask<String, Void, String> {

        // the fetcher this task works for, read by AddSiteRunnable
        final FaviconFetcher fetcher = FaviconFetcher.this;

        @Override
        public String doInBackground(String... strings) {
            Bitmap icon;

            try {
                // fetchFavicon turns its own I/O failures into null, which leads to the page
                // fallback below.
                icon = fetchFavicon(FaviconFetcher.this, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
               return null;
            }
                if(icon==null) {

                    try {
                        Document doc = Jsoup.connect(url).get();
                        // Falls back to the first .ico or .png link in the page, then to a meta
                        // image. "abs:" resolves a relative address against the page, and a page
                        // without such an element gives "", which downloadBitmap answers with null.
                        icon = downloadBitmap(doc.head().select("link[href~=.*\\.(ico|png)]").attr("abs:href"));

                        if (icon == null) {
                            icon = downloadBitmap(doc.head().select("meta[itemprop=image]").attr("abs:content"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        return null;
                    }
                }

                    // PNG is lossless, so the quality of 100 is ignored; Base64.DEFAULT breaks the
                    // text into lines, which still decode to the same bytes.
                    if (icon != null) {
                        ByteArrayOutputStream baos = new
                                ByteArrayOutputStream();
                        icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] pngBytes = baos.toByteArray();
                        String encodedImage= Base64.encodeToString(pngBytes, Base64.DEFAULT);


                        bitmapList.add(encodedImage);
                       store.saveList("getBitmap",bitmapList);
                      titleList.add(title);
                       store.saveList("getTitle", titleList);
                        progressDialog.dismiss();
                    } else{
                        // With no icon from either source nothing is saved and no screen change
                        // follows; the dialog is still closed.
                        progressDialog.dismiss();

                        return null;
                    }



                // The address is stored last, after icon and title, so a stored site grows all
                // three lists by one.
                urlList.add(url);
                store.saveList("getArray",urlList);




                // Toasts and fragment transactions must run on the main thread, while
                // doInBackground runs on a worker thread, so the navigation is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new AddSiteRunnable(this));


            return null;

        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Keeps scheme and host and replaces the whole path, so a page path such as /news/today
     * becomes /favicon.ico on the same host; the Uri builder adds the leading slash because the
     * address has an authority. Gives null when the connection fails or the bytes do not decode as
     * an image.
     */
    public static Bitmap fetchFavicon(FaviconFetcher faviconFetcher, Uri uri) {
        final String kFavicon = "favicon.ico";
        Uri faviconUri = uri.buildUpon().path(kFavicon).build();

        URL faviconUrl;
        InputStream inputStream = null;
        Bitmap result = null;

        try {
            faviconUrl = new URL(faviconUri.toString());
            URLConnection conn = faviconUrl.openConnection();
            conn.connect();
            inputStream = new BufferedInputStream(conn.getInputStream(), 8192);

            result = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.w("his", "Failed to fetch favicon from " + faviconUri, e);
        }
        return result;
    }


    /**
     * Gives null for an address that does not parse, on an I/O failure, or when the bytes are not
     * an image. The stream is wrapped in SkipInputStream, whose skip keeps going until the full
     * count is skipped or the stream ends.
     */
    public static Bitmap downloadBitmap(String url) {
        URL imageUrl= null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
            InputStream inputStream = null;
            try {

                HttpURLConnection conn=(HttpURLConnection) imageUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                inputStream = new SkipInputStream(conn.getInputStream());
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;


            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
    }

}
