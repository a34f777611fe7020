/*
 * Keeps one shared generator of image captchas. getBitmap picks four random characters from CHARS
 * and stores them in mCode. It then draws them on a 200×80 light-grey bitmap in random dark
 * colours with vertical jitter, and adds three random lines. getCode returns the text of the
 * latest bitmap, so it must be read after the matching getBitmap call and is null before the first
 * one.
 */
package com.neusoft.dongda.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：每次getBitmap生成新的验证码图片，getCode返回其文字
 */
public class VerificationCodeUtil {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200, HEIGHT = 80, LENGTH = 4;
    private static VerificationCodeUtil sInstance;
    private final Random mRandom = new Random();
    private String mCode;

    public static synchronized VerificationCodeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new VerificationCodeUtil();
        }
        return sInstance;
    }

    public Bitmap getBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        mCode = code.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        for (int i = 0; i < LENGTH; i++) {
            // Each colour channel stays below 150, which keeps every glyph dark against the
            // 0xeeeeee background.
            paint.setColor(Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150)));
            // Glyphs start at x=20 and step 45 px, so the fourth starts at x=155; the baseline
            // varies from 55 to 69.
            canvas.drawText(String.valueOf(mCode.charAt(i)), 20 + i * 45, 55 + mRandom.nextInt(15), paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setStrokeWidth(2);
            // The noise lines reuse the colour of the last glyph, since the paint is not changed
            // after the text loop.
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
                    mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCode;
    }
}
