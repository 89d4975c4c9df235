/*
 * Holds one theme's catalogue data (ID, name, creator, date, web address, popularity, source and
 * prices) and derives display and storage values from it. Per-device state lives outside the
 * object. Hidden and favorite flags are sets of theme IDs, stored as decimal strings and read and
 * written through ThemeManager. Install status is checked against the package manager for store
 * themes, or against a .zw file in the external-storage templates folder for file themes. The
 * address field drives several results: the words None or Default mark a theme without a date, and
 * for store themes the text after = serves as the package name.
 */
package com.tortevex.mainthemeviewerapp.models;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.tortevex.mainthemeviewerapp.MainApplication;
import com.tortevex.mainthemeviewerapp.R;
import com.tortevex.mainthemeviewerapp.utils.Helper;
import com.tortevex.mainthemeviewerapp.utils.ThemeManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public abstract class BaseTheme implements Serializable {

    /**
     * The only source values that isInstalled and deleteTheme act on; any other value counts as
     * not installed and is ignored on delete.
     */
    public static final int SOURCE_XDA = 0;
    public static final int SOURCE_PLAY = 1;

    public static final String CURRENT_HIDE = "ishidden_";
    public static final String CURRENT_FAVORITE = "isfavorite_";

    private static final long serialVersionUID = 0L;

    protected String name;
    protected String creator;
    protected Date date;
    protected String address;
    protected int themeID;
    protected int popularity;
    protected int source;
    protected int basePrice;
    protected int currentPrice;


    public BaseTheme(int themeID, String name, String creator, Date date,
                     String webAddress, int popularity, int source,
                     int currentPrice, int basePrice) {
        this.themeID = themeID;
        this.name = name;
        this.creator = creator;
        this.date = date;
        this.address = webAddress;
        this.popularity = popularity;
        this.source = source;
        this.currentPrice = currentPrice;
        this.basePrice = basePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getSource() {
        return source;
    }

    /* this is where an image is stored for a theme*/
    public String getImageURL() {
        // The image name is the theme ID, e.g. ID 42 gives images_v2/42.jpg.
        return "http://storage.googleapis.com/zooper/images_v2/"
                + themeID
                + ".jpg";
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The yyyy-MM-dd form sorts as text in the same order as the dates it encodes.
     */
    public String getComparableDate() {
        String comparableDate;
        // if no dates, use sentinel value
        if (isDefault())
            comparableDate = "";
        else {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            comparableDate = df.format(date);
        }
        return comparableDate;
    }

    public String getFormattedDate() {
        String formattedDate;

        // if no dates, show the creator instead
        if (isDefault())
            formattedDate = creator;
        else {
            // Gives the day number, the full month name in the device's default locale, and the
            // four-digit year.
            DateFormat df = new SimpleDateFormat("d MMMM yyyy");
            formattedDate = df.format(date);
        }

        return formattedDate;
    }

    public String getWebAddress() {
        return address;
    }

    public int getThemeID() {
        return themeID;
    }

    public int getPopularity() {
        return popularity;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Reads the hidden set afresh on each call; the ID is compared as a decimal string, so 42
     * matches the entry "42".
     */
    public boolean isVisible(Context ctx) {
        Boolean visible = true;
        ThemeManager tm = new ThemeManager(ctx);
        Set<String> mSet = tm.getHidesByID();
        if (mSet.contains("" + themeID))
            visible = false;
        return visible;
    }

    public boolean isFavorite(Context ctx) {
        Boolean favorite = false;
        ThemeManager tm = new ThemeManager(ctx);
        Set<String> mSet = tm.getFavoritesByID();
        if (mSet.contains("" + themeID))
            favorite = true;
        return favorite;
    }

    /**
     * Needs a non-null address, and so do getComparableDate and getFormattedDate, which call it.
     */
    public boolean isDefault() {
        boolean def = false;
        if (address.equals("None") || address.equals("Default"))
            def = true;
        return def;
    }

    /**
     * Removing first and then adding only when not visible leaves the ID in the set exactly when
     * visibility is false. Repeating a call changes nothing, and the whole set is then written
     * back.
     */
    public void setVisibility(Boolean visibility, Context ctx) {
        ThemeManager tm = new ThemeManager(ctx);
        Set<String> mSet = tm.getHidesByID();
        // check if hidden and take it off hidden list if it is
        Boolean isHidden = mSet.contains("" + themeID);
        if (isHidden)
            mSet.remove("" + themeID);

        // add to hidden if you need to
        if (!visibility)
            mSet.add("" + themeID);

        tm.setHidesByID(mSet);
    }

    /**
     * Same remove-then-add pattern as setVisibility: afterwards the favorites set holds the ID
     * exactly when favorite is true.
     */
    public void setFavorite(Boolean favorite, Context ctx) {
        ThemeManager tm = new ThemeManager(ctx);
        Set<String> mSet = tm.getFavoritesByID();
        // check if favorited and take it off favorites list if it is
        Boolean isFav = mSet.contains("" + themeID);
        if (isFav)
            mSet.remove("" + themeID);

        // add to favorites if you need to
        if (favorite)
            mSet.add("" + themeID);

        tm.setFavoritesByID(mSet);
    }

    /**
     * A sale is any current price below the base price. For example, base 300 and current 200 give
     * a discount of 100 and true, while an equal or higher current price gives false.
     */
    public boolean isOnSale() {
        boolean onSale = false;
        int discount = basePrice - currentPrice;

        if (discount > 0)
            onSale = true;

        return onSale;
    }

    /**
     * Store themes count as installed when the package manager finds the package named by the
     * address, and file themes when name plus .zw exists in the templates folder. Any other source
     * gives false.
     */
    public boolean isInstalled(Context ctx) {
        boolean installed = false;
        if (source == SOURCE_PLAY) {
            String packageName = getPackageName();
            PackageManager pm = ctx.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        } else if (source == SOURCE_XDA) {
            String name = this.name + ".zw";
            File loc = new File(Environment.getExternalStorageDirectory()
                    + "/ZooperWidget/Templates/" + name);
            installed = loc.exists();
        }

        return installed;
    }

    /**
     * Takes the text between the first and second = in the address, e.g. an address ending in
     * ?id=a.b gives a.b. An address without = throws ArrayIndexOutOfBoundsException.
     */
    public String getPackageName() {
        return (getWebAddress().split("="))[1];
    }

    /**
     * Besides building a VIEW intent for the address, it logs a free-download event and shows a
     * thank-you toast, so it must be called from a thread that can show a toast.
     */
    public Intent getDownloadIntent(Context ctx, MainApplication application) {
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        Helper.flurryEvent("ui_event",
                "viewer_action", "ThemeDownload_Free",
                ctx, application);
        Toast.makeText(ctx, R.string.saythanks, Toast.LENGTH_LONG).show();
        return downloadIntent;
    }

    /**
     * A file theme is deleted directly, and the confirming toast appears only when the file lay
     * inside the templates folder and the delete succeeded. A store theme instead opens the system
     * uninstall screen for its package.
     */
    public void deleteTheme(Context ctx) {
        switch (source) {
            case SOURCE_XDA:
                File base = new File(Environment.getExternalStorageDirectory()
                        + "/ZooperWidget/Templates/");
                File loc = new File(Environment.getExternalStorageDirectory()
                        + "/ZooperWidget/Templates/" + name + ".zw");
                if (isWithin(base, loc) && loc.delete())
                    Toast.makeText(ctx, name + " "
                            + ctx.getString(R.string.theme_deleted), Toast.LENGTH_SHORT).show();
                break;
            case SOURCE_PLAY:
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                ctx.startActivity(uninstallIntent);
                break;
        }
    }

    /**
     * Canonical paths resolve .. segments, so a name like ../x is caught. The appended separator
     * stops a sibling folder whose name starts with the base name from matching, and any
     * IOException counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replaces each space in the name with %20 to build the file's web name, e.g. Dark Blue gives
     * Dark%20Blue.zw; other characters pass through unencoded.
     */
    public String getStorageURL() {
        String[] brokenName = name.split(" ");
        String zipName = brokenName[0];

        for (int i = 1, len = brokenName.length; i < len; i++)
            zipName += "%20" + brokenName[i];

        return "http://storage.googleapis.com/zooper/zips/"
                + zipName + ".zw";
    }

}
