/*
 * Picasso transformation that crops an image to its centred square and returns a new bitmap
 * showing it as an anti-aliased circle with a faint dark outline, plus a white outer ring when the
 * separator flag is set.
 */
package hussein.apps.talabaty.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    private boolean mCircleSeparator = false;

    public CircleTransform() {
    }

    public CircleTransform(boolean circleSeparator) {
        this.mCircleSeparator = circleSeparator;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The side of the largest centred square: for a 300x200 source, size is 200, x is 50 and y
        // is 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only if it is a different object.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // Radius r - 1 keeps the circle one pixel inside the edge; with size 200, r is 100 and the
        // radius is 99.
        canvas.drawCircle(r, r, r - 1, paint);

        Paint oLine = new Paint();
        oLine.setStyle(Paint.Style.STROKE);
        oLine.setColor(Color.argb(84, 0, 0, 0));
        oLine.setAntiAlias(true);
        oLine.setStrokeWidth(1);
        canvas.drawCircle(r, r, r - 1, oLine);

        // optionally draw a white separator ring around the circle
        if (mCircleSeparator) {
            //creating a new Paint instance to draw the outer white circle and setting its style
            Paint oLinePaint = new Paint();
            oLinePaint.setStyle(Paint.Style.STROKE);
            oLinePaint.setColor(Color.parseColor("#ffffff"));
            oLinePaint.setAntiAlias(true);
            oLinePaint.setStrokeWidth(4f);
            // A 4-pixel stroke centred on r + 1 spans r - 1 to r + 3, so it is partly clipped at
            // the bitmap edge and covers the dark outline.
            canvas.drawCircle(r, r, r + 1f, oLinePaint);
        }

        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "circle";
    }
}
