package galvitra.ads.android.sdk.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageHelper {

    /** A copy of the bitmap with corners rounded to the given radius in pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, pixels, paint);
        return output;
    }

    /** A corner radius given for a 128 px logo, scaled to this bitmap's smaller side. */
    public static int getCornerPixel(Bitmap bitmap, int corner) {
        return corner * Math.min(bitmap.getWidth(), bitmap.getHeight()) / 128;
    }
}
