package org.ixranix.engine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

import org.ixranix.games.runik.R;

public final class EngineUtils
{
    public static Boolean enabled = false;

    /**
     * Styles pView only; pText is scanned but never set on the view. Under a Chinese default
     * locale, text containing CJK ideographs gets the bold default font instead of pFont.
     */
    public static void applyFont(final TextView pView,
            final Typeface pFont, final CharSequence pText)
    {
        final Locale loc = Locale.getDefault();
        // Only these exact locales match; other Chinese locale variants do not count.
        boolean isZh = loc.equals(Locale.CHINA)
                || loc.equals(Locale.CHINESE) || loc.equals(Locale.TAIWAN);
        boolean containsChinese = false;
        CharSequence text =  pText;
        if (isZh)
        {
            for (int i = 0; i < text.length(); i++)
            {
                final char element = text.charAt(i);
                if (Character.UnicodeBlock.of(element) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                {
                    containsChinese = true;
                    break;
                }
            }
        }

        if (isZh && containsChinese)
        {
            pView.setTypeface(Typeface.DEFAULT_BOLD);
            // getTextSize returns pixels but setTextSize(float) takes sp. For example, 40px
            // becomes 18sp, while 20px gives 9 and is raised to 15.
            pView.setTextSize(Math.max(15, pView.getTextSize() * 0.45f));
        }
        else if (pFont != null)
        {
            pView.setTypeface(pFont);
        }
    }

    /**
     * Shares a text using the Android chooser screen
     * 
     * @param pContext The current activity
     * @param pSubject The Intent subject (Note: If the user choose EMail the
     *            email subject will be filled with this field)
     * @param pUrl The URL link to share
     * @param pIntoTitle Into the chooser screen
     */
    public static void shareText(Activity pContext, String pSubject, String pUrl,
            String pIntoTitle)
    {
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // An empty or null subject or text is left out of the intent.
            if (!TextUtils.isEmpty(pSubject))
                intent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
            if (!TextUtils.isEmpty(pUrl))
                intent.putExtra(Intent.EXTRA_TEXT, pUrl);

            pContext.startActivity(Intent.createChooser(intent, pIntoTitle));
        }
    }
    
    /**
     * Returns the resource id
     * 
     * @param pClass The resource class type
     * @param pName The name to search for
     * @return The resource id
     */
    public static int getResourceId(Class pClass, String pName)
    {
        try
        {
            // Reads a static int field by name; for a static field the object passed to getInt is
            // ignored. Any failure, such as an unknown name, is rethrown as RuntimeException.
            return pClass.getField(pName).getInt(R.id.class);
        }
        catch (final Exception e)
        {
            Log.e("EngineUtils", "getResourceId(" + pName + ") KO: " + e, e);
            throw new RuntimeException("getResourceId(" + pName + ") KO: " + e);
        }
    }
    
    /**
     * Opens the android market to the specified request
     * 
     * @param activity The current activity
     * @param pMarketRequest The market request to make
     */
    public static void openMarket(Activity activity, String pMarketRequest)
    {
        try
        {
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(pMarketRequest));
            activity.startActivity(marketIntent);
        }
        catch (ActivityNotFoundException e)
        {
            String marketLink = "";
            // Only details and search requests map to a web store address. Any other request
            // throws, but only when no app handles the market URI.
            if (pMarketRequest.startsWith("market://details?"))
                marketLink =
                        pMarketRequest.replace("market://details?",
                            "https://play.google.com/store/apps/details?");
            else if (pMarketRequest.startsWith("market://search?"))
                marketLink =
                        pMarketRequest.replace("market://search?",
                            "https://play.google.com/store/search?");
            else
                throw new IllegalStateException("openMarket(pContext, pMarketRequest="
                        + pMarketRequest + ") KO: unrecognized request !");

            // The market is not installed: uses the web browser
            openUrl(activity, marketLink);
        }
    }

    /**
     * Opens the URL into a suitable application
     * 
     * @param activity The current activity
     * @param pUrl The URL to open
     */
    public static void openUrl(Activity activity, String pUrl)
    {
        try
        {
            final Intent urlIntent = new Intent(Intent.ACTION_VIEW);
            urlIntent.setData(Uri.parse(pUrl));
            activity.startActivity(urlIntent);
        }
        catch (ActivityNotFoundException e)
        {
            // No application can handle this request: fail silently
            Log.e("EngineUtils", "openUrl(..., " + pUrl
                    + ") KO: no Browser to handle intent !");
        }
    }
    
    /**
     * Open the official facebook page or a link to it if Facebook is not
     * installed
     * 
     * @param activity The current activity
     * @param pPageID The page URL id given by Facebook
     * @param pUrlID The page URL name given by Facebook
     */
    public static void openFacebook(Activity activity,
            String pPageID, String pUrlID)
    {
        try
        {
            // getPackageInfo throws when the Facebook app is absent. That failure, or any failure
            // starting the profile intent, falls back to the web page named by pUrlID.
            activity.getPackageManager().getPackageInfo(
                "com.facebook.katana", 0);
            activity.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse("fb://profile/" + pPageID)));
        }
        catch (Exception e)
        { // Facebook is not installed. Open the browser
            EngineUtils.openUrl(activity, "https://www.facebook.com/" + pUrlID);
        }
    }
    
}
