package com.solretix.shared.cs.userinterfaces.uielements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The challenge screen's image, such as the issuer's logo.
 */
public class CCAImageView extends ImageView {
    public CCAImageView(Context context) {
        super(context);
    }

    /**
     * A null bitmap clears the image, as ImageView.setImageBitmap does.
     */
    public void setCCAImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
