/*
 * Talks to the app's cloud endpoints and storage on behalf of one theme: it reports a theme
 * statistic, checks whether the installed app meets the server's minimum version, and downloads a
 * theme file into the templates folder on external storage. The constructor reads the app's
 * version code, the app name and the theme's name and ID once, and the other methods read those
 * fields. downloadTheme needs a non-null theme, and updateThemeStat sends mThemeID, which stays 0
 * when no theme was given. Each endpoint client is built fresh with an empty request initializer
 * and passed through CloudEndpointUtils.updateBuilder before build.
 */
package com.tortevex.mainthemeviewerapp.gae;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.tortevex.backend.appversionendpoint.Appversionendpoint;
import com.tortevex.backend.appversionendpoint.model.AppVersion;
import com.tortevex.backend.combinedthemeendpoint.Combinedthemeendpoint;
import com.tortevex.mainthemeviewerapp.R;
import com.tortevex.mainthemeviewerapp.Theme;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseGAEOps {

    /**
     * Returned by updateThemeStat when the update goes through; any other value it returns is
     * oldstatus plus one.
     */
    public static final int SUCCESS = 0;

    protected String mZipName;

    protected int mAppVersion;

    protected int mThemeID;

    protected String mZipWebPath;

    protected String mLocalPath;

    protected String mAppName;

    protected Context mCtx;

    protected Theme theme;


    /**
     * If the package lookup fails, the error is only printed and mAppVersion stays 0, so
     * isAppUpToDate then reports false unless the server's minimum is 0 or lower.
     */
    public BaseGAEOps(Context ctx, Theme theme) {
        try {
            mAppVersion = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A null theme leaves mZipName null and mThemeID 0.
        if (theme != null) {
            mZipName = theme.getName() + ".zw";
            mThemeID = theme.getThemeID();
        }

        mZipWebPath = "http://storage.googleapis.com/zooper/";
        mAppName = ctx.getString(R.string.app_name);
        mLocalPath = "/ZooperWidget/Templates/";
        mCtx = ctx;
        this.theme = theme;
    }

    /**
     * Static, so it needs no instance; it names the client with the given appName, while
     * isAppUpToDate sets no application name at all.
     */
    public static Combinedthemeendpoint getEndpoint(String appName) {
        Combinedthemeendpoint.Builder builder = new Combinedthemeendpoint.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), new HttpRequestInitializer() {
            public void initialize(HttpRequest request) {
            }
        });
        builder.setApplicationName(appName);
        builder.setRootUrl("https://backend.example/_ah/api/");
        builder = CloudEndpointUtils.updateBuilder(builder);
        return builder.build();
    }

    /**
     * Sends dataVal for dataID of this theme and returns SUCCESS; on an IOException it prints the
     * error and returns oldstatus plus one. For example, a caller that passes back each result
     * gets 1, 2, 3 after three failures in a row.
     */
    public int updateThemeStat(int dataID, int oldstatus, int dataVal) {
        // generate endpoint, set up builder
        Combinedthemeendpoint.Builder builder = new Combinedthemeendpoint.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), new HttpRequestInitializer() {
            public void initialize(HttpRequest request) {
            }
        });
        builder.setApplicationName(mAppName);
        builder.setRootUrl("https://backend.example/_ah/api/");
        builder = CloudEndpointUtils.updateBuilder(builder);
        Combinedthemeendpoint endpoint = builder.build();
        try {
            // submit new data
            endpoint.updateSingleDataPointZooper((long) mThemeID, dataID, dataVal).execute();
            return SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return oldstatus + 1;
    }


    /**
     * True only when the server's minimum required version is at most this app's version code,
     * e.g. a minimum of 12 with versionCode 14 gives true. Network errors come out as an
     * IOException, not as a false result.
     */
    public Boolean isAppUpToDate() throws IOException {
        Boolean myResult = false;
        Appversionendpoint.Builder builder = new Appversionendpoint.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) throws IOException {
            }
        });
        builder.setRootUrl("https://backend.example/_ah/api/");
        builder = CloudEndpointUtils.updateBuilder(builder);
        Appversionendpoint endpoint = builder.build();

        AppVersion latestVersion = endpoint.getAppVersion(mAppName).execute();
        if (latestVersion.getMinVersionRequired() <= mAppVersion)
            myResult = true;

        return myResult;
    }

    /**
     * Streams the file at theme.getStorageURL() into the templates folder as the theme name plus
     * .zw. It returns "success", or the message of the exception that stopped it.
     */
    public String downloadTheme() {
        int count;
        String myResult = "success";
        try {
            URL url = new URL(theme.getStorageURL());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            File templatesDir = new File(Environment.getExternalStorageDirectory() +
                    "/ZooperWidget/Templates/");

            if (!templatesDir.exists()) {
                templatesDir.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory() +
                    "/ZooperWidget/Templates/" + theme.getName() + ".zw");

            // Comparing canonical paths rejects a theme name that resolves outside the templates
            // folder, e.g. one starting with ../. The trailing separator stops a sibling folder
            // whose name merely begins the same way from passing.
            String rootPath = templatesDir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(rootPath)) {
                connection.disconnect();
                throw new IOException("Invalid theme name: " + theme.getName());
            }

            try (FileOutputStream output = new FileOutputStream(file);
                 InputStream input = connection.getInputStream()) {
                byte data[] = new byte[1024];

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                }

                output.flush();
            } finally {
                // Disconnects whether the copy succeeds or throws; the try-with-resources streams
                // are closed before this runs.
                connection.disconnect();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            myResult = e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            myResult = e.getMessage();
        }
        return myResult;
    }

}
