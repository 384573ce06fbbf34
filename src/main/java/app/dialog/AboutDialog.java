package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import about.AboutConfig;
import about.AboutItem;
import com.drabelor.hawkmappro.R;
import util.FilePathBuilder;

/**
 * Builds and shows the about dialog.
 */
public    class  AboutDialog {
    /**
     * Building this object is what shows the dialog. It creates five entries, fills the about view
     * and shows it right away.
     */
    public AboutDialog(final Context context) {

        AboutItem facebook = new AboutItem();

        {
            AboutItem object = facebook;
            object.title="Linkedin";
            object.iconRes=R.drawable.linkedin;
            object.iconTint=R.color.about_facebook_color;
            // Opens the profile link in whichever app handles ACTION_VIEW for it.
            object.onClickListener= new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    { context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/example-developer"))); }

                }
		    };
        }


        AboutItem youtube = new AboutItem();

        {
            AboutItem object = youtube;
            object.title=context.getString(R.string.about_contact_us);
            object.iconRes=R.drawable.about_icon_email;
            object.iconTint=R.color.about_youtube_color;

            object.onClickListener=new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            String to = "contact@developer.example";
                            String subject = context.getString(R.string.app_name);
                            String message = "";

                           /* Email*/
                            {

                                Intent email = new Intent(Intent.ACTION_SENDTO);
                                // The address, subject and body pass through Uri.encode so spaces
                                // or '&' cannot break the query. The 2.2.1 suffix is appended
                                // unencoded, right after the encoded subject.
                                String bdy=android.support.v4.media.b_2.a("mailto:").append(Uri.encode(to)).append("?subject=").append(Uri.encode("About "+subject)).append("2.2.1").append("&body=").append(Uri.encode(message)).toString();
                                email.setData(Uri.parse(bdy));

                                // ACTION_SENDTO with mailto data limits the chooser to apps that
                                // handle mailto. The chooser has an empty title.
                                context.startActivity(Intent.createChooser(email, ""));
                            }
                        }
                    };
        }

        String uris = context.getString(R.string.about_play_store);
        AboutItem playstore = new AboutItem();

        {
            AboutItem object = playstore;
            object.title=uris;
            object.iconRes=R.drawable.about_icon_google_play;
            object.iconTint=R.color.about_play_store_color;

            // Built from this app's own package name, so the link always points at the store page
            // of the installed app. This entry carries an intent instead of a click listener.
            String uri = context.getPackageName();
            String marketLink = "market://details?id=" + uri;

            Uri marketUri = Uri.parse(marketLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            object.intent = intent;
        }

        AboutItem terms = new AboutItem();

        {
            AboutItem object = terms;
            object.title=context.getString(R.string.privacy_terms);
            object.iconRes=R.drawable.terms;
            object.iconTint=R.color.DarkSlateGray;
        object.onClickListener= new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new WebView and dialog are created on every click. InAppWebViewClient
                    // keeps followed links inside this view.
                    WebView webView = new WebView(context);
                    webView.loadUrl("https://studio.example/hawk-map");
                    webView.setWebViewClient(new InAppWebViewClient());

                    DialogBuilder dialog = new DialogBuilder(context);
                    dialog.compact();
                    dialog.addContentView(webView);
                    dialog.setBodyHeight(-1);
                    dialog.dialog.show();
                }
            };
        }

        AboutItem credits = new AboutItem();

        {
            AboutItem creditsR = credits;
            creditsR.title=context.getString(R.string.credits);
            creditsR.iconRes=R.drawable.credits;
            creditsR.iconTint=R.color.colorPrimary;

            creditsR.onClickListener= new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    WebView web2 = new WebView(context);
                    web2.loadUrl("https://studio.example/credits");
                    web2.setWebViewClient(new InAppWebViewClient());
                    DialogBuilder db = new DialogBuilder(context);
                    db.compact();
                    db.addContentView(web2);
                    db.setBodyHeight(-1);
                    db.dialog.show();
                }
            };
        }

        AboutConfig aboutConfig = new AboutConfig(context);
        aboutConfig.imageRes= R.drawable.ic_dakiktech_background;
        String aboutText = context.getString(R.string.aboutus);
        // The description is the about text, a blank line, then the app name and 2.2.1 joined by a
        // space through FilePathBuilder.concat.
        aboutConfig.description = FilePathBuilder.concat(new StringBuilder().append(aboutText).append("\n\n").append(context.getString(R.string.app_name)), " ", "2.2.1");
        aboutConfig.reverseLayout = false;
        aboutConfig.addItem(facebook);
        aboutConfig.addItem(youtube);
        aboutConfig.addItem(playstore);
        aboutConfig.addItem(terms);
        aboutConfig.addItem(credits);

        TextView descriptionView = (TextView) aboutConfig.view.findViewById(R.id.description);
        ImageView imageView = (ImageView) aboutConfig.view.findViewById(R.id.image);
        int imageRes = aboutConfig.imageRes;
        // Resource ids are positive, so 0 or less means there is no image and the layout's own
        // image stays.
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
        }
        // An empty description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(aboutConfig.description)) {
            descriptionView.setText(aboutConfig.description);
        }
        descriptionView.setGravity(Gravity.CENTER);

        View view = aboutConfig.view;
        // Cancelable, so the back key closes the dialog.
        new AlertDialog.Builder(context).
                setCancelable(true).
                setView(view).
                show();
    }

}
