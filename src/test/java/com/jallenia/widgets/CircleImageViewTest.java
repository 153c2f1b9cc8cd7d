/*
 * Draws a CircleImageView into a bitmap in native graphics mode so that real pixels can be read. A
 * 50x50 red image in a 100x100 view leaves pixel (2,2) transparent: it lies about 67 px from the
 * centre (50,50), outside a radius of 50. The centre pixel is red.
 */
package com.jallenia.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;


import com.jalrarix.walke.view.weight.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageViewTest {
    @Test
    public void clipsTheBitmapToACircle() {
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        CircleImageView v = new CircleImageView(RuntimeEnvironment.getApplication());
        v.setImageBitmap(red);
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(out));
        assertEquals(Color.TRANSPARENT, out.getPixel(2, 2));
        assertEquals(Color.RED, out.getPixel(50, 50));
    }
}
