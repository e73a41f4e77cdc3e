/*
 * Shows the about screen: static text built from string resources as HTML, plus two underlined
 * labels that open a web page and the phone dialer when tapped.
 */
package com.wellelor.yuetingtts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends Activity {

    TextView aboutText, phoneView, officialView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.app_about);
        aboutText = findViewById(R$id.baoyiapp_about_content);
        phoneView = findViewById(R$id.tv_about_phone);
        officialView = findViewById(R$id.tv_about_official);
        // Each line is wrapped in <big> and followed by <br></br>; the version number is appended
        // as a literal after baoyiapp_version.
        String str = "<big>" + getString(R$string.about) + "</big><br></br>"
                + "<big>" + getString(R$string.app_name) + "</big><br></br>"
                + "<big>" + getString(R$string.baoyiapp_version) + "1.6</big><br></br>"
                + "<big>" + getString(R$string.baoyiapp_date) + "2026年04月10日" + "</big><br></br>"
                + "<big>" + getString(R$string.baoyiapp_make) + "</big><br></br>"
                + "<big>" + getString(R$string.baoyiapp_alert) + "</big><br></br>"
                + "<big>" + getString(R$string.baoyiapp_weibo) + "</big><br></br>"
                + "<big>" + getString(R$string.baoyiapp_wechat) + "</big><br></br>";
        aboutText.setText(Html.fromHtml(str));
        // Lets any links inside the string resources respond to taps once the HTML is rendered.
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on.
        officialView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        officialView.getPaint().setAntiAlias(true);
        officialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW hands the URL to whichever browser the system resolves.
                Uri content_url = Uri.parse("http://www.vendor.example/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        phoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneView.getPaint().setAntiAlias(true);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
