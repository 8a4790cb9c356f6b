// Stand-in for the Torch ad SDK shell (not served): the plain placeholder ad that every space is
// filled with, a solid block with the word AD; interstitial and video show it in a dialog that
// the player closes with its button.
package com.ak.torch.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Placeholder {
    public static final int NO_FILL = 20001;

    private Placeholder() {
    }

    public static TextView adView(Activity activity, int color, View.OnClickListener onClick) {
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        ad.setMinHeight(150);
        ad.setOnClickListener(onClick);
        return ad;
    }

    public static Dialog dialog(Activity activity, int color, View.OnClickListener onClick,
                                DialogInterface.OnDismissListener onClose) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView ad = adView(activity, color, onClick);
        ad.setMinHeight(600);
        content.addView(ad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(onClose);
        return dialog;
    }
}
