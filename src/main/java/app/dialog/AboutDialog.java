/*
 * Builds an about page with five tappable entries (a profile link, an email contact, the store
 * listing, privacy terms and credits) and shows it in a cancelable AlertDialog. Each entry gets a
 * title, an icon and a tint. A tap either starts an Intent through the context or opens a web page
 * inside a DialogBuilder dialog that uses an InAppWebViewClient. AboutPage.create() makes the page
 * view after all entries are added, and the description is centered before the dialog is shown.
 * All of this work runs in the constructor.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;
import com.drabelor.hawkmappro.R;

/**
 * Builds and shows the about dialog.
 */
public    class  AboutDialog {
    /**
     * The context is captured by every click listener and used again each time an entry is tapped.
     */
    public AboutDialog(final Context context) {

        Element linkedin = new Element();

        {
            linkedin.setTitle("Linkedin");
            linkedin.setIconDrawable(R.drawable.linkedin);
            linkedin.setIconTint(R.color.about_facebook_color);
            // Opens the profile page in whatever app handles ACTION_VIEW for that link.
            linkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    { context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/example-developer"))); }

                }
		    });
        }


        Element contactUs = new Element();

        {
            contactUs.setTitle(context.getString(R.string.about_contact_us));
            contactUs.setIconDrawable(R.drawable.about_icon_email);
            contactUs.setIconTint(R.color.about_youtube_color);

            contactUs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The recipient is fixed, and the message is empty, so the mail body
                            // starts empty.
                            String to = "contact@developer.example";
                            String subject = context.getString(R.string.app_name);
                            String message = "";

                           /* Email*/
                            {

                                // ACTION_SENDTO with mailto: data limits the choice to apps that
                                // send email.
                                Intent email = new Intent(Intent.ACTION_SENDTO);
                                // The address, subject and body pass through Uri.encode so spaces
                                // or '&' cannot break the query. The 2.2.1 suffix is appended
                                // unencoded, after the encoded subject and its trailing space.
                                String mailtoUri=new StringBuilder("mailto:").append(Uri.encode(to)).append("?subject=").append(Uri.encode("About "+subject+" ")).append("2.2.1").append("&body=").append(Uri.encode(message)).toString();
                                email.setData(Uri.parse(mailtoUri));

                                // The chooser is given an empty title.
                                context.startActivity(Intent.createChooser(email, ""));
                            }
                        }
                    });
        }

        String playStoreTitle = context.getString(R.string.about_play_store);
        Element playstore = new Element();

        {
            playstore.setTitle(playStoreTitle);
            playstore.setIconDrawable(R.drawable.about_icon_google_play);
            playstore.setIconTint(R.color.about_play_store_color);

            String packageName = context.getPackageName();
            String marketLink = "market://details?id=" + packageName;

            Uri marketUri = Uri.parse(marketLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // This entry carries its Intent directly instead of a click listener.
            playstore.setIntent(intent);
        }

        Element terms = new Element();

        {
            terms.setTitle(context.getString(R.string.privacy_terms));
            terms.setIconDrawable(R.drawable.terms);
            terms.setIconTint(R.color.DarkSlateGray);
        terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new WebView is made on every tap and built with the captured context.
                    WebView webView = new WebView(context);
                    webView.loadUrl("https://studio.example/hawk-map");
                    // Links followed inside the page load in this same web view rather than in an
                    // external app.
                    webView.setWebViewClient(new InAppWebViewClient());

                    DialogBuilder dialog = new DialogBuilder(context);
                    dialog.compact();
                    dialog.addContentView(webView);
                    // MATCH_PARENT makes the web view take the full height of the dialog body.
                    dialog.setBodyHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.dialog.show();
                }
            });
        }

        Element credits = new Element();

        {
            credits.setTitle(context.getString(R.string.credits));
            credits.setIconDrawable(R.drawable.credits);
            credits.setIconTint(R.color.colorPrimary);

            credits.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Same flow as the terms entry, but it loads the credits page.
                    WebView web2 = new WebView(context);
                    web2.loadUrl("https://studio.example/credits");
                    web2.setWebViewClient(new InAppWebViewClient());
                    DialogBuilder db = new DialogBuilder(context);
                    db.compact();
                    db.addContentView(web2);
                    db.setBodyHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    db.dialog.show();
                }
            });
        }

        AboutPage aboutConfig = new AboutPage(context);
        aboutConfig.setImage(R.drawable.ic_dakiktech_background);
        String aboutText = context.getString(R.string.aboutus);
        // The description is the about text, a blank line, then the app name and 2.2.1 joined by a
        // space.
        aboutConfig.setDescription(new StringBuilder().append(aboutText).append("\n\n").append(context.getString(R.string.app_name)).append(" ").append("2.2.1").toString());
        // Forces a left-to-right layout for the page.
        aboutConfig.isRTL(false);
        aboutConfig.addItem(linkedin);
        aboutConfig.addItem(contactUs);
        aboutConfig.addItem(playstore);
        aboutConfig.addItem(terms);
        aboutConfig.addItem(credits);

        // create() sets the image and the description text on the library's about_page view.
        View view = aboutConfig.create();
        // The view exists only after create(), so centering must come after that call.
        TextView descriptionView = view.findViewById(R.id.description);
        descriptionView.setGravity(Gravity.CENTER);

        // Cancelable, so the back key closes the dialog.
        new AlertDialog.Builder(context).
                setCancelable(true).
                setView(view).
                show();
    }

}
